/*
 * Keeps one MediaPlayer behind a lazily created singleton: play replaces any current sound with a
 * new one, and release frees it. Every method that touches the player locks the same static
 * object, so calls from sound threads don't overlap on it.
 */
package app.fruit.physics;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicPlayer {
    public MediaPlayer player;
    public static final Object lock = new Object();
    public static MusicPlayer instance;

    public static MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
        }
        return instance;
    }

    public void play(Context context, int soundId) {
        synchronized (lock) {
            if (player != null) {
                // Releasing before replacing keeps only one sound playing at a time.
                player.release();
            }
            player = MediaPlayer.create(context, soundId);
            player.start();
            player.setOnCompletionListener(NoopCompletionListener.INSTANCE);
        }
    }

    public boolean isPlaying() {
        synchronized (lock) {
            return player != null && player.isPlaying();
        }
    }

    public void stop() {
        synchronized (lock) {
            if (player != null) {
                player.stop();
            }
        }
    }

    public void release() {
        synchronized (lock) {
            if (player != null) {
                player.release();
                // Clearing the field makes isPlaying report false.
                player = null;
            }
        }
    }
}
