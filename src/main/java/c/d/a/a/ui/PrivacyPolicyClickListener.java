/*
 * Opens the privacy policy page from assets in PolicyDialog when its callback fires, with a
 * separate page for the huawei.cn channel.
 */
package c.d.a.a.ui;

import android.content.Context;

public final class PrivacyPolicyClickListener
  implements c.f.a.c_2
{
  public final Context context;

  public PrivacyPolicyClickListener(Context context)
  {
    this.context = context;
  }

  public final void a(CharSequence text, c.f.a.e target, Object data)
  {
    String channel = AppConfig.getMetaData("channel_type");
    // A null channel or any other value falls back to the default policy page.
    if ((channel != null) && ("huawei.cn".equals(channel))) {
      PolicyDialog.show(this.context, "file:///android_asset/hw_ideafun_policy.html");
      return;
    }
    PolicyDialog.show(this.context, "file:///android_asset/ideafun_policy.html");
  }
}
