/*
 * Plays one video full screen from the URL passed in the intent and shows a native ad panel that
 * reloads itself on a timer. onCreate sets the window to full screen, binds views, loads an
 * interstitial ad, hands the URL to the VideoView and, if the layout has an ad slot, builds and
 * starts the ad loader. Playback starts in onPrepared once the VideoView has the media ready; the
 * back key stops playback and closes with a fade. The ad callbacks and startTimer share the timer
 * fields, and onDestroy cancels any pending reload.
 */
package com.zalvilix.midrama.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zalvilix.midrama.R;
import com.zalvilix.midrama.view.AdmobNativeAds;
import com.zalvilix.midrama.view.CustomButtonView;

import java.util.Timer;
import java.util.TimerTask;

public class VideoViewActivity extends AppCompatActivity implements CustomButtonView.OnClickListener, OnPreparedListener {

    private VideoViewActivity activity;

    private String dramaUrlLink;
    @BindView(R.id.video_view)
    VideoView videoView;

    @BindView(R.id.loading_view)
    View loadingView;

    @BindView(R.id.retry_view)
    View retryView;
    @BindView(R.id.retry_btn)
    CustomButtonView retryBtn;

    @BindView(R.id.vpn_error_view)
    View vpnErrorView;

    private InterstitialAd interstitialAd;

    @Nullable
    @BindView(R.id.adView)
    View adView;
    @Nullable
    @BindView(R.id.ad_app_install)
    NativeAppInstallAdView nativeAppInstallAdView;
    @Nullable
    @BindView(R.id.ad_content)
    NativeContentAdView nativeContentAdView;
    private AdLoader adLoader;

    private boolean isNew;

    private Handler mTimerHandler = new Handler();

    private Timer timer;
    private TimerTask timerTask;
    private Handler timerHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        activity = this;
        dramaUrlLink = "";

        isNew = true;
        // dramaUrlLink stays empty if the intent has no "URL" extra.
        if (getIntent().hasExtra("URL")) {
            dramaUrlLink = getIntent().getStringExtra("URL");
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder()
                .build());

        retryBtn.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setVideoURI(Uri.parse(dramaUrlLink));

        // Ads appear only when the layout has the optional adView; otherwise adLoader stays null
        // and no timer starts.
        if(adView != null) {
            adLoader = new AdLoader.Builder(this, getString(R.string.admob_home_native))
                    .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                            try {
                                // The panel is filled and the next reload scheduled only once the
                                // loader has finished loading.
                                if (!adLoader.isLoading()) {
                                    startTimer(60000L);
                                    if (adView != null) {
                                        adView.setVisibility(View.VISIBLE);
                                        nativeAppInstallAdView.setVisibility(View.VISIBLE);
                                        nativeContentAdView.setVisibility(View.GONE);
                                        AdmobNativeAds.displayAppInstallAd(nativeAppInstallAd, nativeAppInstallAdView);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                        @Override
                        public void onContentAdLoaded(NativeContentAd nativeContentAd) {

                            if (!adLoader.isLoading()) {
                                startTimer(60000L);
                                if (adView != null) {
                                    adView.setVisibility(View.VISIBLE);
                                    // Only the view matching the ad's type stays visible in the
                                    // shared panel.
                                    nativeAppInstallAdView.setVisibility(View.GONE);
                                    nativeContentAdView.setVisibility(View.VISIBLE);
                                    AdmobNativeAds.displayContentAd(nativeContentAd, nativeContentAdView);
                                }
                            }
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // A failed load is tried again after the same 60-second delay as a
                            // loaded one.
                            startTimer(60000L);
                        }

                        @Override
                        public void onAdClicked() {
                            // A click replaces the pending 60-second reload with one 2 seconds
                            // away.
                            startTimer(2000);
                        }

                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending ad reload so it does not fire after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onBackPressed() {
        killActivity();
    }

    private void killActivity() {
        // Stops the player before finishing so playback does not go on during the exit.
        videoView.stopPlayback();
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // Reloads the native ad after the given delay
    public void startTimer(long delay) {
        // Cancelling the old timer keeps at most one reload pending.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread; posting to timerHandler, created
                // on the main thread, runs the ad request there.
                timerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!adLoader.isLoading()) {
                            adLoader.loadAd(new AdRequest.Builder().build());
                        }
                    }
                });
            }
        };
        timer.schedule(timerTask, delay);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPrepared() {
        // Playback begins only after the VideoView reports the media prepared, which follows
        // setVideoURI in onCreate.
        videoView.start();
    }
}
