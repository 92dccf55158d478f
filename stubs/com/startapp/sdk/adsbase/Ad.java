/* Stand-in for the StartApp ad SDK (an ad service, not rebuilt): just what the app calls. */
package com.startapp.sdk.adsbase;

public interface Ad {
}
