/*
 * Extends the alert dialog of NewOrderActivity to more push types: "jiacai", "kaitai", the numeric
 * types "1", "3" and "5", and "tangshinotify", whose message comes from the push_content extra.
 * initData stores the extras in fields. initView picks the message from pushType, and onClick maps
 * the same type to a target screen before finishing. Both later methods read the fields set in
 * initData, so it must run first.
 */
package com.velnora.zhipuzi.seller.receiver;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastDetailActivity;
import com.velnora.zhipuzi.seller.function.other.ServiceNoticeActivity;
import com.velnora.zhipuzi.seller.function.waimai.OrderDetailActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.HandlerActivity;

public class NewOrderActivity2 extends BaseActivity {
    private String orderId;
    private String pushType;
    private String takeOrderNo;
    /**
     * Shown only for "tangshinotify"; every other type ignores it.
     */
    private String pushContent;
    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extra key is "order_id"; target screens receive it as "orderId" or
        // "handler_orderId".
        orderId = intent.getStringExtra("order_id");
        pushType = intent.getStringExtra("push_type");
        pushContent = intent.getStringExtra("push_content");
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
        // As in NewOrderActivity, each check stands alone, so an unlisted or null type leaves
        // tv_content unchanged.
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
        if ("jiacai".equals(pushType)) {
            tv_content.setText("您有新的正餐加菜订单，请及时处理！");
        }
        if ("kaitai".equals(pushType)) {
            tv_content.setText("您有新的正餐订单，请及时处理！");
        }
        // The numeric types arrive as plain strings and are compared with equals like the named
        // ones; nothing is parsed as an integer.
        if ("1".equals(pushType)) {
            tv_content.setText("您有订单被用户取消，请及时处理！");
        }
        if ("3".equals(pushType)) {
            tv_content.setText("您有订单用户申请退款，请及时处理！");
        }
        if ("5".equals(pushType)) {
            tv_content.setText("您有订单客服同意退款，请及时处理！");
        }
        // service notice: the push carries its own text
        if("tangshinotify".equals(pushType)){
            tv_content.setText(pushContent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                // Matched ignoring case, while initView uses equals, so a differently cased
                // "tangshinotify" opens ServiceNoticeActivity but leaves the content text unset.
                // No order extras are passed to that screen.
                if("tangshinotify".equalsIgnoreCase(pushType)){
                    startActivity(new Intent(NewOrderActivity2.this, ServiceNoticeActivity.class));
                }

                // take_orderNo is forwarded only here; "waimai_cancel" and the numeric types open
                // OrderDetailActivity with orderId alone.
                if ("waimai".equals(pushType)) {
                    Intent intent = new Intent(NewOrderActivity2.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("take_orderNo", takeOrderNo);
                    startActivity(intent);
                }
                if ("tangshi".equals(pushType)) {
                    Intent intent = new Intent(NewOrderActivity2.this, FastDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                if ("waimai_cancel".equals(pushType)) {
                    Intent intent = new Intent(NewOrderActivity2.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                // "jiacai" and "kaitai" share one target, HandlerActivity, and use the key
                // "handler_orderId" rather than "orderId".
                if ("jiacai".equals(pushType)) {
                    Intent intent = new Intent(NewOrderActivity2.this, HandlerActivity.class);
                    intent.putExtra("handler_orderId", orderId);
                    startActivity(intent);
                }
                if ("kaitai".equals(pushType)) {
                    Intent intent = new Intent(NewOrderActivity2.this, HandlerActivity.class);
                    intent.putExtra("handler_orderId", orderId);
                    startActivity(intent);
                }
                if ("1".equals(pushType)) {
                    Intent intent = new Intent(NewOrderActivity2.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                if ("3".equals(pushType)) {
                    Intent intent = new Intent(NewOrderActivity2.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                if ("5".equals(pushType)) {
                    Intent intent = new Intent(NewOrderActivity2.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                // falls through: the dialog closes after opening the details
            case R.id.tv_right:
                // Both buttons reach this line through the fall-through, so any click ends the
                // activity. For "errand", the left button opens nothing and only closes the
                // dialog.
                finish();
                break;
        }
    }
}
