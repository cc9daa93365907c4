package com.zalvilix.midrama;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zalvilix.midrama.api.MovieApi;
import com.zalvilix.midrama.storage.SharedPreferencesStorage;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Points the app at a server and runs the main looper, as the phone would, until something shows. */
public final class TestApp {

    private TestApp() {
    }

    /** Stores the settings the app reads and drops the API client built from older ones. */
    public static void useServer(String apiUrl, String apiKey) {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesStorage.setStringValue(context, "API_URL", apiUrl);
        SharedPreferencesStorage.setStringValue(context, "API_KEY", apiKey);
        MovieApi.instance = null;
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for the screen", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
