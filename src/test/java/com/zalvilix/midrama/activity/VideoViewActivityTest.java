/*
 * Opens VideoViewActivity with a URL extra and follows the player through Robolectric's VideoView
 * shadow. The test checks that the video view received the URL, that playback starts only once the
 * prepared listener fires, and that back both stops playback and finishes the screen.
 */
package com.zalvilix.midrama.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalvilix.midrama.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    @Test
    public void playsTheGivenUrlOncePreparedAndBackStops() {
        // The address is never fetched; the shadow only records it as the video source.
        String url = "http://127.0.0.1:8080/streams/drama-one.m3u8";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("URL", url);
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().visible().get();
        // Robolectric's shadow stands in for the platform player: it keeps the source and the state.
        ShadowVideoView player = shadowOf((android.widget.VideoView) activity.findViewById(R.id.video_view));
        // The URI the activity handed to the video view is read back as a string.
        assertEquals(url, player.getVideoURIString());
        assertFalse(activity.videoView.isPlaying());

        // Calls the activity's own prepared listener as the platform player would once the stream
        // is ready, passing no MediaPlayer.
        player.getOnPreparedListener().onPrepared(null);
        assertTrue(activity.videoView.isPlaying());

        activity.onBackPressed();
        assertFalse(activity.videoView.isPlaying());
        assertTrue(activity.isFinishing());
    }
}
