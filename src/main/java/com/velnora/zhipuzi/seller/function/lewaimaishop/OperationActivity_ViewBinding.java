/*
 * Connects an OperationActivity to its inflated layout. The constructor finds the toolbar,
 * progress bar and web view by id and stores them in the activity's fields, and unbind later
 * clears those fields so the activity no longer refers to the views.
 */
package com.velnora.zhipuzi.seller.function.lewaimaishop;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class OperationActivity_ViewBinding implements Unbinder {
  private OperationActivity target;

  public OperationActivity_ViewBinding(OperationActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.pb_view, "field 'progressbar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    OperationActivity target = this.target;
    // A binding can be cleared only once, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressbar = null;
    target.webView = null;
  }
}
