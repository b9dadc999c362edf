// Stand-in for Minecraft's ScreenHandlerContext (class_3914): where a screen was opened; the
// stand-in game has no world, so it holds nothing.
package net.minecraft;

public interface class_3914 {
    class_3914 EMPTY = new class_3914() {
    };
}
