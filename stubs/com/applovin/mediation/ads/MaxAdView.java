// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): a banner that reaches no
// ad network; loading shows nothing and reports a blank ad as loaded on the main thread.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(() -> adUnitId);
            }
        });
    }
}
