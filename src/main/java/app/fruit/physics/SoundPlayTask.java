/*
 * Each run creates a separate MediaPlayer for the sound resource, starts it, and attaches
 * ReleasePlayerListener so that player is released when playback completes; repeated runs
 * therefore overlap rather than restart.
 */
package app.fruit.physics;

import android.content.Context;
import android.media.MediaPlayer;

public final class SoundPlayTask implements Runnable{
    public final Context context;
    public final int soundResId;

    public SoundPlayTask(Context context, int soundResId) {
        this.context = context;
        this.soundResId = soundResId;
    }

    @Override
    public final void run() {
        MediaPlayer player = MediaPlayer.create(this.context, this.soundResId);
        player.start();
        player.setOnCompletionListener(new ReleasePlayerListener(player));
    }
}
