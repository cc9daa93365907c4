// Stand-in for the Google Mobile Ads SDK's NativeAppInstallAdView (the SDK is not served here):
// keeps the asset views it is given.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {

    private MediaView mediaView;
    private View iconView;
    private View priceView;
    private View starRatingView;
    private View storeView;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setIconView(View iconView) {
        this.iconView = iconView;
    }

    public void setPriceView(View priceView) {
        this.priceView = priceView;
    }

    public void setStarRatingView(View starRatingView) {
        this.starRatingView = starRatingView;
    }

    public void setStoreView(View storeView) {
        this.storeView = storeView;
    }
}
