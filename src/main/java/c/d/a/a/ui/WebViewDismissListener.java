/*
 * Destroys the dialog's WebView when the dialog is dismissed, so the view is not reused after
 * PolicyDialog closes.
 */
package c.d.a.a.ui;

import android.content.DialogInterface;

import app.splash.listeners.CompatWebView;

public final class WebViewDismissListener
  implements DialogInterface.OnDismissListener
{
  public final CompatWebView webView;

  public WebViewDismissListener(CompatWebView webView)
  {
    this.webView = webView;
  }

  public final void onDismiss(DialogInterface dialog)
  {
    this.webView.destroy();
  }
}
