/*
 * Holds a mutable pair of x and y scale factors, 1 each by default, meaning no scaling, which set
 * overwrites in place.
 */
package com.airbnb.lottie.value;

public class ScaleXY {
    private float scaleX;
    private float scaleY;

    public ScaleXY() {
        scaleX = 1f;
        scaleY = 1f;
    }

    public ScaleXY(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /**
     * Compares with exact float equality, so 1.0f and 0.99999994f count as different.
     */
    public boolean isEqualTo(float scaleX, float scaleY) {
        return this.scaleX == scaleX && this.scaleY == scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void set(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    @Override
    public String toString() {
        return scaleX + "x" + scaleY;
    }
}
