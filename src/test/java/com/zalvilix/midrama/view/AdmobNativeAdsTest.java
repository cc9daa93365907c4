/*
 * Feeds hand-made native ads into AdmobNativeAds and checks what lands in the inflated native_ad
 * layout. Each ad is an anonymous subclass that returns fixed assets, and images wrap one
 * ColorDrawable so identity checks are possible. Each test passes an ad together with the matching
 * ad view from the layout and reads back text, images and the rating. Besides the complete
 * app-install ad, the tests cover a missing icon, a content ad with no images and one with no
 * logo, checking that assets after a missing one are still filled.
 */
package com.zalvilix.midrama.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zalvilix.midrama.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** The ads arrive as an ad network's SDK would hand them in: subclasses that fill each asset. */
@RunWith(RobolectricTestRunner.class)
public class AdmobNativeAdsTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets a freshly
     * inflated layout with empty views.
     */
    private final View adLayout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.native_ad, null);

    /**
     * The returned image hands back the same drawable on every call, so assertSame can compare it
     * with what the view ends up showing.
     */
    private static NativeAd.Image image(int color) {
        final Drawable drawable = new ColorDrawable(color);
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
    }

    private static NativeAppInstallAd appInstallAd(final NativeAd.Image icon) {
        // Only the asset getters are overridden, which are all the display code reads in these
        // tests.
        return new NativeAppInstallAd() {
            public CharSequence getHeadline() { return "Puzzle Quest"; }
            public CharSequence getBody() { return "Match three"; }
            public CharSequence getCallToAction() { return "Install"; }
            public NativeAd.Image getIcon() { return icon; }
            public CharSequence getPrice() { return "Free"; }
            // 4.5 is exactly representable, so the rating bar's float rating can be compared with
            // a zero delta.
            public double getStarRating() { return 4.5; }
            public CharSequence getStore() { return "Play Store"; }
        };
    }

    private static NativeContentAd contentAd(final List<NativeAd.Image> images, final NativeAd.Image logo) {
        return new NativeContentAd() {
            public CharSequence getHeadline() { return "Fresh Coffee"; }
            public List<NativeAd.Image> getImages() { return images; }
            public CharSequence getBody() { return "Roasted today"; }
            public CharSequence getCallToAction() { return "Order"; }
            public NativeAd.Image getLogo() { return logo; }
            public CharSequence getAdvertiser() { return "Bean Co"; }
        };
    }

    /**
     * Reads a TextView's text from the shared layout as a String.
     */
    private String text(int id) {
        return ((TextView) adLayout.findViewById(id)).getText().toString();
    }

    @Test
    public void appInstallAdFillsEveryAssetView() {
        NativeAd.Image icon = image(Color.RED);
        // The ad view is looked up inside the same layout the assertions read from.
        AdmobNativeAds.displayAppInstallAd(appInstallAd(icon), adLayout.findViewById(R.id.ad_app_install));

        assertEquals("Puzzle Quest", text(R.id.appinstall_headline));
        assertEquals("Match three", text(R.id.appinstall_body));
        assertEquals("Install", text(R.id.appinstall_call_to_action));
        // assertSame checks identity, so the icon view must hold the ad's own drawable object.
        assertSame(icon.getDrawable(), ((ImageView) adLayout.findViewById(R.id.appinstall_app_icon)).getDrawable());
        assertEquals("Free", text(R.id.appinstall_price));
        assertEquals(4.5f, ((RatingBar) adLayout.findViewById(R.id.appinstall_stars)).getRating(), 0f);
        assertEquals("Play Store", text(R.id.appinstall_store));
    }

    @Test
    public void appInstallAdWithoutIconFillsTheAssetsAfterIt() {
        // With a null icon the icon view stays without a drawable, while price, rating and store
        // must still be set.
        AdmobNativeAds.displayAppInstallAd(appInstallAd(null), adLayout.findViewById(R.id.ad_app_install));

        assertNull(((ImageView) adLayout.findViewById(R.id.appinstall_app_icon)).getDrawable());
        assertEquals("Free", text(R.id.appinstall_price));
        assertEquals(4.5f, ((RatingBar) adLayout.findViewById(R.id.appinstall_stars)).getRating(), 0f);
        assertEquals("Play Store", text(R.id.appinstall_store));
    }

    @Test
    public void contentAdWithoutImagesShowsItsLogoInTheImageSlot() {
        NativeAd.Image logo = image(Color.BLUE);
        // An empty image list makes the logo the only picture available.
        AdmobNativeAds.displayContentAd(contentAd(Collections.<NativeAd.Image>emptyList(), logo), adLayout.findViewById(R.id.ad_content));

        assertEquals("Fresh Coffee", text(R.id.contentad_headline));
        // The logo is expected in both the main image slot and the logo slot.
        assertSame(logo.getDrawable(), ((ImageView) adLayout.findViewById(R.id.contentad_image)).getDrawable());
        assertEquals("Roasted today", text(R.id.contentad_body));
        assertEquals("Order", text(R.id.contentad_call_to_action));
        assertSame(logo.getDrawable(), ((ImageView) adLayout.findViewById(R.id.contentad_logo)).getDrawable());
        assertEquals("Bean Co", text(R.id.contentad_advertiser));
    }

    @Test
    public void contentAdWithoutLogoFillsTheAssetsAfterIt() {
        NativeAd.Image photo = image(Color.GREEN);
        // One photo and a null logo.
        AdmobNativeAds.displayContentAd(contentAd(Collections.singletonList(photo), null), adLayout.findViewById(R.id.ad_content));

        assertSame(photo.getDrawable(), ((ImageView) adLayout.findViewById(R.id.contentad_image)).getDrawable());
        // The logo view is expected to stay empty, while the advertiser text after it is still
        // set.
        assertNull(((ImageView) adLayout.findViewById(R.id.contentad_logo)).getDrawable());
        assertEquals("Bean Co", text(R.id.contentad_advertiser));
    }
}
