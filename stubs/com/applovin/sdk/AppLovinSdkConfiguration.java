/* Stand-in for the AppLovin MAX ad SDK (an ad service, not rebuilt): just what the app calls. */
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
