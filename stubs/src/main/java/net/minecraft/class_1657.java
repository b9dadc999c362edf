// Stand-in for Minecraft's PlayerEntity (class_1657): a name, experience levels, and, standing in for
// the player's client, the packets the server sent it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 {
    private final String name;
    public int experienceLevel;
    public final List<byte[]> clientInbox = new ArrayList<>();

    public class_1657(String name, int experienceLevel) {
        this.name = name;
        this.experienceLevel = experienceLevel;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void addExperienceLevels(int levels) {
        experienceLevel = Math.max(0, experienceLevel + levels);
    }
}
