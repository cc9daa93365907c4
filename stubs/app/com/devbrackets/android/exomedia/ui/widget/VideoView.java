// Stand-in for ExoMedia's VideoView (ExoMedia needs androidx media3, not served here): the
// platform's VideoView does the playing; this adds ExoMedia's prepared-listener form.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends android.widget.VideoView {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                listener.onPrepared();
            }
        });
    }
}
