// Stand-in for ExoMedia's OnPreparedListener (ExoMedia needs androidx media3, not served here).
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
