/*
 * Shows a web page in a non-cancelable dialog with a single close button. WebViewShowListener
 * configures and loads the WebView when the dialog appears, and WebViewDismissListener destroys it
 * when the dialog closes. Callback is an empty marker type that the click listeners in this
 * package receive.
 */
package c.d.a.a.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import app.splash.listeners.CompatWebView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valrato.water.fun.cn.R;

public class PolicyDialog
{
  public static void show(Context context, String url)
  {
    //创建WebView对象
    CompatWebView webView = new CompatWebView(context);


    //创建对话框
    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
    // false means the custom view is not wrapped in a scroll view, so the WebView does its own
    // scrolling.
    builder.customView(webView, false);
    builder.positiveText(R.string.close);
    builder.showListener(new WebViewShowListener(webView, url));
    builder.dismissListener(new WebViewDismissListener(webView));
    // The back key and outside taps are both disabled, so the dialog stays open until it is
    // dismissed through its button or in code.
    builder.cancelable(false);
    builder.canceledOnTouchOutside(false);
    MaterialDialog dialog = builder.build();
    // These colors are set on the built dialog, after build() and before show().
    dialog.getActionButton(DialogAction.POSITIVE).setTextColor(Color.BLACK);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    // 非Activity上下文时，以系统窗口类型显示
    if (!(context instanceof Activity))
    {
      Window window = dialog.getWindow();
      // The overlay type is needed from API 26. Both types need overlay permission.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
      else
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }
    dialog.show();
  }

  public static interface Callback
  {
  }
}
