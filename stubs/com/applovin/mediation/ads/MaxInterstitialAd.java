/* Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): just what the app calls. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;

import java.util.function.Consumer;

/**
 * An interstitial that is ready once its posted load has run. Each callback is posted to the main
 * looper and goes to the listener set when it runs.
 */
public class MaxInterstitialAd {
    /** Set by a test's own call: loads then fail, as with no fill. */
    public static boolean noFill;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        handler.post(() -> {
            if (noFill) {
                notifyListener(l -> l.onAdLoadFailed(adUnitId, null));
                return;
            }
            ready = true;
            notifyListener(l -> l.onAdLoaded(null));
        });
    }

    public void showAd() {
        if (!ready) {
            post(l -> l.onAdDisplayFailed(null, null));
            return;
        }
        ready = false;
        post(l -> l.onAdDisplayed(null));
        post(l -> l.onAdHidden(null));
    }

    private void post(Consumer<MaxAdListener> callback) {
        handler.post(() -> notifyListener(callback));
    }

    private void notifyListener(Consumer<MaxAdListener> callback) {
        if (listener != null) callback.accept(listener);
    }
}
