// Stand-in for the Google Mobile Ads SDK's NativeContentAdView (the SDK is not served here): keeps
// the asset views it is given.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView {

    private View imageView;
    private View logoView;
    private View advertiserView;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public void setLogoView(View logoView) {
        this.logoView = logoView;
    }

    public void setAdvertiserView(View advertiserView) {
        this.advertiserView = advertiserView;
    }
}
