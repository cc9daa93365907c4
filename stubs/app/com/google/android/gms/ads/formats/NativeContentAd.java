// Stand-in for the Google Mobile Ads SDK's NativeContentAd (the SDK is not served here): the
// assets the app shows, filled by whoever hands the ad in.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeContentAd extends NativeAd {

    public abstract CharSequence getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract NativeAd.Image getLogo();

    public abstract CharSequence getAdvertiser();

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd nativeContentAd);
    }
}
