/*
 * Lets the user pick one coupon from a list fetched from the server and issue it to the member
 * whose id and card number arrive in the launching intent. initData fetches the list with request
 * code 1, and the returned rows replace the contents of shops. Tapping the chooser opens a bottom
 * dialog backed by ShopAdapter over that same list. Taps in the dialog set selectedIndex, which
 * becomes confirmedIndex and the chooser text only on confirm, while cancel rolls it back. Saving
 * asks for confirmation and then sends request code 2 with the selected coupon's id; a response
 * with that code shows a toast and finishes the activity.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VipCouponActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_left)
    TextView mTvLeft;
    @BindView(R.id.tv_choose)
    TextView mTvChoose;
    @BindView(R.id.ll_choose)
    LinearLayout mLlChoose;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    private Dialog shopDialog;
    private String memberId;
    private ArrayList<PublicFormatBean.PublicRows> shops = new ArrayList<>();
    private Map<String, String> requestParams = new HashMap<>();
    private String cardNo;
    /**
     * Both requests share this callback, and onJsonResponse tells them apart by the request code
     * given to excuteOnUiThread: 1 for the coupon list, 2 for issuing.
     */
    private HttpCallback couponCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception exception) {

        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {
            // Opens the login screen but, unlike VipDetailActivity, leaves this screen open behind
            // it.
            startActivity(new Intent(VipCouponActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject result, int requestCode) {
            switch (requestCode) {
                case 1:
                    // Gson maps the whole response onto PublicFormatBean, and data.rows becomes
                    // the choice list; clearing first means a repeated response replaces the rows
                    // instead of appending to them.
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PublicFormatBean bean = gson.fromJson(result.toString(), PublicFormatBean.class);
                    shops.clear();
                    shops.addAll(bean.data.rows);
                    break;
                case 2:
                    UIUtils.showToastSafe("发放成功");
                    finish();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object result, int requestCode, Exception exception) {

        }
    };

    /**
     * The row highlighted in the open dialog, or -1 when nothing has been picked; it changes on
     * every row tap, before any confirm.
     */
    private int selectedIndex = -1;
    /**
     * The row last accepted with the dialog's confirm button, or -1; cancel copies it back into
     * selectedIndex so an abandoned pick is dropped. Example: confirm row 2, reopen, tap row 4,
     * cancel, and selectedIndex is 2 again.
     */
    private int confirmedIndex = -1;

    @Override
    public void initData() {
        memberId = getIntent().getStringExtra("id");
        cardNo = getIntent().getStringExtra("card_no");
        HashMap<String, String> params = new HashMap<>();
        requestParams.putAll(params);

        // The list request adds no fields of its own, so getCommonRequestParams builds the full
        // map from an empty one.
        HashMap<String, String> requestParamsMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParamsMap, HttpUrl.getcouponlists, couponCallback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_vip_fa);
        ButterKnife.bind(this);
        mToolbar.setTitleText("发放优惠券");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        mTvLeft.setText("选择优惠券");
        mTvChoose.setHint("请选择优惠券");
        mTvSave.setText("发放优惠券");
        // Shows the card number read from the intent; the save check below requires this text to
        // be non-empty.
        mTvCard.setText(cardNo);

    }

    @OnClick({R.id.ll_choose, R.id.tv_save})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose:
                // The dialog opens only after the list response has supplied at least one row;
                // until then, taps on the chooser do nothing.
                if (shops != null && shops.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.tv_save:
                // mTvChoose receives text only on confirm, so a field that still shows just its
                // hint reads as empty and blocks saving.
                if (TextUtils.isEmpty(mTvCard.getText().toString().trim()) || TextUtils.isEmpty(mTvChoose.getText().toString().trim())) {
                    UIUtils.showToastSafe("请选择需要发送的优惠券！");
                } else {
                    showSendCouponDialog();
                }
                break;
            // tv_confirm and tv_exit are not in the @OnClick list; showShopDialog makes this
            // activity their click listener, so their clicks arrive here.
            case R.id.tv_confirm:
                shopDialog.cancel();
                confirmedIndex = selectedIndex;
                if (selectedIndex != -1) {
                    mTvChoose.setText(shops.get(selectedIndex).name);
                }
                break;
            case R.id.tv_exit:
                shopDialog.cancel();
                selectedIndex = confirmedIndex;
                break;
        }
    }

    public void showShopDialog() {
        // Prevents a second dialog from stacking. Otherwise a new dialog and adapter are built on
        // every open, reading the current shops and selectedIndex.
        if (shopDialog != null && shopDialog.isShowing())
            return;

        View dialogView = View.inflate(this, R.layout.dialog_select_shop, null);
        final ListView listView = (ListView) dialogView.findViewById(R.id.lv_shop);
        TextView tv_exit = (TextView) dialogView.findViewById(R.id.tv_exit);
        TextView tv_confirm = (TextView) dialogView.findViewById(R.id.tv_confirm);
        TextView tv_dialog_name = (TextView) dialogView.findViewById(R.id.tv_dialog_name);
        tv_dialog_name.setText("选择优惠券");
        tv_exit.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        final ShopAdapter adapter = new ShopAdapter(shops);
        listView.setAdapter(adapter);
        //点击条目选择
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                // Sets the icons of the rows now on screen directly; notifyDataSetChanged then
                // makes getView redraw each row from selectedIndex.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) listView.getChildAt(i).getTag();

                    holder.selectState.setBackgroundResource(i == selectedIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });

        shopDialog = DialogUtils.BottonDialog(this, dialogView);
        shopDialog.show();
    }

    /**
     * tv_right sends the issue request and closes the prompt, and tv_left only closes it; the
     * activity finishes only when the reply with code 2 arrives.
     */
    private void showSendCouponDialog() {
        View dialogView = UIUtils.inflate(R.layout.dialog_jxc4);
        final Dialog dialog = DialogUtils.centerDialog(this, dialogView);
        TextView tv_header_tips = (TextView) dialogView.findViewById(R.id.tv_header_tips);
        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tv_left = (TextView) dialogView.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) dialogView.findViewById(R.id.tv_right);
        tv_header_tips.setText("发放优惠券");
        tv_left.setText("取消");
        tv_right.setText("确认发放");
        tv_content.setText("确定要给会员" + mTvCard.getText().toString().trim() + "发放" + shops.get(selectedIndex).name + "吗？");
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This dialog closes once the request is sent. On success the callback finishes
                // the activity.
                if (selectedIndex != -1) {
                    Map<String, String> params = new HashMap<>();
                    // The coupon id comes from the row at selectedIndex and the member id from the
                    // launching intent.
                    params.put("vip_coupon_id", shops.get(selectedIndex).id);
                    params.put("member_id", memberId);

                    requestParams.putAll(params);

                    HashMap<String, String> requestParamsMap = GetRequest.getCommonRequestParams(params);
                    OkhttpUtils.getInstance().excuteOnUiThread(10, requestParamsMap, HttpUrl.memberfacoupon, couponCallback, 2, VipCouponActivity.this);
                    dialog.dismiss();
                }
            }
        });
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Holds the same ArrayList instance the activity fills, so the rows from the list response are
     * the ones shown; it reads the activity's selectedIndex to mark the picked row.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> shops;

        public ShopAdapter(ArrayList<PublicFormatBean.PublicRows> shops) {
            super(shops);
            this.shops = shops;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.PublicRows shop = shops.get(position);
            ShopViewHolder holder = null;
            // Only a new row view is inflated and tagged with a holder; a recycled view reuses the
            // holder from its tag, so every row view must come from item_select_shop.
            if (convertView == null) {
                holder = new ShopViewHolder();
                convertView = View.inflate(VipCouponActivity.this, R.layout.item_select_shop, null);
                holder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.selectState = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }

            holder.shopName.setText(shop.name);
            // The icon is set again on every bind, so a recycled view that held the selected row
            // shows the unselected icon unless its new position matches.
            holder.selectState.setBackgroundResource(position == selectedIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    public class ShopViewHolder {
        TextView shopName;
        ImageView selectState;
    }
}
