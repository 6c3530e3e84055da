/*
 * Lazily created shared access to the "user" preference file. init must run before isMusicOpen,
 * which reads the music flag and defaults to on.
 */
package c.d.a.a.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs
{
  public static UserPrefs instance;

  public SharedPreferences preferences = null;

  public static UserPrefs getInstance()
  {
    if (instance == null)
      instance = new UserPrefs();
    return instance;
  }

  public void init(Context context)
  {
    this.preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
  }

  public boolean isMusicOpen()
  {
    return this.preferences.getBoolean("isOpenMusic", true);
  }
}
