// Stand-in for the Google Mobile Ads SDK's InterstitialAd (the SDK is not served here): it keeps
// its ad unit id and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
    }
}
