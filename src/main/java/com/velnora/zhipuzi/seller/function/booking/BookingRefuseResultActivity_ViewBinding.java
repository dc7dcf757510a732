/*
 * Binds the views of BookingRefuseResultActivity, including the three text fields tv_one, tv_two
 * and tv_three, by looking each up by ID in the given root view and storing it, cast to the
 * expected type, in the matching target field. The constructor does all lookups at once, so a
 * missing or mistyped view fails construction; unbind later releases every field it set.
 */
package com.velnora.zhipuzi.seller.function.booking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class BookingRefuseResultActivity_ViewBinding implements Unbinder {
  private BookingRefuseResultActivity target;

  public BookingRefuseResultActivity_ViewBinding(BookingRefuseResultActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
    target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
    target.tv_two = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tv_two'", TextView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookingRefuseResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before nulling the fields is what makes a second unbind call
    // reach the exception above, so the fields are released at most once per binding.
    this.target = null;

    target.mToolbar = null;
    target.listView = null;
    target.tv_shop_name = null;
    target.tv_statis_time = null;
    target.tv_three = null;
    target.tv_one = null;
    target.tv_two = null;
    target.ll_body = null;
  }
}
