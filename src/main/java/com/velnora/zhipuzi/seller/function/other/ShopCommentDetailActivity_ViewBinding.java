/*
 * Connects ShopCommentDetailActivity's annotated fields to the views in its layout and later
 * releases them. The constructor looks up each view by id under the given root and assigns it to
 * the matching field. unbind sets the same fields back to null. The object holds the activity
 * until unbind, and a second unbind call fails.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.util.RatingBar;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopCommentDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and cleared by unbind; null marks bindings that have already been
	 * cleared.
	 */
	private ShopCommentDetailActivity target;

	/**
	 * Every lookup is required: a view missing from source, or of another type, makes
	 * findRequiredViewAsType throw, and the quoted field name in each call identifies which
	 * binding failed.
	 */
	public ShopCommentDetailActivity_ViewBinding(ShopCommentDetailActivity target, View source) {
		this.target = target;

		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
		target.tv_comment_detail_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_comment_detail_shop_name, "field 'tv_comment_detail_shop_name'", TextView.class);
		target.rb_comment_detail_star = Utils.findRequiredViewAsType(source, R.id.rb_comment_detail_star, "field 'rb_comment_detail_star'", RatingBar.class);
		target.tv_comment_detail_content = Utils.findRequiredViewAsType(source, R.id.tv_comment_detail_content, "field 'tv_comment_detail_content'", TextView.class);
		target.tv_comment_detail_username = Utils.findRequiredViewAsType(source, R.id.tv_comment_detail_username, "field 'tv_comment_detail_username'", TextView.class);
		target.tv_comment_detail_init_date = Utils.findRequiredViewAsType(source, R.id.tv_comment_detail_init_date, "field 'tv_comment_detail_init_date'", TextView.class);
		target.tv_comment_detail_reply = Utils.findRequiredViewAsType(source, R.id.tv_comment_detail_reply, "field 'tv_comment_detail_reply'", TextView.class);
		target.et_comment_reply = Utils.findRequiredViewAsType(source, R.id.et_comment_reply, "field 'et_comment_reply'", EditText.class);
		target.bt_reply_comment = Utils.findRequiredViewAsType(source, R.id.bt_reply_comment, "field 'bt_reply_comment'", Button.class);
		target.ll_comment_reply = Utils.findRequiredViewAsType(source, R.id.ll_comment_reply, "field 'll_comment_reply'", LinearLayout.class);
		target.is_view = Utils.findRequiredViewAsType(source, R.id.is_view, "field 'is_view'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		ShopCommentDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target before the fields makes any later unbind hit the check above instead of
		// running again.
		this.target = null;

		// Nulling the fields drops the activity's references to its views once the bindings are
		// released.
		target.mToolbar = null;
		target.tv_comment_detail_shop_name = null;
		target.rb_comment_detail_star = null;
		target.tv_comment_detail_content = null;
		target.tv_comment_detail_username = null;
		target.tv_comment_detail_init_date = null;
		target.tv_comment_detail_reply = null;
		target.et_comment_reply = null;
		target.bt_reply_comment = null;
		target.ll_comment_reply = null;
		target.is_view = null;
	}
}
