/* Stand-in for the StartApp ad SDK (an ad service, not rebuilt): just what the app calls. */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * An interstitial that is ready once its posted load has run; showing it uses it up. Callbacks are
 * posted to the main looper.
 */
public class StartAppAd implements Ad {
    private static boolean splashDisabled;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private boolean ready;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
        splashDisabled = true;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(AdEventListener listener) {
        handler.post(() -> {
            ready = true;
            if (listener != null) listener.onReceiveAd(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(AdDisplayListener listener) {
        if (!ready) {
            handler.post(() -> listener.adNotDisplayed(this));
            return;
        }
        ready = false;
        handler.post(() -> listener.adDisplayed(this));
        handler.post(() -> listener.adHidden(this));
    }
}
