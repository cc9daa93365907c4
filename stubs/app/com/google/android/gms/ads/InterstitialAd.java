// Stand-in for the Google Mobile Ads SDK's InterstitialAd (the SDK is not served here): no ad is
// served, so it takes its ad unit id and loads nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
