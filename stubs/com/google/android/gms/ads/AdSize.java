// Stand-in for the ads SDK's banner ad size.
package com.google.android.gms.ads;

public class AdSize {

    /** The standard banner size, 320x50 dp. */
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
