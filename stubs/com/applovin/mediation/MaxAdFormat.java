// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt here): ad formats and their sizes
// in dp.
package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);

    private final AppLovinSdkUtils.Size size;

    private MaxAdFormat(int width, int height) {
        size = new AppLovinSdkUtils.Size(width, height);
    }

    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        return size;
    }
}
