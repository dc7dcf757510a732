/*
 * Binds the toolbar, grid and button of ImageGridActivity by id, with a type check on each.
 * unbind() clears them again; a second call throws because the first call nulls the target
 * reference.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ImageGridActivity_ViewBinding implements Unbinder {
  private ImageGridActivity target;

  public ImageGridActivity_ViewBinding(ImageGridActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.bt = Utils.findRequiredViewAsType(source, R.id.bt, "field 'bt'", Button.class);
  }

  @Override
  public void unbind() {
    ImageGridActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.gridView = null;
    target.bt = null;
  }
}
