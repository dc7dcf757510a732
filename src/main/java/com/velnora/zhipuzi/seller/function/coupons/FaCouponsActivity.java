/*
 * Lets a seller send goods coupons to a customer identified by phone number. initData loads the
 * coupon list into couponRows through couponCallback with tag 1. Tapping the chooser row opens a
 * bottom dialog whose list and confirm button set selectedIndex and the chosen name. Tapping the
 * send row checks the inputs and opens a confirm dialog, whose right button posts phone, coupon id
 * and count with tag 2. couponCallback tells the two requests apart only by tag, and
 * selectedIndex, chooseDialog and sendDialog are shared between the dialogs and the callback.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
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

public class FaCouponsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_choose_coupon)
    TextView mTvChooseCoupon;
    @BindView(R.id.ll_choose)
    LinearLayout mLlChoose;
    @BindView(R.id.et_num)
    EditText mEtNum;
    @BindView(R.id.ll_fafang)
    LinearLayout mLlFafang;
    /**
     * Filled only by the tag 1 reply. The chooser dialog, its adapter and the send dialog all
     * index into this list with selectedIndex, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<PublicFormatBean.PublicRows> couponRows = new ArrayList<>();
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Shared by both requests: tag 1 is the coupon list load and tag 2 is the send request.
     */
    private HttpCallback couponCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int tag, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject response, int tag) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int tag) {
            switch (tag) {
                case 1:
                    // Parsed on each tag 1 reply. The chooser only shows rows once this has run,
                    // because onClick opens it only for a non-empty list.
                    PublicFormatBean bean = new Gson().fromJson(response.toString(), PublicFormatBean.class);
                    couponRows.clear();
                    couponRows.addAll(bean.data.rows);
                    break;
                case 2:
                    UIUtils.showToastSafe("发放成功");
                    // showSendDialog stored the confirm dialog in sendDialog so that it can be
                    // dismissed here before the activity finishes after a successful send.
                    if (sendDialog != null && sendDialog.isShowing()) {
                        sendDialog.dismiss();
                    }
                    finish();
                    break;
            }
        }

        @Override
        public void onRetry(int tag) {
            // Sends the user to the login screen whenever the HTTP layer reports a retry for
            // either request.
            startActivity(new Intent(FaCouponsActivity.this, LoginActivity.class));
        }

        @Override
        public void onObjectFailure(Object object, int tag, Exception e) {

        }
    };

    @Override
    public void initData() {
        loadCoupons();
    }

    /**
     * Requests the coupon list with no parameters beyond the common ones GetRequest adds; the
     * reply arrives in couponCallback under tag 1.
     */
    private void loadCoupons() {
        Map<String, String> params = new HashMap<String, String>();
        requestParams.putAll(params);
        HashMap<String, String> realParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, realParams, HttpUrl.getgoodscouponlists, couponCallback, 1, this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_fa_coupon2);
        ButterKnife.bind(this);
        mToolbar.setTitleText("发放商品券");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        // Warns as soon as the count is exactly "0". The field is not cleared, so the send check
        // in onClick still has to reject zero counts, including ones such as "00".
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("0".equals(mEtNum.getText().toString().trim())) {
                    UIUtils.showToastSafe("不能输入0");
                }
            }
        });
    }

    /**
     * Handles both bound rows and the chooser dialog's two buttons, because showChooseDialog
     * registers this activity as their click listener.
     */
    @Override
    @OnClick({R.id.ll_choose, R.id.ll_fafang})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choose:
                // Opens the chooser only after the coupon list has arrived with at least one row;
                // an earlier tap does nothing.
                if (couponRows != null && couponRows.size() > 0) {
                    showChooseDialog();
                }
                break;
            // Confirm button in the chooser: closes it and copies the name at selectedIndex into
            // the coupon label, which the send check below requires to be non-empty.
            case R.id.tv_confirm:
                chooseDialog.cancel();
                if (selectedIndex != -1) {
                    mTvChooseCoupon.setText(couponRows.get(selectedIndex).name);
                }
                break;
            case R.id.tv_exit:
                chooseDialog.cancel();
                break;
            case R.id.ll_fafang:
                // All three values must be non-empty after trimming, and the count not zero,
                // before the confirm dialog appears.
                if (!TextUtils.isEmpty(mTvChooseCoupon.getText().toString().trim())&&!TextUtils.isEmpty(mEtPhone.getText().toString().trim())&&!TextUtils.isEmpty(mEtNum.getText().toString().trim())&&!mEtNum.getText().toString().trim().matches("0+"))
                {
                    showSendDialog();
                }else{
                    UIUtils.showToastSafe("以上信息都不能为空");
                }
                break;
        }
    }

    /**
     * Builds the confirmation dialog from the current phone, coupon and count. The request itself
     * is built from the fields at the moment the right button is tapped.
     */
    private void showSendDialog() {
        View successView = UIUtils.inflate(R.layout.dialog_jxc2);
        final Dialog dialog1 = DialogUtils.centerDialog(FaCouponsActivity.this,successView);
        // Kept so that the tag 2 reply in couponCallback can dismiss this dialog.
        sendDialog = dialog1;

        TextView tv_header_tips = (TextView) successView.findViewById(R.id.tv_header_tips);
        TextView tv_content = (TextView) successView.findViewById(R.id.tv_content);
        TextView tv_content2 = (TextView) successView.findViewById(R.id.tv_content2);
        TextView tv_left = (TextView) successView.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) successView.findViewById(R.id.tv_right);
        tv_header_tips.setText("发放商品券");
        tv_left.setText("取消");
        tv_right.setText("确认发放");
        tv_content.setText("确定给顾客"+mEtPhone.getText().toString().trim()+"发放以下商品券吗？");
        // Uses selectedIndex, which starts at 0, so the first coupon is shown if no row was ever
        // tapped in the chooser.
        tv_content2.setText(couponRows.get(selectedIndex).name+"    "+mEtNum.getText().toString().trim()+"张");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a rapid second tap, so one confirmation sends one request.
                if (UIUtils.isFastDoubleClick()) {
                    return;
                }
                Map<String, String> nameparams = new HashMap<String, String>();
                nameparams.put("phone",mEtPhone.getText().toString().trim());
                nameparams.put("coupon_id",couponRows.get(selectedIndex).id);
                nameparams.put("send_num",mEtNum.getText().toString().trim());
                requestParams.putAll(nameparams);
                // Only the three send fields are passed here; getCommonRequestParams adds the
                // shared request fields, and the reply comes back with tag 2.
                HashMap<String, String> realParams = GetRequest.getCommonRequestParams(nameparams);
                OkhttpUtils.getInstance().excuteOnUiThread(10, realParams, HttpUrl.sendgoodscoupon, couponCallback, 2, FaCouponsActivity.this);
            }
        });
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }


    /**
     * Binds coupon rows in the chooser list and reuses recycled row views through a ShopItemHolder
     * kept in each view's tag.
     */
    public class ShopAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> coupons;
        public ShopAdapter(ArrayList<PublicFormatBean.PublicRows> mDatas) {
            super(mDatas);
            this.coupons = mDatas;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            PublicFormatBean.PublicRows coupon = coupons.get(i);
            ShopItemHolder holder;
            if (view == null) {
                holder = new ShopItemHolder();
                view = View.inflate(FaCouponsActivity.this, R.layout.item_select_shop, null);
                holder.nameView = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.stateView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                holder = (ShopItemHolder) view.getTag();
            }
            holder.nameView.setText(coupon.name);
            // The selected icon follows selectedIndex, so rebinding after a tap moves the mark to
            // the tapped row.
            holder.stateView.setBackgroundResource(i==selectedIndex ? R.mipmap.selected : R.mipmap.select);
            return view;
        }
    }

    public class ShopItemHolder {
        TextView nameView;
        ImageView stateView;
    }

    /**
     * Index into couponRows of the chosen coupon. It starts at 0 and changes only when a row is
     * tapped in the chooser.
     */
    private int selectedIndex = 0;
    private Dialog chooseDialog;
    private Dialog sendDialog;

    /**
     * Builds and shows the bottom chooser over couponRows. A call made while it is still showing
     * returns early, so chooser dialogs do not stack.
     */
    public void showChooseDialog() {
        if (this.chooseDialog != null && chooseDialog.isShowing()) {
            return;
        }
        View mDialog = View.inflate(this, R.layout.dialog_select_shop, null);

        final ListView listView = (ListView) mDialog.findViewById(R.id.lv_shop);

        TextView cancal = (TextView) mDialog.findViewById(R.id.tv_exit);
        // The activity itself is the listener, so taps on these two buttons reach onClick as
        // tv_exit and tv_confirm.
        cancal.setOnClickListener(this);
        TextView confirm = (TextView) mDialog.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(this);
        TextView nameTextView = (TextView) mDialog.findViewById(R.id.tv_dialog_name);
        nameTextView.setText("选择商品券");
        final ShopAdapter adapter = new ShopAdapter(couponRows);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // Repaints the icons of the rows now on screen at once; notifyDataSetChanged then
                // rebinds them through getView from the new selectedIndex.
                selectedIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {

                    ShopItemHolder mHolder = (ShopItemHolder) listView.getChildAt(i).getTag();
                    mHolder.stateView.setBackgroundResource(i == selectedIndex ? R.mipmap.selected : R.mipmap.select);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Replaces any earlier chooser reference; the confirm and exit cases in onClick cancel
        // whichever dialog this field holds.
        chooseDialog = DialogUtils.BottonDialog(FaCouponsActivity.this, mDialog);
        chooseDialog.show();
    }
}
