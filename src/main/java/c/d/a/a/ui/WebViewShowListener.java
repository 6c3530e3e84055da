/*
 * Configures the WebView and loads the given URL each time the dialog is shown, as set up by
 * PolicyDialog.
 */
package c.d.a.a.ui;

import android.content.DialogInterface;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import app.splash.listeners.CompatWebView;

public final class WebViewShowListener
  implements DialogInterface.OnShowListener
{
  public final CompatWebView webView;
  public final String url;

  public WebViewShowListener(CompatWebView webView, String url)
  {
    this.webView = webView;
    this.url = url;
  }

  public final void onShow(DialogInterface dialog)
  {
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    // A wide viewport with overview mode fits the page width to the view, and text is drawn at 250
    // percent of normal size.
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setSupportZoom(true);
    settings.setTextZoom(250);
    // Every show fetches fresh content.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
    // another app.
    webView.setWebViewClient(new WebViewClient());
    webView.loadUrl(url);
  }
}
