// Stand-in for the ads library's interstitial ad: it never fills, so isLoaded() answers false and
// show() and the listener are never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always false here; the real one turns true after loading.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
