/*
 * Lets other code read and clear the grindstone mixin's stored XP figure.
 */
package net.evmerex.mendingfix.utils;

public interface GrindstoneXpCostAccessor {
    int getXpCost();

    void resetXpCost();
}
