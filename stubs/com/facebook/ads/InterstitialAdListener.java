// Stand-in for the Facebook Audience Network SDK (ads are not rebuilt here): no ad is fetched.
package com.facebook.ads;

public interface InterstitialAdListener {

    void onAdLoaded(Ad ad);

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
