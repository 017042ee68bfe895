package com.google.android.spw.java.awt;

/** A colour as one ARGB value. */
public class Color {
    public static final Color white = new Color(0xFFFFFFFF);

    private final int value;

    public Color(int value) {
        this.value = value;
    }

    public int getRGB() {
        return value;
    }
}
