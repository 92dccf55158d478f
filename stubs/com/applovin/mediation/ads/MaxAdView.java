/* Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): just what the app calls. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.view.View;

/** An empty banner: loading shows nothing. */
public class MaxAdView extends View {
    private final String adUnitId;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
    }
}
