// Stand-in for the Google Mobile Ads SDK's NativeAppInstallAdView (the SDK is not served here):
// registering its asset views does nothing, as in NativeAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
    }

    public void setIconView(View iconView) {
    }

    public void setPriceView(View priceView) {
    }

    public void setStarRatingView(View starRatingView) {
    }

    public void setStoreView(View storeView) {
    }
}
