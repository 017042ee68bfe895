package com.google.android.spw.java.awt;

/**
 * An integer rectangle of the engine: its top-left corner and size.
 */
public class Rectangle {
    public int x;
    public int y;
    public int width;
    public int height;

    public void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** True when the point lies inside, the right and bottom edges excluded. */
    public boolean contains(int px, int py) {
        return width > 0 && height > 0 && px >= x && py >= y && px < x + width && py < y + height;
    }

    public double getCenterX() {
        return x + width / 2.0;
    }

    public double getCenterY() {
        return y + height / 2.0;
    }

    public double getHeight() {
        return height;
    }
}
