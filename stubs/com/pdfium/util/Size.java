package com.pdfium.util;

/*
 * Stand-in for the PDF engine's size type (com.pdfium.util.Size): a width and height in whole
 * units (points for pages, pixels for views).
 */
public final class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
