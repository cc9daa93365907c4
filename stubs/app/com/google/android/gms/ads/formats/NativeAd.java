// Stand-in for the Google Mobile Ads SDK's NativeAd (the SDK is not served here): the base of the
// native ads an ad network hands in.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }
}
