package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's banner size (not rebuilt here): the given width in dp and the
 * standard banner height.
 */
public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Fixed 50 height; the ads SDK sizes it per device.
        return new AdSize(width, 50);
    }
}
