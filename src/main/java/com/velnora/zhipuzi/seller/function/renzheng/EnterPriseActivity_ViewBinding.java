/*
 * Connects EnterPriseActivity's fields to its layout and routes its clicks. The constructor finds
 * the toolbar, three EditTexts, three photo ImageViews and four LinearLayouts, and gives each
 * LinearLayout a listener that passes the clicked view to the activity's onClick. The four
 * clickable views are also kept in this object's own fields, so that unbind can remove their
 * listeners and release them together with the activity's fields.
 */
package com.velnora.zhipuzi.seller.function.renzheng;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class EnterPriseActivity_ViewBinding implements Unbinder {
  private EnterPriseActivity target;

  /**
   * Kept only so unbind can detach this view's listener; the activity's own mLlPhoto field is set
   * to null before that happens, so it cannot be used for this.
   */
  private View llPhotoView;

  private View llPhoto2View;

  private View llPhoto3View;

  private View llComfirmView;

  public EnterPriseActivity_ViewBinding(final EnterPriseActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, then cast into the
    // activity's field and stored here for unbind.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mEtZhucenum = Utils.findRequiredViewAsType(source, R.id.et_zhucenum, "field 'mEtZhucenum'", EditText.class);
    target.mEtZuzhinum = Utils.findRequiredViewAsType(source, R.id.et_zuzhinum, "field 'mEtZuzhinum'", EditText.class);
    target.mEtShuiwunum = Utils.findRequiredViewAsType(source, R.id.et_shuiwunum, "field 'mEtShuiwunum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_photo, "field 'mLlPhoto' and method 'onClick'");
    target.mLlPhoto = Utils.castView(view, R.id.ll_photo, "field 'mLlPhoto'", LinearLayout.class);
    llPhotoView = view;
    // After a click, DebouncingOnClickListener ignores further clicks on any debounced view until
    // the main thread runs the task it posts to re-enable them, so a quick double tap runs onClick
    // only once. The clicked view is passed on unchanged, so onClick has to tell the four layouts
    // apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvYingye = Utils.findRequiredViewAsType(source, R.id.iv_yingye, "field 'mIvYingye'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_photo2, "field 'mLlPhoto2' and method 'onClick'");
    target.mLlPhoto2 = Utils.castView(view, R.id.ll_photo2, "field 'mLlPhoto2'", LinearLayout.class);
    llPhoto2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvZuzhi = Utils.findRequiredViewAsType(source, R.id.iv_zuzhi, "field 'mIvZuzhi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_photo3, "field 'mLlPhoto3' and method 'onClick'");
    target.mLlPhoto3 = Utils.castView(view, R.id.ll_photo3, "field 'mLlPhoto3'", LinearLayout.class);
    llPhoto3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mIvShuiwu = Utils.findRequiredViewAsType(source, R.id.iv_shuiwu, "field 'mIvShuiwu'", ImageView.class);
    // The confirm layout uses the same forwarding as the three photo layouts, so onClick also
    // receives this view and must check its id.
    view = Utils.findRequiredView(source, R.id.ll_comfirm, "field 'mLlComfirm' and method 'onClick'");
    target.mLlComfirm = Utils.castView(view, R.id.ll_comfirm, "field 'mLlComfirm'", LinearLayout.class);
    llComfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EnterPriseActivity target = this.target;
    // The target is cleared first, so calling unbind twice reaches this check and throws instead
    // of touching already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtZhucenum = null;
    target.mEtZuzhinum = null;
    target.mEtShuiwunum = null;
    target.mLlPhoto = null;
    target.mIvYingye = null;
    target.mLlPhoto2 = null;
    target.mIvZuzhi = null;
    target.mLlPhoto3 = null;
    target.mIvShuiwu = null;
    target.mLlComfirm = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // captured target; the stored view is then released as well.
    llPhotoView.setOnClickListener(null);
    llPhotoView = null;
    llPhoto2View.setOnClickListener(null);
    llPhoto2View = null;
    llPhoto3View.setOnClickListener(null);
    llPhoto3View = null;
    llComfirmView.setOnClickListener(null);
    llComfirmView = null;
  }
}
