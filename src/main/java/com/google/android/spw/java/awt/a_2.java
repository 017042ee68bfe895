package com.google.android.spw.java.awt;

/** A box in fractional units: d is its left, e its top, c its width and b its height. */
public class a_2 {
    public float x;
    public float y;
    public float width;
    public float height;

    public a_2(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float b() {
        return height;
    }

    public float c() {
        return width;
    }

    public float d() {
        return x;
    }

    public float e() {
        return y;
    }
}
