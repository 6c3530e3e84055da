package c.d.a.a.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;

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
    builder.customView(webView, false);
    builder.positiveText(R.string.close);
    // The WebView loads its URL only when shown and is destroyed on dismiss.
    builder.showListener(new WebViewShowListener(webView, url));
    builder.dismissListener(new WebViewDismissListener(webView));
    builder.cancelable(false);
    builder.canceledOnTouchOutside(false);
    MaterialDialog dialog = builder.build();
    // The close button text is black, and the background below is white.
    dialog.getActionButton(DialogAction.POSITIVE).setTextColor(-16777216);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-1));
    // 非Activity上下文时，以系统窗口类型显示
    if (!(context instanceof Activity))
    {
      Window window = dialog.getWindow();
      // Type 2038 is TYPE_APPLICATION_OVERLAY, needed from API 26. Older versions use 2003,
      // TYPE_SYSTEM_ALERT. Both need overlay permission.
      if (Build.VERSION.SDK_INT >= 26)
        window.setType(2038);
      else
        window.setType(2003);
    }
    dialog.show();
  }

  public static interface Callback
  {
  }
}
