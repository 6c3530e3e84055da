/*
 * Click handler that dismisses the dialog and stores false under first_open_app. When a callback
 * is present, it also starts the analytics SDK.
 */
package c.d.a.a.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.valrato.water.fun.MyApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public final class FirstOpenClickListener
  implements View.OnClickListener
{
  public final MaterialDialog dialog;
  public final Context context;
  public final PolicyDialog.Callback callback;

  public FirstOpenClickListener(MaterialDialog dialog, Context context, PolicyDialog.Callback callback)
  {
    this.dialog = dialog;
    this.context = context;
    this.callback = callback;
  }

  public final void onClick(View view)
  {
    dialog.dismiss();
    SharedPreferences.Editor editor = context.getSharedPreferences("studio_lib_preference_", Context.MODE_PRIVATE).edit();
    editor.putBoolean("first_open_app", false);
    // commit writes synchronously, so the flag is saved before analytics starts. This is the same
    // file that AppConfig.getBooleanPreference reads.
    editor.commit();
    // A null callback skips analytics setup, leaving only the dismissal and the saved flag.
    if (callback != null)
    {
      // The channel passed here comes from the manifest metadata through AppConfig.getMetaData.
      UMConfigure.init(MyApplication.instance, "YOUR_UMENG_APP_KEY", AppConfig.getMetaData("channel_type"), 1, "");
      MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
  }
}
