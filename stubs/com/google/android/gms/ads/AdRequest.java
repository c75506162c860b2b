// Stand-in for the Google Mobile Ads SDK (ads are not rebuilt here): no ad is fetched.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
