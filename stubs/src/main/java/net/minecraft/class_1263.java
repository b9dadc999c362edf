// Stand-in for Minecraft's Inventory (class_1263): a fixed row of stacks.
package net.minecraft;

import java.util.Arrays;

public class class_1263 {
    private final class_1799[] stacks;

    public class_1263(int size) {
        stacks = new class_1799[size];
        clear();
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void setStack(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }

    public void clear() {
        Arrays.fill(stacks, class_1799.EMPTY);
    }
}
