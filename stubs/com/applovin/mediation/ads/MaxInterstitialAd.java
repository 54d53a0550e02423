// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): an interstitial that
// reaches no ad network. A load reports a blank ad as loaded on the main thread; it is then ready
// until shown, and showing reports it displayed and then hidden, as if closed at once.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private final MaxAd ad;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        ad = () -> adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        showAd(null);
    }

    public void showAd(String placement) {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(() -> {
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }
}
