/*
 * Fills an inflated native ad view with an ad's assets and registers each filled view with the ad
 * view, so the ads SDK knows which view shows which asset. There are two static methods, one for
 * each ad format. App install ads carry media, an icon, a price, stars and a store; content ads
 * carry an image, a logo and an advertiser. In both methods every asset view is looked up, filled
 * and registered first. setNativeAd is called last, so the ad is attached only to a fully bound
 * view.
 */
package com.zalvilix.midrama.view;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zalvilix.midrama.R;

import java.util.List;

public class AdmobNativeAds {

    /**
     * The container must hold the appinstall_* ids used below. When a text, button, image or
     * rating view is missing, findViewById returns null and the call on it throws.
     */
    public static void displayAppInstallAd(NativeAppInstallAd nativeAd, NativeAppInstallAdView container) {

        // Any exception, such as a missing view, is printed and ends binding. setNativeAd is then
        // never reached, so the ad stays unregistered.
        try {
            // The media view is only registered here; this method sets no content on it.
            MediaView mediaView = container.findViewById(R.id.appinstall_media);
            container.setMediaView(mediaView);

            TextView adHeadlineTextView = container.findViewById(R.id.appinstall_headline);
            adHeadlineTextView.setText(nativeAd.getHeadline());
            container.setHeadlineView(adHeadlineTextView);

            TextView adBodyTextView = container.findViewById(R.id.appinstall_body);
            adBodyTextView.setText(nativeAd.getBody());
            container.setBodyView(adBodyTextView);

            Button adCallToActionBtn = container.findViewById(R.id.appinstall_call_to_action);
            adCallToActionBtn.setText(nativeAd.getCallToAction());
            container.setCallToActionView(adCallToActionBtn);

            ImageView adIconImageView = container.findViewById(R.id.appinstall_app_icon);
            // An ad without an icon clears the view.
            adIconImageView.setImageDrawable(nativeAd.getIcon() == null ? null : nativeAd.getIcon().getDrawable());
            container.setIconView(adIconImageView);

            TextView adPriceTextView = container.findViewById(R.id.appinstall_price);
            // TextView shows a null price or store as empty text.
            adPriceTextView.setText(nativeAd.getPrice());
            container.setPriceView(adPriceTextView);

            RatingBar adRatingBar = container.findViewById(R.id.appinstall_stars);
            // Narrowed to the float that RatingBar.setRating accepts.
            double rating = nativeAd.getStarRating();
            adRatingBar.setRating((float)rating);
            container.setStarRatingView(adRatingBar);

            TextView adStoreTextView = container.findViewById(R.id.appinstall_store);
            adStoreTextView.setText(nativeAd.getStore());
            container.setStoreView(adStoreTextView);

            container.setNativeAd(nativeAd);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the contentad_* views the same way and handles failure the same way: an exception
     * stops before setNativeAd.
     */
    public static void displayContentAd(NativeContentAd nativeAd, NativeContentAdView container) {

        try {
            TextView adHeadlineTextView = container.findViewById(R.id.contentad_headline);
            adHeadlineTextView.setText(nativeAd.getHeadline());
            container.setHeadlineView(adHeadlineTextView);

            List<NativeAd.Image> images = nativeAd.getImages();
            // An ad without a logo clears the views the logo fills.
            Drawable logo = nativeAd.getLogo() == null ? null : nativeAd.getLogo().getDrawable();

            ImageView adImageView = container.findViewById(R.id.contentad_image);
            // Uses the first image. When the ad has none, the logo, if any, is shown in the image
            // slot.
            if (images.size() > 0) {
                // Example: an ad with three images and a logo shows image 0 in the image slot and
                // the logo in the logo slot. An ad with no images shows the logo in both slots.
                adImageView.setImageDrawable(images.get(0).getDrawable());
            } else {
                adImageView.setImageDrawable(logo);
            }

            container.setImageView(adImageView);

            // TextView shows a null body, call to action or advertiser as empty text.
            TextView adBodyTextView = container.findViewById(R.id.contentad_body);
            adBodyTextView.setText(nativeAd.getBody());
            container.setBodyView(adBodyTextView);

            Button adCallToActionBtn = container.findViewById(R.id.contentad_call_to_action);
            adCallToActionBtn.setText(nativeAd.getCallToAction());
            container.setCallToActionView(adCallToActionBtn);

            ImageView adLogoImageView = container.findViewById(R.id.contentad_logo);
            adLogoImageView.setImageDrawable(logo);
            container.setLogoView(adLogoImageView);

            TextView adAdvertiserTextView = container.findViewById(R.id.contentad_advertiser);
            adAdvertiserTextView.setText(nativeAd.getAdvertiser());
            container.setAdvertiserView(adAdvertiserTextView);

            container.setNativeAd(nativeAd);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
