/*
 * Stand-in for the ad library's banner view, which no registry here serves. It shows nothing:
 * loadAd serves no ad and calls no listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps no listener: no ad ever loads or fails here. */
    public void setAdListener(AdListener adListener) {
    }

    /** Serves no ad: the listener hears neither a load nor a failure. */
    public void loadAd(AdRequest adRequest) {
    }

    public void resume() {
    }

    public void pause() {
    }
}
