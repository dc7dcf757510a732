/*
 * Shows one member's balance-change history. initData reads the member id and card number from the
 * launching Intent, shows a loading dialog and requests the records with request code 3. The
 * shared callback parses the JSON reply into records, and RecordsAdapter draws one row per entry.
 * The adapter is built in initView over that same records list, so appending to it and calling
 * notifyDataSetChanged is enough to refresh the ListView. Every callback path, success or failure,
 * dismisses the loading dialog.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 会员历史记录
 */
public class VipRecordsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_vip_num)
    TextView mTvVipNum;
    @BindView(R.id.lv_list)
    ListView mLvList;
    /**
     * Backing list shared by reference with RecordsAdapter and only ever appended to, so the
     * adapter must hold this same instance rather than a copy.
     */
    private ArrayList<PublicFormatBean.PublicRows> records = new ArrayList<>();
    /**
     * Formats amounts with at least one integer digit and exactly two decimals, e.g. 12.5 becomes
     * "12.50" and 0.5 becomes "0.50".
     */
    private DecimalFormat moneyFormat = new DecimalFormat("#0.00");
    private Map<String, String> paramsMap = new HashMap<>();
    private VipRecordsActivity.RecordsAdapter adapter;
    private String memberId;
    private String cardNo;
    private MessageDialog loadingDialog;
    /**
     * onJsonResponse handles only request code 3, the records fetch sent from initData; the other
     * callbacks just close the loading dialog so it does not stay up after a failure or retry.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject result, int RequestCode) {
            switch (RequestCode) {
                case 3:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean formatBean = new Gson().fromJson(result.toString(), PublicFormatBean.class);
                    // Rows are appended, not replaced, and adapter is the one created in initView,
                    // so this reply must arrive after initView has run.
                    records.addAll(formatBean.data.rows);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object obj, int RequestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int RequestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject result, int RequestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    public void initData() {
        memberId = getIntent().getStringExtra("id");
        cardNo = getIntent().getStringExtra("card_no");
        // The dialog is created before the request is sent, so every callback branch can find and
        // dismiss it.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        // The request carries only the member id from the Intent, and a missing "id" extra puts
        // null here.
        params.put("member_id", memberId);
        paramsMap.putAll(params);
        HashMap<String, String> paramRequest = GetRequest.getCommonRequestParams(params);

        // Request code 3 is what routes the reply to the matching case in callback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramRequest, HttpUrl.getmemberrecords, callback, 3, this);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_vip_records);
        ButterKnife.bind(this);
        mToolbar.setTitleText("会员历史记录");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvVipNum.setText(cardNo);
        adapter = new RecordsAdapter(records);

        mLvList.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * ViewHolder-style adapter over the activity's records list: each row is inflated once and its
     * TextViews are cached in the view's tag, so recycled rows skip findViewById.
     */
    private class RecordsAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> records;

        public RecordsAdapter(ArrayList<PublicFormatBean.PublicRows> records) {
            super(records);
            this.records = records;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PublicFormatBean.PublicRows item = records.get(position);
            RecordViewHolder holder = null;
            if (convertView == null) {
                // item_five's TextViews are mapped in reverse name order: tv_five holds the date
                // and tv_one holds the reason.
                convertView = View.inflate(VipRecordsActivity.this, R.layout.item_five, null);
                holder = new RecordViewHolder();
                holder.date = (TextView) convertView.findViewById(R.id.tv_five);
                holder.info = (TextView) convertView.findViewById(R.id.tv_four);
                holder.newBalance = (TextView) convertView.findViewById(R.id.tv_three);
                holder.changeMoney = (TextView) convertView.findViewById(R.id.tv_two);
                holder.reason = (TextView) convertView.findViewById(R.id.tv_one);
                convertView.setTag(holder);
            } else {

                holder = (RecordViewHolder) convertView.getTag();
            }

            holder.date.setText(item.change_date);
            holder.info.setText(item.info);
            // Empty or null amounts are shown unchanged; anything else is parsed and reformatted,
            // e.g. "12.5" shows as "12.50". A non-numeric value makes Double.parseDouble throw
            // NumberFormatException.
            holder.newBalance.setText(TextUtils.isEmpty(item.new_balance) ? item.new_balance : moneyFormat.format(Double.parseDouble(item.new_balance)));
            holder.changeMoney.setText(TextUtils.isEmpty(item.change_money) ? item.change_money : moneyFormat.format(Double.parseDouble(item.change_money)));
            holder.reason.setText(item.reason);

            return convertView;
        }

        class RecordViewHolder {
            TextView date;
            TextView info;
            TextView newBalance;
            TextView changeMoney;
            TextView reason;
        }
    }
}
