/*
 * Completion listener that releases the MediaPlayer given at construction, not the one passed to
 * the callback, once playback ends.
 */
package app.fruit.physics;

import android.media.MediaPlayer;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener{
    public final MediaPlayer player;

    public ReleasePlayerListener(MediaPlayer mediaPlayer) {
        this.player = mediaPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.player.release();
    }
}
