package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's banner callbacks (not rebuilt here); the stand-in never calls them.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
