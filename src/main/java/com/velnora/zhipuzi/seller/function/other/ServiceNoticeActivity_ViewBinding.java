/*
 * Fills ServiceNoticeActivity's five view fields from the inflated layout and clears them again on
 * unbind. No listeners are attached here, so the activity sets its own after binding.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.util.XListView.XListView;

public class ServiceNoticeActivity_ViewBinding implements Unbinder {
    private ServiceNoticeActivity target;

    public ServiceNoticeActivity_ViewBinding(ServiceNoticeActivity target, View source) {
        this.target = target;

        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
        target.lv_type = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lv_type'", ListView.class);
        // The lv_item view is stored as XListView, the pull-to-refresh list type, and binding
        // fails with IllegalStateException if the layout declares it as another type.
        target.mXlistView = Utils.findRequiredViewAsType(source, R.id.lv_item, "field 'mXlistView'", XListView.class);
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ServiceNoticeActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.rl_back = null;
        target.lv_type = null;
        target.mXlistView = null;
        target.ll_body = null;
    }
}
