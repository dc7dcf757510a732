/*
 * A bare RecyclerView view holder with only a protected no-argument constructor.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import androidx.recyclerview.widget.RecyclerView;

public class LiRunAdapter$Holder extends RecyclerView.ViewHolder {
    protected LiRunAdapter$Holder() {
        super(null);
    }
}
