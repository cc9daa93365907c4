/*
 * Shows a category's posts in a swipe-to-refresh grid, fetched page by page from MovieApi, with a
 * native ad panel that reloads itself on a timer. onCreate binds views, reads the category id and
 * name from the intent, builds the ad loader when the layout has an ad slot, wires refresh, scroll
 * and retry to queryData, and starts the first query. queryData is the one path for loading data:
 * it checks for a VPN and overlapping requests, then fills postsList, which the inner
 * GridViewAdapter renders and turns into taps that open VideoViewActivity. The isQuerying flag,
 * currentPage and mCompositeSubscription are shared between queryData, its observer callbacks and
 * onDestroy.
 */
package com.zalvilix.midrama.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;
import com.zalvilix.midrama.R;
import com.zalvilix.midrama.api.MovieApi;
import com.zalvilix.midrama.bean.SubCategoryResponse;
import com.zalvilix.midrama.storage.SharedPreferencesStorage;
import com.zalvilix.midrama.util.NetworkManager;
import com.zalvilix.midrama.view.AdmobNativeAds;
import com.zalvilix.midrama.view.CustomButtonView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SubCategoryActivity extends AppCompatActivity implements CustomButtonView.OnClickListener{

    /**
     * Outer reference used by the adapter for inflating cells, loading images with Picasso and
     * building intents.
     */
    private SubCategoryActivity activity;

    @BindView(R.id.loading_view)
    View loadingView;

    @BindView(R.id.retry_view)
    View retryView;
    @BindView(R.id.retry_btn)
    CustomButtonView retryBtn;

    @BindView(R.id.empty_view)
    View emptyView;

    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.swiper)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.load_more_layout)
    View loadMoreLayout;

    private GridViewAdapter adapter;

    @BindView(R.id.vpn_error_view)
    View vpnErrorView;

    @Nullable
    @BindView(R.id.adView)
    View adView;
    @Nullable
    @BindView(R.id.ad_app_install)
    NativeAppInstallAdView nativeAppInstallAdView;
    @Nullable
    @BindView(R.id.ad_content)
    NativeContentAdView nativeContentAdView;
    /**
     * Built only when the layout contains adView; startTimer is reached only from this loader's
     * callbacks, so the timer's use of adLoader always finds it built.
     */
    private AdLoader adLoader;
    private ProgressDialog progressDialog;

    /**
     * True from the start of a query until onCompleted or onError; while set, queryData returns at
     * once, so scroll events that keep firing at the bottom cannot stack requests.
     */
    private boolean isQuerying;
    /**
     * Holds the in-flight request; cleared after each finished query and unsubscribed in
     * onDestroy, which startTimer reads as the sign that the screen is gone.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Posts shown by the grid; replaced on a NEW query and extended on a MORE query.
     */
    private ArrayList<SubCategoryResponse.Post> postsList;
    /**
     * Page of the last request, starting at 1; NEW resets it to 1, MORE adds 1 before the request
     * is sent.
     */
    private int currentPage;
    private int totalPage;
    private int categoryId;
    private String categoryName;
    private long back_pressed;
    /**
     * Once set, the scroll listener stops asking for more pages; pull-to-refresh resets it before
     * reloading.
     */
    private boolean isFinishedLoadMore;
    private boolean isUserInteracting;
    /**
     * NEW reloads from page 1 and replaces the list; MORE fetches the next page and appends to it.
     */
    public enum QueryType {
        NEW, MORE
    }

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created on the main thread, so Runnables posted to it from the Timer thread run on the main
     * looper, where the ad loader is used.
     */
    private Handler timerHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        ButterKnife.bind(this);
        activity = this;
        isQuerying = false;

        mCompositeSubscription = new CompositeSubscription();

        postsList = new ArrayList<>();
        currentPage = 1;
        totalPage = 0;
        // categoryId defaults to 0 when the intent has no such extra; without a categoryName extra
        // the toolbar title is empty.
        categoryId = getIntent().getIntExtra("categoryId", 0);
        categoryName = "";
        if(getIntent().hasExtra("categoryName")){
            categoryName = getIntent().getStringExtra("categoryName");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(categoryName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // adView is optional in the layout; without it no ad loader is built and no reload timer
        // ever starts.
        if(adView != null) {
            adLoader = new AdLoader.Builder(this, getString(R.string.admob_home_native))
                    .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                        @Override
                        public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
                            try {
                                // isLoading is false once the loader has finished this request, so
                                // only then is the panel filled and the next reload set a minute
                                // later.
                                if (!adLoader.isLoading()) {
                                    startTimer(60000L);
                                    if (adView != null) {
                                        adView.setVisibility(View.VISIBLE);
                                        // Both ad views share one panel: the one matching the ad's
                                        // type is shown and the other hidden.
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
                            // successful one.
                            startTimer(60000L);
                        }

                        @Override
                        public void onAdClicked() {
                            // A click reloads the ad after 2 seconds, replacing any pending
                            // 60-second reload because startTimer cancels the previous timer.
                            startTimer(2000);
                        }

                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        retryBtn.setOnClickListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        //Set swipe Listener
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //Reload the list from the first page
                isFinishedLoadMore = false;
                queryData(QueryType.NEW);
            }
        });

        adapter = new GridViewAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Example: first visible 12 with 6 visible and 18 items gives lastItem 18 >= 18,
                // so the bottom is in view and the next page is asked for; the zero check skips an
                // empty grid.
                final int lastItem = firstVisibleItem + visibleItemCount;
                if (lastItem >= totalItemCount && totalItemCount != 0) {
                    if (!isFinishedLoadMore) {
                        queryData(QueryType.MORE);
                    }
                }
            }
        });

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        // The first load; loadingView is still visible, so queryData does not turn on the swipe
        // spinner for it.
        queryData(QueryType.NEW);
    }

    // Reloads the native ad after the given delay. An ad callback that comes after onDestroy
    // (which unsubscribes mCompositeSubscription) starts no timer.
    public void startTimer(long delay){
        if (mCompositeSubscription.isUnsubscribed())
            return;
        // Only one reload is pending at a time: the old timer is cancelled before a new one is
        // scheduled.
        if(timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread; posting to timerHandler moves
                // the ad request to the main thread.
                timerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the reload if a load is already running.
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
    public void onUserInteraction(){
        super.onUserInteraction();
        isUserInteracting = true;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing first stops pending API callbacks from touching views and makes startTimer
        // ignore later ad callbacks.
        if (mCompositeSubscription != null && !mCompositeSubscription.isUnsubscribed())
            mCompositeSubscription.unsubscribe();

        // Cancels a pending ad reload so it does not run after the activity is gone.
        if(timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }

        super.onDestroy();
    }

    /**
     * Requests one page and updates the list and views from its result; called from onCreate,
     * pull-to-refresh, the scroll listener, the retry button and the error path.
     */
    private void queryData(QueryType queryType) {

        // With a VPN connected, only the VPN error view is shown and no request is made; this
        // check comes before the isQuerying guard, so it runs on every call.
        if (NetworkManager.isVPNConnected(this)) {
            vpnErrorView.setVisibility(View.VISIBLE);
            return;
        } else {
            vpnErrorView.setVisibility(View.GONE);
        }

        if (isQuerying)
            return;
        isQuerying = true;

        // Example: after page 1, a MORE call requests page 2, while a NEW call sends page 1 again.
        if (queryType == QueryType.NEW) {
            currentPage = 1;
        } else
            currentPage++;
        // The swipe spinner is used only when the full-screen loading view is not already showing.
        if (loadingView.getVisibility() != View.VISIBLE) {
            swipeRefreshLayout.setRefreshing(true);
        }
        String api_key = SharedPreferencesStorage.getStringValue(this, "API_KEY");
        System.out.println("~~~~~~~~~~~~~~~~~~~~~getSubCategory categoryId= " + categoryId);
        // The network call runs on the io scheduler and results come back on the main thread, so
        // the observer may touch views directly.
        Subscription rxSubscription = MovieApi.getInstance(this)
                .getSubCategory(api_key, categoryId, currentPage, 500)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubCategoryResponse>() {
                    @Override
                    public void onNext(SubCategoryResponse response) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~getSubCategory = "+response);
                        // A null response or list leaves postsList as it was, but the grid is
                        // still refreshed below.
                        if(response != null && response.postsList != null){
                            if (queryType == QueryType.NEW) {
                                postsList = (ArrayList<SubCategoryResponse.Post>) response.postsList;
                            } else {
                                postsList.addAll(response.postsList);
                            }
                        }
                        // totalPage is set to 1 here, so a NEW response for page 1 marks load-more
                        // finished; a MORE response for page 2 does not match and leaves the flag
                        // as it was.
                        totalPage = 1;
                        if(currentPage == totalPage){
                            isFinishedLoadMore = true;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCompleted() {
                        retryView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        // clear, unlike unsubscribe, leaves the composite usable so the next query
                        // can add to it.
                        mCompositeSubscription.clear();
                        isQuerying = false;
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mCompositeSubscription.clear();
                        // isQuerying is reset before the retry below so that call is not rejected
                        // by the guard.
                        isQuerying = false;
                        // An error during the initial full-screen load tries the query once more
                        // and shows the retry view. Later errors only stop the spinner.
                        if(loadingView.getVisibility() == View.VISIBLE){
                            queryData(queryType);
                            retryView.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }

                });
        mCompositeSubscription.add(rxSubscription);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow closes the screen the same way as the back key.
            case android.R.id.home:
                killActivity();
                return true;
            default:
                return false;

        }
    }

    @Override
    public void onBackPressed() {
        killActivity();
    }

    /**
     * Finishes with a fade in place of the default transition; used by both back and up.
     */
    private void killActivity(){
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        if(v == retryBtn){
            queryData(QueryType.NEW);
        }
    }

    /**
     * Renders postsList into grid cells; it reads the field on each call, so a list replaced by a
     * NEW query is picked up on the next notifyDataSetChanged.
     */
    public class GridViewAdapter extends BaseAdapter {

        GridViewAdapter() {
        }

        @Override
        public int getCount() {
            return postsList.size();
        }

        @Override
        public Object getItem(int position) {
            // Cells read posts from postsList by position, so getItem is not used to reach them.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is, so its title, image and click listener are all
            // set again below for the new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_grid_view, parent, false);
            }
            TextView childTitleTextView = convertView.findViewById(R.id.child_title);
            ImageView childImageView = convertView.findViewById(R.id.child_image);
            if (postsList.size() > 0) {
                final SubCategoryResponse.Post post = postsList.get(position);
                childTitleTextView.setLines(4);
                childTitleTextView.setText(post.channelName);
                // Without a channelImage the cell's pending load is cancelled and it shows the
                // default cover.
                if (post.channelImage != null && post.channelImage.length() > 0) {
                    Picasso.with(activity)
                            .load(post.channelImage)
                            .placeholder(R.drawable.ic_default_cover)
                            .into(childImageView);
                } else {
                    Picasso.with(activity).cancelRequest(childImageView);
                    childImageView.setImageResource(R.drawable.ic_default_cover);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent playIntent = new Intent(activity, VideoViewActivity.class);
                        // VideoViewActivity reads this "URL" extra to set its video source.
                        playIntent.putExtra("URL", post.channelUrl);
                        startActivity(playIntent);
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
            }

            return convertView;
        }
    }
}
