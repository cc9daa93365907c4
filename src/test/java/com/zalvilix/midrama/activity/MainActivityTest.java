/*
 * Drives MainActivity against a local stub server. The first test waits for the category grid,
 * checks a title, taps a cell and inspects the intent the activity started. The second checks that
 * a first start with empty preferences stores the resource defaults for the API settings.
 */
package com.zalvilix.midrama.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.zalvilix.midrama.R;
import com.zalvilix.midrama.TestApp;
import com.zalvilix.midrama.api.MovieApi;
import com.zalvilix.midrama.storage.SharedPreferencesStorage;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsCategoriesAndOpensTheTappedOne() throws Exception {
        // Port 0 lets the server pick a free port; the URL handed to the app is built from
        // whatever port it got.
        ApiServer server = new ApiServer(0);
        try {
            TestApp.useServer("http://127.0.0.1:" + server.getPort() + "/", "local-key");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            GridView grid = activity.findViewById(R.id.grid_view);
            // Three cells is the number of categories the test expects the stub to serve.
            TestApp.idleUntil(() -> grid.getChildCount() == 3);
            assertEquals("Comedy", ((TextView) grid.getChildAt(1).findViewById(R.id.child_title)).getText().toString());

            // performItemClick calls the grid's OnItemClickListener directly; position 1 is the
            // second category, which the test expects to carry id 2 and the name Comedy.
            grid.performItemClick(grid.getChildAt(1), 1, 1);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(SubCategoryActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(2, started.getIntExtra("categoryId", 0));
            assertEquals("Comedy", started.getStringExtra("categoryName"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void firstStartStoresTheApiSettings() {
        // No server and no useServer call here, so preferences start empty in the fresh
        // Robolectric app and the seeding path in onCreate runs.
        MovieApi.instance = null;
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(context.getString(R.string.api_url), SharedPreferencesStorage.getStringValue(context, "API_URL"));
        assertEquals(context.getString(R.string.api_key), SharedPreferencesStorage.getStringValue(context, "API_KEY"));
    }
}
