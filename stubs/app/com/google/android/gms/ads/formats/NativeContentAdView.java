// Stand-in for the Google Mobile Ads SDK's NativeContentAdView (the SDK is not served here):
// registering its asset views does nothing, as in NativeAdView.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView {

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(View imageView) {
    }

    public void setLogoView(View logoView) {
    }

    public void setAdvertiserView(View advertiserView) {
    }
}
