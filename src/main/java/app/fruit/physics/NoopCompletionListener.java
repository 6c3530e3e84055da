package app.fruit.physics;

import android.media.MediaPlayer;

/**
 * Shared completion listener that takes no action.
 */
public final class NoopCompletionListener implements MediaPlayer.OnCompletionListener{
    public static final NoopCompletionListener INSTANCE = new NoopCompletionListener();

    @Override
    public final void onCompletion(MediaPlayer mp) {
    }
}
