/*
 * Binds a list of PayModel items to rows that each show a color swatch, a "type: " label, an
 * amount and an optional unit, inflated from item_pie_tag_layout. Each row keeps an ItemViewHolder
 * in its tag, so a recycled convertView reuses the looked-up views and only gets new data. A
 * constructor flag chooses between a truncated integer amount and the number's default string
 * form, and an optional left padding indents newly inflated rows.
 */
package com.velnora.zhipuzi.seller.function.statistics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.bean.PayModel;

import java.util.List;

public class PayTagAdapter extends BaseListAdapter {
    private List<PayModel> payModels;
    private Context context;
    /**
     * Indent in pixels for the row's ll_parent layout; 0 or less leaves the layout's own padding.
     */
    private int leftPadding = 0;
    private boolean integerMoney;

    public PayTagAdapter(List<PayModel> payModels, Context context) {
        this(payModels, context, false);
    }

    public PayTagAdapter(List<PayModel> payModels, Context context, boolean integerMoney) {
        super(payModels);
        this.payModels = payModels;
        this.context = context;
        this.integerMoney = integerMoney;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayModel payModel = payModels.get(position);
        View view;
        ItemViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            view = View.inflate(context, R.layout.item_pie_tag_layout, null);
            viewHolder.colorView = (TextView) view.findViewById(R.id.tv_color);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.moneyView = (TextView) view.findViewById(R.id.tv_money);
            viewHolder.tagLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
            viewHolder.unitView =  (TextView) view.findViewById(R.id.tv_unit);
            // Padding is applied only when a row is first inflated, so it must be set before rows
            // are built, because recycled rows keep whatever padding they were created with.
            if (leftPadding > 0) {
                viewHolder.tagLayout.setPadding(leftPadding, 0, 0, 0);
            }
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        viewHolder.colorView.setBackgroundColor(payModel.getColor());
        viewHolder.nameView.setText(payModel.getPayType() + ": ");
        if (integerMoney) {
            // The cast truncates toward zero, so 12.9 shows as "12" and -3.7 as "-3".
            int intMoney = (int) payModel.getMoney();
            viewHolder.moneyView.setText(intMoney + "");
        } else
            viewHolder.moneyView.setText(payModel.getMoney() + "");
        // When the unit is empty, tv_unit keeps its current text, which for a recycled row is the
        // earlier item's unit.
        if(!TextUtils.isEmpty(payModel.getUnit())) {
            viewHolder.unitView.setText(payModel.getUnit());
        }
        return view;
    }

    class ItemViewHolder {
        TextView colorView;
        TextView nameView;
        TextView moneyView;
        LinearLayout tagLayout;
        TextView unitView;

    }
}
