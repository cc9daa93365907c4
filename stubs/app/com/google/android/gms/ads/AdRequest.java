// Stand-in for the Google Mobile Ads SDK's AdRequest (the SDK is not served here): a request with
// no targeting, and the error code the stand-in loaders answer with.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
