/*
 * getWord returns its input string as given, null included.
 */
package com.zalvilix.midrama.util;

import android.content.Context;

public class WordConverter {


    public static String getWord(Context context, String input){
        return input;
    }

}
