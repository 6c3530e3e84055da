package c.d.a.a.ui;

import android.view.View;

import app.ui.listener.MainActivityCallbackHolder;

public final class DialogButtonListener
  implements View.OnClickListener
{
  public final c.a.a.h dialog;
  public final PolicyDialog.Callback callback;

  public DialogButtonListener(c.a.a.h dialog, PolicyDialog.Callback callback)
  {
    this.dialog = dialog;
    this.callback = callback;
  }

  public final void onClick(View view)
  {
    c.a.a.h dialog = this.dialog;
    PolicyDialog.Callback callback = this.callback;
    dialog.dismiss();
    // A callback must be a MainActivityCallbackHolder, or the cast throws.
    if (callback != null)
      ((MainActivityCallbackHolder)callback).activity.finish();
  }
}
