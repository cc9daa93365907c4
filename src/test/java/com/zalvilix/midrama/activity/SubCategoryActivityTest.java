/*
 * Drives SubCategoryActivity against a fresh stub server for each test, started on a free port
 * before the test and stopped after it. The helpers build the launch intent with the same two
 * extras MainActivity sends, and openLoaded stores the accepted key and waits until the expected
 * number of cells is laid out. The tests cover the loaded screen, retrying after a rejected key,
 * the VPN block, opening a post's stream, paging after a failed refresh, and a destroyed screen
 * whose ad answer is still queued. Some tests use their own MockWebServer to control each response
 * or count requests.
 */
package com.zalvilix.midrama.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvilix.midrama.R;
import com.zalvilix.midrama.TestApp;

import apiserver.ApiServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SubCategoryActivityTest {

    /**
     * Replaced before each test, so no test sees another's server state.
     */
    private ApiServer server;
    /**
     * The base URL of this test's stub; tests pass it to useServer and compare stream addresses
     * against it.
     */
    private String apiUrl;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0);
        apiUrl = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The extras mirror the ones MainActivity puts on its intent, so the activity is opened as it
     * would be from the category grid.
     */
    private static Intent intent(int categoryId, String categoryName) {
        return new Intent(RuntimeEnvironment.getApplication(), SubCategoryActivity.class)
                .putExtra("categoryId", categoryId)
                .putExtra("categoryName", categoryName);
    }

    private SubCategoryActivity open(int categoryId, String categoryName) {
        // setup runs create, start and resume; visible attaches the window so the grid lays out
        // child views the tests can count.
        return Robolectric.buildActivity(SubCategoryActivity.class, intent(categoryId, categoryName)).setup().visible().get();
    }

    private static String cellTitle(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.child_title)).getText().toString();
    }

    /** Opens the category with the right key and waits until its posts fill the grid. */
    private SubCategoryActivity openLoaded(int categoryId, String categoryName, int posts) throws Exception {
        TestApp.useServer(apiUrl, "local-key");
        SubCategoryActivity activity = open(categoryId, categoryName);
        GridView grid = activity.findViewById(R.id.grid_view);
        // getChildCount counts laid-out cells, so the wait ends only once the posts are actually
        // shown.
        TestApp.idleUntil(() -> grid.getChildCount() == posts);
        return activity;
    }

    @Test
    public void showsTheCategoryPosts() throws Exception {
        // The test expects category 2 to hold two posts.
        SubCategoryActivity activity = openLoaded(2, "Comedy", 2);
        GridView grid = activity.findViewById(R.id.grid_view);

        assertEquals("Comedy", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Comedy Central Stage", cellTitle(grid, 0));
        assertEquals("Sketch Hour", cellTitle(grid, 1));
        // After a successful load the loading view is expected to be hidden, and the banner ad
        // view is expected to stay hidden in this environment.
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void retryLoadsAgainAfterAFailedFirstLoad() throws Exception {
        // The stub is expected to reject this key, so the first load fails and the retry view
        // appears.
        TestApp.useServer(apiUrl, "wrong-key");
        SubCategoryActivity activity = open(1, "Drama");
        View retryView = activity.findViewById(R.id.retry_view);
        TestApp.idleUntil(() -> retryView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.loading_view).getVisibility());

        TestApp.useServer(apiUrl, "local-key");
        // The screen has already tried once more with the old key; a tap counts once that try fails.
        View retryButton = activity.findViewById(R.id.retry_btn).findViewById(R.id.main_view);
        GridView grid = activity.findViewById(R.id.grid_view);
        // Each pass that still lacks three cells taps retry again, so the test does not depend on
        // when the pending try with the old key ends.
        TestApp.idleUntil(() -> {
            if (grid.getChildCount() == 3) {
                return true;
            }
            retryButton.performClick();
            return false;
        });
        // A successful retry is expected to hide the retry view again.
        assertEquals(View.GONE, retryView.getVisibility());
        assertEquals("Drama One", cellTitle(grid, 0));
    }

    @Test
    public void aConnectedVpnShowsItsErrorAndSendsNothing() throws Exception {
        // This server has no queued responses; it only serves to count requests, and the test
        // expects none.
        MockWebServer vpnBlocked = new MockWebServer();
        vpnBlocked.start();
        try {
            TestApp.useServer(vpnBlocked.url("/").toString(), "local-key");
            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // The shadow ConnectivityManager now reports a connected VPN network, which is what
            // NetworkManager.isVPNConnected reads.
            shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_VPN, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));

            SubCategoryActivity activity = open(1, "Drama");
            // The condition is true at once, so this only runs the main looper for one 20 ms step
            // before checking the screen.
            TestApp.idleUntil(() -> true);
            assertEquals(View.VISIBLE, activity.findViewById(R.id.vpn_error_view).getVisibility());
            assertEquals(0, vpnBlocked.getRequestCount());
        } finally {
            vpnBlocked.shutdown();
        }
    }

    @Test
    public void aTappedPostPlaysItsStreamAndBackCloses() throws Exception {
        // The test expects category 3 to hold exactly one post.
        SubCategoryActivity activity = openLoaded(3, "News", 1);
        ((GridView) activity.findViewById(R.id.grid_view)).getChildAt(0).performClick();
        // Robolectric records started activities instead of launching them, so the intent from the
        // cell tap can be read back here.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), started.getComponent().getClassName());
        // The test expects the URL extra to be the post's stream address under this stub's base
        // URL.
        assertEquals(apiUrl + "streams/morning-news.m3u8", started.getStringExtra("URL"));

        // Back is expected to finish the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingMoreAfterAFailedRefreshAsksForTheNextPage() throws Exception {
        StringBuilder posts = new StringBuilder();
        // Builds thirty posts joined by commas, with no comma before the first, so the first page
        // is full.
        for (int post = 1; post <= 30; post++) {
            posts.append(post == 1 ? "" : ",").append("{\"channel_name\":\"Post ").append(post).append("\"}");
        }
        MockWebServer api = new MockWebServer();
        // The three responses are served in order: a full first page, a failed refresh with status
        // 500, and an empty page for the load-more request.
        api.enqueue(new MockResponse().setBody("{\"status\":\"ok\",\"posts\":[" + posts + "]}"));
        api.enqueue(new MockResponse().setResponseCode(500));
        api.enqueue(new MockResponse().setBody("{\"status\":\"ok\",\"posts\":[]}"));
        api.start();
        try {
            TestApp.useServer(api.url("/").toString(), "local-key");
            SubCategoryActivity activity = open(2, "Comedy");
            GridView grid = activity.findViewById(R.id.grid_view);
            // getCount is the adapter's item count, 30 here, while the child count check waits for
            // at least one cell to be laid out.
            TestApp.idleUntil(() -> grid.getCount() == 30 && grid.getChildCount() > 0);

            // A pull to refresh fails, then the user scrolls to the end.
            SwipeRefreshLayout swiper = activity.findViewById(R.id.swiper);
            ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swiper, "mListener")).onRefresh();
            // Two requests means the refresh was sent; the spinner being off means its failure has
            // been handled.
            TestApp.idleUntil(() -> api.getRequestCount() == 2 && !swiper.isRefreshing());

            // Scrolling to the last of the thirty positions is what triggers the load-more
            // request.
            grid.smoothScrollToPosition(29);
            TestApp.idleUntil(() -> api.getRequestCount() == 3);
            // takeRequest returns requests in arrival order, so the first two taken are the
            // initial load and the refresh, and the third is the load-more request.
            api.takeRequest();
            api.takeRequest();
            // The test expects the next page to be asked for even though the refresh in between
            // failed.
            assertTrue(api.takeRequest().getPath().contains("page=2"));
        } finally {
            api.shutdown();
        }
    }

    @Test
    public void anAdAnswerAfterTheScreenIsGoneStartsNoReload() throws Exception {
        TestApp.useServer(apiUrl, "local-key");
        // Only create runs, so the screen is never started or resumed.
        ActivityController<SubCategoryActivity> controller =
                Robolectric.buildActivity(SubCategoryActivity.class, intent(1, "Drama")).create();
        // The ad load's answer is still queued on the main thread when the user leaves.
        controller.get().finish();
        // Finishing and destroying while the ad load's answer is still queued on the main looper.
        controller.destroy();
        // Running the queued work now delivers that answer to a destroyed activity.
        shadowOf(Looper.getMainLooper()).idle();
        // The activity's timer field must still be null, meaning the late answer set up no reload.
        assertNull(ReflectionHelpers.getField(controller.get(), "timer"));
    }
}
