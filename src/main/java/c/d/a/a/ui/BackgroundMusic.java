/*
 * Plays one looping background track through a single MediaPlayer, shared through the nested
 * Holder.
 */
package c.d.a.a.ui;

import android.media.MediaPlayer;

import com.valrato.water.fun.MyApplication;
import com.valrato.water.fun.cn.R;

public class BackgroundMusic
{
  public MediaPlayer player;

  private BackgroundMusic(){};


  public static class Holder {
    public final static BackgroundMusic INSTANCE = new BackgroundMusic();
  }

  /**
   * Pausing keeps the player, so a later play() resumes it instead of creating a new one.
   */
  public void pause()
  {
    try
    {
      if (this.player != null)
        this.player.pause();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }



  public void play()
  {
    try
    {
      // The player is created lazily on the first play. create may return null, and the checks
      // below allow for that.
      if (this.player == null)
        this.player = MediaPlayer.create(MyApplication.instance, R.raw.bg_music);

      if ((this.player != null) && (!this.player.isPlaying()))
      {
        this.player.setLooping(true);
        this.player.start();
      }
      // The volume is reset to full on every call, even when the track was already playing.
      if (this.player != null)
        this.player.setVolume(1.0F, 1.0F);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
