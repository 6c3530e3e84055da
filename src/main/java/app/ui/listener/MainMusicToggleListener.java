/*
 * Toggles background music from the main screen's music button. Each click flips the button's
 * selected state, saves the new on or off choice under the "isOpenMusic" preference, and then
 * either starts the shared music player or stops and releases it.
 */
package app.ui.listener;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.valrato.water.fun.activity.MainActivity;

import c.d.a.a.ui.UserPrefs;
import c.d.a.a.ui.SoundEffectPlayer;
import c.d.a.a.ui.BackgroundMusic;

public final class MainMusicToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainMusicToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SoundEffectPlayer.Holder.INSTANCE.playClickSound(activity);
        ImageView musicButton = activity.musicButton;
        // With no music button, nothing changes beyond the click sound.
        if (musicButton != null) {
            // a selected button means the music is switched off
            boolean selected = musicButton.isSelected();
            activity.musicButton.setSelected(!selected);
            // selected holds the state before the click, so true means music was off and is now
            // being turned on.
            if (selected) {
                UserPrefs.getInstance().preferences.edit().putBoolean("isOpenMusic", true).apply();
                BackgroundMusic.Holder.INSTANCE.play();
            } else {
                UserPrefs.getInstance().preferences.edit().putBoolean("isOpenMusic", false).apply();
                BackgroundMusic musicPlayer = BackgroundMusic.Holder.INSTANCE;
                try {
                    // Stopping, releasing and then nulling the player leaves the shared instance
                    // without a media player. The null check skips all of it when the player is
                    // already null, and any exception is only printed.
                    MediaPlayer mediaPlayer = musicPlayer.player;
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        musicPlayer.player.release();
                        musicPlayer.player = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
