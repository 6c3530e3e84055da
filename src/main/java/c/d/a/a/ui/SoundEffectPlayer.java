/*
 * Plays the menu click sound with a new MediaPlayer on each call, so clicks can overlap, and
 * releases each player when it finishes.
 */
package c.d.a.a.ui;

import android.content.Context;
import android.media.MediaPlayer;

import com.valrato.water.fun.cn.R;

public class SoundEffectPlayer
{
  public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
    public void onCompletion(MediaPlayer player) {
      player.release();
    }
  };

  //添加private 防止外部构造 构成单例模式
  private SoundEffectPlayer(){}

  public static class Holder
  {
    public static final SoundEffectPlayer INSTANCE = new SoundEffectPlayer();
  }

  public void playClickSound(Context context)
  {
    MediaPlayer mp = MediaPlayer.create(context, R.raw.menu_click);
    // create returns null when it fails, and then nothing plays.
    if (mp != null)
    {
      mp.start();
      // The shared listener releases only the player passed to it, so each call's player is freed
      // separately.
      mp.setOnCompletionListener(this.completionListener);
    }
  }
}
