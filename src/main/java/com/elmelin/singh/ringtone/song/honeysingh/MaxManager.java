/*
 * Keeps one interstitial ad for the whole process. getInstance creates the manager the first time
 * it is asked for, and initializeMaxSdk starts the SDK. createAd builds and loads the interstitial
 * with a listener that reloads it after it is hidden and retries failed loads or displays with
 * growing delays. getAd hands that ad out. getAd returns null until createAd has run, and each
 * createAd call replaces the ad it holds.
 */
package com.elmelin.singh.ringtone.song.honeysingh;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.concurrent.TimeUnit;

public class MaxManager {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static MaxManager maxManager;
    private MaxInterstitialAd maxinterstitialAd;
    /**
     * Counts consecutive load and display failures. A successful load resets it.
     */
    private int retryAttempt = 0;

    public static MaxManager getInstance(){
        if(maxManager==null){
            maxManager = new MaxManager();
        }
        return maxManager;
    }
    public void createAd(Context context, Activity activty ){

        maxinterstitialAd = new MaxInterstitialAd(context.getString(R.string.max_interstital), activty);
        maxinterstitialAd.loadAd();
        maxinterstitialAd.setListener(new MaxAdListener() {

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // A successful load resets the backoff, so the next failure waits 2 seconds again.
                retryAttempt = 0;
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Interstitial ad is hidden. Pre-load the next ad
                maxinterstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // A failed load is retried with the same backoff as a failed display.
                onAdDisplayFailed(null, maxError);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // Interstitial ad failed to display.
                // retry load interstitial ad in increasing delay.
                retryAttempt++;
                // The delay is 2 to the power min(6, attempts) seconds: 2 s after the first
                // failure, 8 s after the third, and 64 s from the sixth failure on.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

                // Each failure schedules one delayed reload of the same ad object.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        maxinterstitialAd.loadAd();
                    }
                }, delayMillis);
            }


        });
    }

    public MaxInterstitialAd getAd(){
        return maxinterstitialAd;
    }

    //Initialize Max sdk here.
    public void initializeMaxSdk(Context context){

        // Sets "max" as the mediation provider before starting initialization. The completion
        // callback is empty, so nothing waits for initialization to finish.
        AppLovinSdk  sdk = AppLovinSdk.getInstance( context);
        sdk.setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
            }
        } );
    }



}
