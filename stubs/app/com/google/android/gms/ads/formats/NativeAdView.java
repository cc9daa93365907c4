// Stand-in for the Google Mobile Ads SDK's native ad view base (the SDK is not served here): a
// plain frame. No ad is served, so nothing is tracked: registering the ad and its asset views does
// nothing.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }

    public void setHeadlineView(View headlineView) {
    }

    public void setBodyView(View bodyView) {
    }

    public void setCallToActionView(View callToActionView) {
    }
}
