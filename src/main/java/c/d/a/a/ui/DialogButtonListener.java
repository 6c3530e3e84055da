/*
 * Click handler that dismisses the given dialog and, when a callback is present, finishes the
 * activity that callback holds.
 */
package c.d.a.a.ui;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.listener.MainActivityCallbackHolder;

public final class DialogButtonListener
  implements View.OnClickListener
{
  public final MaterialDialog dialog;
  public final PolicyDialog.Callback callback;

  public DialogButtonListener(MaterialDialog dialog, PolicyDialog.Callback callback)
  {
    this.dialog = dialog;
    this.callback = callback;
  }

  public final void onClick(View view)
  {
    dialog.dismiss();
    // A null callback only dismisses the dialog; otherwise the callback is cast to
    // MainActivityCallbackHolder to reach its activity.
    if (callback != null)
      ((MainActivityCallbackHolder)callback).activity.finish();
  }
}
