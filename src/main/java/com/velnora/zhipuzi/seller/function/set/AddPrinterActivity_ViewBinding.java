/*
 * Connects the add-printer screen's layout to AddPrinterActivity. The constructor finds fourteen
 * views in the given root, casts each to its declared widget type and stores it in a field of the
 * activity. For seven of those views it also installs a click listener that forwards to the
 * activity's single onClick. The clickable views are also kept in this object's own fields,
 * because unbind clears the activity's fields first and still needs them to remove the listeners.
 * Build it once with a root that holds every id, and call unbind at most once.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.IPEditText;
import com.velnora.zhipuzi.seller.widget.ScrollListView;

public class AddPrinterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private AddPrinterActivity target;

  private View viewShop;

  private View viewGo;

  private View viewFendan;

  private View viewOpenKitchen;

  private View viewCustomer;

  private View viewFenlei;

  private View viewSave;

  /**
   * Each lookup throws if its id is missing from source or the view has another type. The quoted
   * text names the field and appears in that exception's message, so a layout without one of these
   * ids fails here rather than on first use.
   */
  public AddPrinterActivity_ViewBinding(final AddPrinterActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tv_size = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tv_size'", TextView.class);
    // Found once as a plain View and then cast for the activity's field. The same reference is
    // kept in viewSave so that unbind can detach its listener after the activity's field has been
    // cleared.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    viewSave = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession and passes the
    // view to the activity's onClick. Because seven views share that one onClick, the activity
    // must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etIp = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'etIp'", IPEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_go, "field 'llGo' and method 'onClick'");
    target.llGo = Utils.castView(view, R.id.ll_go, "field 'llGo'", LinearLayout.class);
    viewGo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_kitchen, "field 'iv_open_kitchen' and method 'onClick'");
    target.iv_open_kitchen = Utils.castView(view, R.id.iv_open_kitchen, "field 'iv_open_kitchen'", ImageButton.class);
    viewOpenKitchen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fendan, "field 'iv_fendan' and method 'onClick'");
    target.iv_fendan = Utils.castView(view, R.id.iv_fendan, "field 'iv_fendan'", ImageButton.class);
    viewFendan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_customer, "field 'iv_customer' and method 'onClick'");
    target.iv_customer = Utils.castView(view, R.id.iv_customer, "field 'iv_customer'", ImageButton.class);
    viewCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fenlei, "field 'iv_fenlei' and method 'onClick'");
    target.iv_fenlei = Utils.castView(view, R.id.iv_fenlei, "field 'iv_fenlei'", ImageButton.class);
    viewFenlei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener, like the toolbar and the text fields, so clicks on it never reach
    // onClick.
    target.lvDeviceList = Utils.findRequiredViewAsType(source, R.id.lv_device_list, "field 'lvDeviceList'", ScrollListView.class);
    target.llOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_shop, "field 'll_shop' and method 'onClick'");
    target.ll_shop = Utils.castView(view, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
    viewShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_shop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tv_shop'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before clearing the field. A second call finds null and throws
    // IllegalStateException instead of clearing twice.
    AddPrinterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.etName = null;
    target.tv_size = null;
    target.tv_save = null;
    target.etIp = null;
    target.llGo = null;
    target.iv_open_kitchen = null;
    target.iv_fendan = null;
    target.iv_customer = null;
    target.iv_fenlei = null;
    target.lvDeviceList = null;
    target.llOpen = null;
    target.ll_shop = null;
    target.tv_shop = null;

    // Removing each listener drops the anonymous object that holds the activity, so the views no
    // longer keep it reachable. This uses the saved views because the activity's own fields were
    // set to null above.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewGo.setOnClickListener(null);
    viewGo = null;
    viewOpenKitchen.setOnClickListener(null);
    viewOpenKitchen = null;
    viewFendan.setOnClickListener(null);
    viewFendan = null;
    viewCustomer.setOnClickListener(null);
    viewCustomer = null;
    viewFenlei.setOnClickListener(null);
    viewFenlei = null;
    viewShop.setOnClickListener(null);
    viewShop = null;
  }
}
