/*
 * Stand-in for the ad library's listener, which no registry here serves. The stand-in AdView
 * never calls it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
