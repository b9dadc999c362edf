// Stand-in for Minecraft's TextColor (class_5251): an RGB colour, parsed from "#rrggbb".
package net.minecraft;

import com.mojang.serialization.DataResult;

public record class_5251(int rgb) {
    public static DataResult<class_5251> method_27719(String color) {
        return color.matches("#\\p{XDigit}{6}")
                ? DataResult.success(new class_5251(Integer.parseInt(color.substring(1), 16)))
                : DataResult.error("Invalid color: " + color);
    }

    @Override
    public String toString() {
        return String.format("#%06x", rgb);
    }
}
