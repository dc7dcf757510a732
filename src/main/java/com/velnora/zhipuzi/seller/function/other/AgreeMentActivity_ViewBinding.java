/*
 * Binds and releases the three views of AgreeMentActivity. The constructor finds toolbar, progress
 * bar and web view by id in the source view and assigns them to the activity's fields, throwing if
 * any is missing or of the wrong type. unbind clears those fields again.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class AgreeMentActivity_ViewBinding implements Unbinder {
  private AgreeMentActivity target;

  public AgreeMentActivity_ViewBinding(AgreeMentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.pb_view, "field 'progressbar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    AgreeMentActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressbar = null;
    target.webView = null;
  }
}
