/*
 * Connects a SchoolActivity to its layout. The constructor looks up the toolbar, progress bar and
 * web view by id and assigns the activity's bound fields, and unbind nulls them again.
 */
package com.velnora.zhipuzi.seller.function.lewaimaishop;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class SchoolActivity_ViewBinding implements Unbinder {
  private SchoolActivity target;

  public SchoolActivity_ViewBinding(SchoolActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.pb_view, "field 'progressbar'", ProgressBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    SchoolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressbar = null;
    target.webView = null;
  }
}
