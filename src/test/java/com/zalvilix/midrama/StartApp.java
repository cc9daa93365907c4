/*
 * Launches the app the way the launcher would and captures its first screen. The stub server
 * listens on the port of the app's own api_url resource, so the default settings reach it without
 * calling TestApp.useServer. The test then waits for the grid to fill, gives images time to load,
 * prints the toolbar title and each cell's text, and draws the decor view into a PNG.
 */
package com.zalvilix.midrama;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the app under Robolectric as a phone would launch it, against the stub API server
 * on the port of the app's api_url setting. Prints what the launcher screen shows and saves it to
 * target/start.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the port is taken from the resource URL; the server itself is local.
        ApiServer server = new ApiServer(Uri.parse(context.getString(R.string.api_url)).getPort());
        try {
            // The launcher activity is resolved from the manifest through the package manager, so
            // the test follows whichever class is declared as the entry point.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().visible().get();
            final GridView grid = activity.findViewById(R.id.grid_view);
            // Cells appear only after the API response is delivered on the main looper, which
            // idleUntil keeps running in 20 ms steps.
            TestApp.idleUntil(() -> grid.getChildCount() > 0);
            // The deadline lies 1500 ms ahead, so the next condition stays false and the looper
            // keeps idling for that long.
            final long settled = System.currentTimeMillis() + 1500;
            TestApp.idleUntil(() -> System.currentTimeMillis() > settled); // lets Picasso's images arrive

            System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            for (int i = 0; i < grid.getChildCount(); i++) {
                System.out.println("Cell " + i + ": " + ((TextView) grid.getChildAt(i).findViewById(R.id.child_title)).getText());
            }
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which needs the visible() call
            // above; a zero width or height would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/start.png");
        } finally {
            // Stops the server even when a wait times out or the screenshot fails.
            server.stop();
        }
    }
}
