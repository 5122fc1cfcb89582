/*
 * Tests whether a point lies strictly inside an axis-aligned rectangle.
 */
package com.ZallaRen;

public class Rect {
    public static boolean isPointInRect(float x, float y, int xc, int yc, int w, int h) {
        // Edges are exclusive, so a point exactly on a border returns false.
        return x > xc && x < xc + w && y > yc && y < yc + h;
    }
}
