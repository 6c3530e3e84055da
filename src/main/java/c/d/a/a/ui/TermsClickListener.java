/*
 * Opens the terms page bundled in assets in PolicyDialog when its callback fires, using the
 * context given at construction.
 */
package c.d.a.a.ui;

import android.content.Context;

public final class TermsClickListener
  implements c.f.a.c_2
{
  public final Context context;

  public TermsClickListener(Context context)
  {
    this.context = context;
  }

  public final void a(CharSequence text, c.f.a.e target, Object data)
  {
    PolicyDialog.show(this.context, "file:///android_asset/ideafun_terms.html");
  }
}
