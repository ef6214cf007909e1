/* Stand-in for AppLovin's interstitial ads, an ad service that can't be had here: never ready. */
package com.applovin.adview;

import android.content.Context;

public class AppLovinInterstitialAd {

    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }

    /**
     * Shows nothing, unlike AppLovin's, which displays a loaded ad.
     */
    public static void show(Context context) {
    }
}
