// Stand-in for Google Mobile Ads' interstitial, which is not served here: it never has an ad loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        // This is always false, unlike the real interstitial once an ad has loaded.
        return false;
    }

    public void show() {
    }
}
