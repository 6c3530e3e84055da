/*
 * Reads app settings from two places: a boolean from the preference file that
 * FirstOpenClickListener also writes, and string metadata from the application's manifest entry.
 */
package c.d.a.a.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.valrato.water.fun.MyApplication;

public class AppConfig
{
  public static boolean getBooleanPreference(Context context, String key, boolean defaultValue)
  {
    SharedPreferences preferences = context.getSharedPreferences("studio_lib_preference_", Context.MODE_PRIVATE);
    // Because of the contains check, a stored value wins and a missing key returns the caller's
    // default unchanged.
    if (preferences.contains(key))
      defaultValue = preferences.getBoolean(key, defaultValue);
    return defaultValue;
  }

  public static String getMetaData(String key)
  {
    try
    {
      // A missing key yields null. "" is returned only when the package lookup fails.
      return MyApplication.instance.getPackageManager().getApplicationInfo(MyApplication.instance.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
    }
    return "";
  }
}
