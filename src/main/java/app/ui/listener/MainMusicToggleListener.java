package app.ui.listener;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.valrato.water.fun.activity.MainActivity;

import app.ui.AppPreferences;
import app.ui.ClickFeedback;
import app.ui.MusicPlayer;

/**
 * Toggles background music and stores the choice under "isOpenMusic".
 */
public final class MainMusicToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainMusicToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ClickFeedback.Holder.INSTANCE.perform(activity);
        ImageView musicButton = activity.musicButton;
        // Does nothing until the activity has a music button.
        if (musicButton != null) {
            // a selected button means the music is switched off
            boolean selected = musicButton.isSelected();
            activity.musicButton.setSelected(!selected);
            // It was off, so clicking turns it on. The preference is written before playback
            // starts, so the setting is kept even if playback fails.
            if (selected) {
                AppPreferences.getInstance().preferences.edit().putBoolean("isOpenMusic", true).apply();
                MusicPlayer.Holder.INSTANCE.play();
            } else {
                AppPreferences.getInstance().preferences.edit().putBoolean("isOpenMusic", false).apply();
                MusicPlayer musicPlayer = MusicPlayer.Holder.INSTANCE;
                // stop() can throw in some player states. The exception is printed and not passed
                // on, so the click never crashes.
                try {
                    MediaPlayer mediaPlayer = musicPlayer.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                        musicPlayer.mediaPlayer.release();
                        // A released MediaPlayer can't be reused, so the reference is dropped.
                        musicPlayer.mediaPlayer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
