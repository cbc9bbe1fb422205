// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: no network, no real ads.
// loadAd tells the listener that the ad loaded; show logs the ad unit id under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    /**
     * The context is ignored.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports a load at once, on the calling thread, even with no ad unit id; the SDK loads
     * asynchronously and can call onAdFailedToLoad instead.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Logs whether or not loadAd ran, whereas the SDK shows a full-screen ad only once one has
     * loaded.
     */
    public void show() {
        Log.i("Ads", "interstitial shown: " + adUnitId);
    }
}
