package com.zalvilix.midrama.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, such as "API_URL" and "API_KEY", in one private preferences file.
 */
public class SharedPreferencesStorage {

    private static final String PREFERENCES_NAME = "midrama";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when nothing is stored under key.
     */
    public static String getStringValue(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setStringValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
