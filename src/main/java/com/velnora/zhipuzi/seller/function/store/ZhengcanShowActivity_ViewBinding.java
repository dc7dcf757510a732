/*
 * Connects a ZhengcanShowActivity to its layout. The constructor first fills four fields that get
 * no listener: the toolbar and three TextViews. It then binds fourteen clickable views: five
 * image/button pairs, one TextView and three LinearLayouts. Each clickable view is stored in its
 * activity field, kept in a private field here and given a debounced listener that forwards to the
 * activity's single onClick. That handler therefore sees every click and must tell the views apart
 * from its argument. unbind may run once; it nulls all eighteen activity fields and detaches the
 * fourteen listeners.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ZhengcanShowActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private ZhengcanShowActivity target;

  /**
   * This and the thirteen View fields below exist only for unbind. By the time it detaches
   * listeners it has already nulled the activity's fields, so it needs its own references to the
   * same objects.
   */
  private View ivShopImage1View;

  private View btnShopImage1View;

  private View ivShopImage2View;

  private View btnShopImage2View;

  private View ivShopImage3View;

  private View btnShopImage3View;

  private View ivShopImage4View;

  private View btnShopImage4View;

  private View ivShopImage5View;

  private View btnShopImage5View;

  private View saveView;

  private View chooseStyleView;

  private View detailStyleView;

  private View saleView;

  /**
   * source is the root searched for every id. Any id that is missing, or whose view has the wrong
   * type, throws here, and the constructor does not complete.
   */
  public ZhengcanShowActivity_ViewBinding(final ZhengcanShowActivity target, View source) {
    this.target = target;

    View view;
    // These four views are assigned by type with no listener, so unbind only has to null them.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvWaimaiNum = Utils.findRequiredViewAsType(source, R.id.tv_waimai_num, "field 'mTvWaimaiNum'", TextView.class);
    target.mTvDianneiNum = Utils.findRequiredViewAsType(source, R.id.tv_diannei_num, "field 'mTvDianneiNum'", TextView.class);
    target.mTvGoodsale = Utils.findRequiredViewAsType(source, R.id.tv_goodsale, "field 'mTvGoodsale'", TextView.class);
    // Each image view and the button after it form a numbered pair. Both forward to the same
    // onClick, so the handler receives the view and has to tell image from button itself.
    view = Utils.findRequiredView(source, R.id.iv_shop_image1, "field 'mIvShopImage1' and method 'onClick'");
    target.mIvShopImage1 = Utils.castView(view, R.id.iv_shop_image1, "field 'mIvShopImage1'", ImageView.class);
    ivShopImage1View = view;
    // DebouncingOnClickListener drops clicks until the main thread runs the re-enable it posts on
    // the first click. A quick double tap therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The button field is typed as ImageView too, so the view with this id must be an ImageView or
    // a subclass; otherwise castView throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.btn_shopimage1, "field 'mBtnShopimage1' and method 'onClick'");
    target.mBtnShopimage1 = Utils.castView(view, R.id.btn_shopimage1, "field 'mBtnShopimage1'", ImageView.class);
    btnShopImage1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The second pair follows the same find, cast, remember and listen order as the first; pairs
    // three to five repeat it below.
    view = Utils.findRequiredView(source, R.id.iv_shop_image2, "field 'mIvShopImage2' and method 'onClick'");
    target.mIvShopImage2 = Utils.castView(view, R.id.iv_shop_image2, "field 'mIvShopImage2'", ImageView.class);
    ivShopImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopimage2, "field 'mBtnShopimage2' and method 'onClick'");
    target.mBtnShopimage2 = Utils.castView(view, R.id.btn_shopimage2, "field 'mBtnShopimage2'", ImageView.class);
    btnShopImage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_image3, "field 'mIvShopImage3' and method 'onClick'");
    target.mIvShopImage3 = Utils.castView(view, R.id.iv_shop_image3, "field 'mIvShopImage3'", ImageView.class);
    ivShopImage3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopimage3, "field 'mBtnShopimage3' and method 'onClick'");
    target.mBtnShopimage3 = Utils.castView(view, R.id.btn_shopimage3, "field 'mBtnShopimage3'", ImageView.class);
    btnShopImage3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_image4, "field 'mIvShopImage4' and method 'onClick'");
    target.mIvShopImage4 = Utils.castView(view, R.id.iv_shop_image4, "field 'mIvShopImage4'", ImageView.class);
    ivShopImage4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopimage4, "field 'mBtnShopimage4' and method 'onClick'");
    target.mBtnShopimage4 = Utils.castView(view, R.id.btn_shopimage4, "field 'mBtnShopimage4'", ImageView.class);
    btnShopImage4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_image5, "field 'mIvShopImage5' and method 'onClick'");
    target.mIvShopImage5 = Utils.castView(view, R.id.iv_shop_image5, "field 'mIvShopImage5'", ImageView.class);
    ivShopImage5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shopimage5, "field 'mBtnShopimage5' and method 'onClick'");
    target.mBtnShopimage5 = Utils.castView(view, R.id.btn_shopimage5, "field 'mBtnShopimage5'", ImageView.class);
    btnShopImage5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last four clickable views are one TextView and three LinearLayouts, bound exactly like
    // the image pairs.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout with this id must be a LinearLayout or a subclass, because the activity field is
    // typed that way.
    view = Utils.findRequiredView(source, R.id.ll_choose_style, "field 'mLlChooseStyle' and method 'onClick'");
    target.mLlChooseStyle = Utils.castView(view, R.id.ll_choose_style, "field 'mLlChooseStyle'", LinearLayout.class);
    chooseStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_detail_style, "field 'mLlDetailStyle' and method 'onClick'");
    target.mLlDetailStyle = Utils.castView(view, R.id.ll_detail_style, "field 'mLlDetailStyle'", LinearLayout.class);
    detailStyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale, "field 'mLlSale' and method 'onClick'");
    target.mLlSale = Utils.castView(view, R.id.ll_sale, "field 'mLlSale'", LinearLayout.class);
    saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local because the field is cleared before the activity's fields are released.
    ZhengcanShowActivity target = this.target;
    // Throws on a second call. The field is nulled next, so this check is what makes unbind
    // single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor set, display-only and clickable alike, so the
    // activity stops holding these views.
    target.mToolbar = null;
    target.mTvWaimaiNum = null;
    target.mTvDianneiNum = null;
    target.mTvGoodsale = null;
    target.mIvShopImage1 = null;
    target.mBtnShopimage1 = null;
    target.mIvShopImage2 = null;
    target.mBtnShopimage2 = null;
    target.mIvShopImage3 = null;
    target.mBtnShopimage3 = null;
    target.mIvShopImage4 = null;
    target.mBtnShopimage4 = null;
    target.mIvShopImage5 = null;
    target.mBtnShopimage5 = null;
    target.mTvSave = null;
    target.mLlChooseStyle = null;
    target.mLlDetailStyle = null;
    target.mLlSale = null;

    // Removing a listener drops that anonymous listener's captured reference to target. The
    // private reference is then nulled as well.
    ivShopImage1View.setOnClickListener(null);
    ivShopImage1View = null;
    btnShopImage1View.setOnClickListener(null);
    btnShopImage1View = null;
    ivShopImage2View.setOnClickListener(null);
    ivShopImage2View = null;
    btnShopImage2View.setOnClickListener(null);
    btnShopImage2View = null;
    ivShopImage3View.setOnClickListener(null);
    ivShopImage3View = null;
    btnShopImage3View.setOnClickListener(null);
    btnShopImage3View = null;
    ivShopImage4View.setOnClickListener(null);
    ivShopImage4View = null;
    btnShopImage4View.setOnClickListener(null);
    btnShopImage4View = null;
    ivShopImage5View.setOnClickListener(null);
    ivShopImage5View = null;
    btnShopImage5View.setOnClickListener(null);
    btnShopImage5View = null;
    // Same two steps for the last four clickable views, in the order the constructor bound them.
    saveView.setOnClickListener(null);
    saveView = null;
    chooseStyleView.setOnClickListener(null);
    chooseStyleView = null;
    detailStyleView.setOnClickListener(null);
    detailStyleView = null;
    saleView.setOnClickListener(null);
    saleView = null;
  }
}
