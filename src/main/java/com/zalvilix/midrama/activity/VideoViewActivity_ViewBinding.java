/*
 * Assigns VideoViewActivity's annotated view fields from the inflated layout and clears them again
 * in unbind. The one-argument constructor searches the window's decor view; a required view that
 * is absent or of the wrong class makes the lookup throw, while adView and the two native ad views
 * may be missing and are then left null, which the activity checks before building its ad loader.
 * unbind nulls every field.
 */
package com.zalvilix.midrama.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zalvilix.midrama.R;
import com.zalvilix.midrama.view.CustomButtonView;

public class VideoViewActivity_ViewBinding implements Unbinder {
  private VideoViewActivity target;

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target, View source) {
    this.target = target;

    // Required lookups fail here, with a message naming the field, when the id is missing or the
    // view has the wrong class.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.retryView = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView'");
    target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retry_btn, "field 'retryBtn'", CustomButtonView.class);
    target.vpnErrorView = Utils.findRequiredView(source, R.id.vpn_error_view, "field 'vpnErrorView'");
    // adView uses a plain findViewById, so a missing view leaves null and its class is not
    // checked.
    target.adView = source.findViewById(R.id.adView);
    target.nativeAppInstallAdView = Utils.findOptionalViewAsType(source, R.id.ad_app_install, "field 'nativeAppInstallAdView'", NativeAppInstallAdView.class);
    target.nativeContentAdView = Utils.findOptionalViewAsType(source, R.id.ad_content, "field 'nativeContentAdView'", NativeContentAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.loadingView = null;
    target.retryView = null;
    target.retryBtn = null;
    target.vpnErrorView = null;
    target.adView = null;
    target.nativeAppInstallAdView = null;
    target.nativeContentAdView = null;
  }
}
