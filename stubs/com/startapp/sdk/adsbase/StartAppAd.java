// Stand-in for the StartApp ad SDK (an ad service, not rebuilt here): it shows no automatic
// interstitial or splash, so there is nothing to disable.
package com.startapp.sdk.adsbase;

public final class StartAppAd {
    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }
}
