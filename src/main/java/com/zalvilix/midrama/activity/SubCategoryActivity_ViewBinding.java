/*
 * Binds SubCategoryActivity's view fields from a source view and clears them again on unbind. The
 * constructor looks up each view by id and writes it into the activity's package-visible field.
 * unbind nulls the same fields and the stored target, so a second call is detected.
 */
package com.zalvilix.midrama.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zalvilix.midrama.R;
import com.zalvilix.midrama.view.CustomButtonView;

/**
 * Assigns SubCategoryActivity's bound fields. Required views throw when the layout lacks them, while
 * the ad views may end up null.
 */
public class SubCategoryActivity_ViewBinding implements Unbinder {
  private SubCategoryActivity target;

  @UiThread
  public SubCategoryActivity_ViewBinding(SubCategoryActivity target) {
    // Uses the window's decor view as the source, so the activity's content must already be set
    // for the lookups to find anything.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubCategoryActivity_ViewBinding(SubCategoryActivity target, View source) {
    this.target = target;

    // The description string is used only in the exception message when the view is missing.
    target.loadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.retryView = Utils.findRequiredView(source, R.id.retry_view, "field 'retryView'");
    target.retryBtn = Utils.findRequiredViewAsType(source, R.id.retry_btn, "field 'retryBtn'", CustomButtonView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiper, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.loadMoreLayout = Utils.findRequiredView(source, R.id.load_more_layout, "field 'loadMoreLayout'");
    target.vpnErrorView = Utils.findRequiredView(source, R.id.vpn_error_view, "field 'vpnErrorView'");
    // A plain findViewById, so this field gets no type check and becomes null when the layout has
    // no such id.
    target.adView = source.findViewById(R.id.adView);
    target.nativeAppInstallAdView = Utils.findOptionalViewAsType(source, R.id.ad_app_install, "field 'nativeAppInstallAdView'", NativeAppInstallAdView.class);
    target.nativeContentAdView = Utils.findOptionalViewAsType(source, R.id.ad_content, "field 'nativeContentAdView'", NativeContentAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoryActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.retryView = null;
    target.retryBtn = null;
    target.emptyView = null;
    target.gridView = null;
    target.swipeRefreshLayout = null;
    target.loadMoreLayout = null;
    target.vpnErrorView = null;
    target.adView = null;
    target.nativeAppInstallAdView = null;
    target.nativeContentAdView = null;
  }
}
