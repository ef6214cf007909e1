/* Stand-in for AppLovin's ad, an ad service that can't be had here. */
package com.applovin.sdk;

public interface AppLovinAd {
}
