/* Stand-in for AppLovin's SDK, an ad service that can't be had here: there is nothing to set up. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
