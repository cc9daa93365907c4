// Stand-in for the Google Mobile Ads SDK's NativeAppInstallAd (the SDK is not served here): the
// assets the app shows, filled by whoever hands the ad in.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends NativeAd {

    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getPrice();

    public abstract double getStarRating();

    public abstract CharSequence getStore();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd);
    }
}
