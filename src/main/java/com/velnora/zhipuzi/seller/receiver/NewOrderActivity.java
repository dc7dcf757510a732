/*
 * Shows a two-button alert for an incoming order push, with the message and the left button's
 * target screen chosen by the push_type extra. initData copies the intent extras into fields, and
 * both initView and onClick read those fields, so initData has to run before either of them.
 * Either button ends the activity; the left one first opens a detail screen if it recognises the
 * type.
 */
package com.velnora.zhipuzi.seller.receiver;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastDetailActivity;
import com.velnora.zhipuzi.seller.function.waimai.OrderDetailActivity;

public class NewOrderActivity extends BaseActivity {
    /**
     * Read from the "order_id" extra but passed on under the key "orderId"; it is null if the
     * extra was not sent.
     */
    private String orderId;
    /**
     * Always used as the argument of literal.equals, so a null or unknown type matches no branch
     * instead of throwing.
     */
    private String pushType;
    /**
     * Passed on only for "waimai".
     */
    private String takeOrderNo;

    @Override
    public void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        pushType = intent.getStringExtra("push_type");
        takeOrderNo = intent.getStringExtra("take_orderNo");
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_template);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_title.setText("温馨提示");
        tv_left.setText("查看详情");
        tv_right.setText("取消");
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // Each check stands alone; a type outside these four leaves tv_content as the layout set
        // it.
        if ("waimai".equals(pushType)) {
            tv_content.setText("您有新的外卖订单，请及时处理！");
        }
        if ("tangshi".equals(pushType)) {
            tv_content.setText("您有新的快餐扫码订单，请及时处理！");
        }
        if ("errand".equals(pushType)) {
            tv_content.setText("您有新的跑腿订单，请及时处理！");
        }
        if ("waimai_cancel".equals(pushType)) {
            tv_content.setText("您有外卖订单被顾客取消，请及时处理！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                if ("waimai".equals(pushType)) {
                    Intent intent = new Intent(NewOrderActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("take_orderNo", takeOrderNo);
                    startActivity(intent);
                }
                if ("tangshi".equals(pushType)) {
                    Intent intent = new Intent(NewOrderActivity.this, FastDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                if ("waimai_cancel".equals(pushType)) {
                    Intent intent = new Intent(NewOrderActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                // falls through: the dialog closes after opening the details
            case R.id.tv_right:
                // For "errand" or any unmatched type, the left button arrives here without
                // starting a screen and only closes the dialog.
                finish();
                break;
        }
    }
}
