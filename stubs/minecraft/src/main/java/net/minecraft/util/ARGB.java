// Stand-in of the game's class (not the game): only the members the mod calls.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {}

    public static int alpha(int c) { return c >>> 24; }

    public static int red(int c) { return c >> 16 & 0xFF; }

    public static int green(int c) { return c >> 8 & 0xFF; }

    public static int blue(int c) { return c & 0xFF; }

    public static int color(int a, int r, int g, int b) {
        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF;
    }

    public static int multiply(int c1, int c2) {
        if (c1 == -1) return c2;
        if (c2 == -1) return c1;
        return color(alpha(c1) * alpha(c2) / 255, red(c1) * red(c2) / 255,
                green(c1) * green(c2) / 255, blue(c1) * blue(c2) / 255);
    }
}
