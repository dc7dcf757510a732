/*
 * Lists coupon-sending records for a customer phone number. initView binds the views and connects
 * the back row, the keyboard search action and the search text button. It also attaches an adapter
 * backed by the activity's records list. searchByPhone sends the trimmed phone number through
 * OkhttpUtils with action id 1. searchCallback parses the reply into CouponRecordBean, refills
 * records, refreshes the adapter and shows the no-data view when the result is empty. The adapter
 * holds the same list object, so records must be cleared and refilled in place, never reassigned.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.CouponRecordBean;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PhoneSearchActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.ll_search_shop)
    LinearLayout mLlSearchShop;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.lv_list)
    ListView mLvList;
    @BindView(R.id.tv_one)
    TextView tv_one;

    private CouponRecordAdapter adapter;
    /**
     * The adapter receives this same instance, so the adapter sees changes made here after
     * notifyDataSetChanged.
     */
    private ArrayList<CouponRecordBean.CouponRecord> records = new ArrayList<>();
    /**
     * Each search copies its params in with putAll, so the single "phone" key ends up holding the
     * last number searched.
     */
    private Map<String,String> searchParams = new HashMap<>();

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up views in the
        // content view.
        setContentView(R.layout.activity_phone_search);
        ButterKnife.bind(this);
        // Header label for the first column, which matches the coupon name shown in each row's
        // tv_one.
        tv_one.setText("优惠券名称");

        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Moves the cursor to the end of the text after every edit.
                et_search_content.setSelection(editable.length());
            }
        });

        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query. Returning false leaves the
                // event unconsumed, so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input is trimmed first, so "  " counts as empty and shows a toast instead of
                    // sending a request.
                    if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                        searchByPhone(et_search_content.getText().toString().trim());
                    } else {
                        UIUtils.showToastSafe("请输入顾客手机号搜索");
                    }
                }
                return false;
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same empty check as the keyboard path, so both entry points behave alike.
                if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                    searchByPhone(et_search_content.getText().toString().trim());
                } else {
                    UIUtils.showToastSafe("请输入顾客手机号搜索");
                }
            }
        });

        // Created after binding so mLvList exists, and backed by records, which the callback
        // refills.
        adapter = new CouponRecordAdapter(records);
        mLvList.setAdapter(adapter);
    }

    //自定义适配器
    private class CouponRecordAdapter extends BaseListAdapter {
        /**
         * Same list object as the activity's records, passed to the base adapter as well.
         */
        private ArrayList<CouponRecordBean.CouponRecord> records;

        public CouponRecordAdapter(ArrayList<CouponRecordBean.CouponRecord> records) {
            super(records);
            this.records = records;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            CouponRecordBean.CouponRecord record = records.get(position);
            // A row view and its holder are created only when ListView has no recycled view.
            // Otherwise the cached holder is read from the tag, which avoids repeated findViewById
            // calls.
            if (convertView == null) {
                convertView = View.inflate(PhoneSearchActivity.this, R.layout.item_five, null);
                holder = new ViewHolder();
                holder.couponName = (TextView) convertView.findViewById(R.id.tv_one);
                holder.customerName = (TextView) convertView.findViewById(R.id.tv_two);
                holder.customerPhone = (TextView) convertView.findViewById(R.id.tv_three);
                holder.initTime = (TextView) convertView.findViewById(R.id.tv_four);
                holder.num = (TextView) convertView.findViewById(R.id.tv_five);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.couponName.setText(record.coupon_name);
            holder.customerName.setText(record.lewaimai_customer_name);
            holder.customerPhone.setText(record.lewaimai_customer_phone);
            holder.initTime.setText(record.coupon_init_time);
            holder.num.setText(record.num);

            return convertView;
        }

        private class ViewHolder {
            private TextView couponName, customerName, customerPhone, initTime, num;
        }

    }

    /**
     * GetRequest adds the common request fields to the phone param. Action id 1 is the value
     * searchCallback checks before handling the reply.
     */
    private void searchByPhone(String phone) {
        Map<String,String> params = new HashMap<>();
        params.put("phone", phone);
        searchParams.putAll(params);
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.getsendhistorybyphone, searchCallback, 1, this);
    }

    private HttpCallback searchCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int actionId) {
            if (actionId == 1) {
                // Parses the whole JSON reply. The list is read from data.lists below.
                CouponRecordBean bean = new com.google.gson.Gson().fromJson(response.toString(), CouponRecordBean.class);
                // The list is cleared and refilled rather than replaced, so the adapter's
                // reference stays valid and old results are dropped.
                records.clear();
                records.addAll(bean.data.lists);
                adapter.notifyDataSetChanged();
                // An empty result shows ll_nodata. Any result hides it, so the view tracks the
                // latest search.
                if(records.size() == 0) {
                    ll_nodata.setVisibility(View.VISIBLE);
                }else {
                    ll_nodata.setVisibility(View.GONE);
                }
            }
        }

        // The remaining callbacks do nothing, so after a failed request the list keeps its
        // previous contents.
        @Override
        public void onJsonSuccess(JSONObject response, int actionId) {

        }

        @Override
        public void onFailure(Call call, int actionId, Exception error) {

        }

        @Override
        public void onRetry(int requestCode) {

        }

        @Override
        public void onObjectFailure(Object data, int actionId, Exception error) {

        }
    };

}
