/*
 * Looks up goods coupons by customer phone number and lists the returned records. The search text
 * view and the keyboard search action run the same trimmed non-empty check before calling
 * searchByPhone. searchByPhone clears the shared records list, hides the no-data hint and sends
 * request id 1. searchCallback parses id 1 responses with Gson into that same list, which the
 * adapter reads directly, then shows the hint if nothing came back. initView must run before any
 * search, because it binds the views and creates the adapter that searchByPhone notifies.
 */
package com.velnora.zhipuzi.seller.function.coupons;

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

public class GPhoneSearchActivity extends BaseActivity {
    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.ll_search_shop)
    LinearLayout mLlSearchShop;
    @BindView(R.id.ll_nodata)
    LinearLayout ll_nodata;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.lv_list)
    ListView mLvList;
    @BindView(R.id.tv_one)
    TextView tv_one;
    private CouponRecordAdapter adapter;
    /**
     * The adapter holds this same instance, so the list is changed with clear and addAll and never
     * reassigned; replacing it would leave the adapter showing a stale list.
     */
    private ArrayList<CouponRecordBean.CouponRecord> records =new ArrayList<>();
    /**
     * Every search puts under the same "phone" key, so this map holds only the most recent phone
     * number rather than a history.
     */
    private Map<String, String> searchParams = new HashMap<>();
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_phone_search);
        ButterKnife.bind(this);
        // Relabels the header's first column, which reuses the generic tv_one id.
        tv_one.setText("商品券名称");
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
                // Keeps the cursor at the end after every edit; setSelection does not change the
                // text, so it does not fire this watcher again.
                et_search_content.setSelection(editable.length());
            }
        });
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning false in every case
                // leaves the editor's default handling in place, such as whether the keyboard
                // stays open.
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Trimming means input of only spaces, for example "   ", counts as empty
                        // and shows the prompt toast instead of sending a request.
                        if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                            searchByPhone(et_search_content.getText().toString().trim());
                        } else {
                            UIUtils.showToastSafe("请输入顾客手机号搜索");
                        }
                        break;
                }
                return false;
            }
        });

        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_search_content.getText().toString().trim())) {
                    searchByPhone(et_search_content.getText().toString().trim());
                } else {
                    UIUtils.showToastSafe("请输入顾客手机号搜索");
                }
            }
        });
        // The adapter wraps the records field itself, not a copy, so later changes to records show
        // up after notifyDataSetChanged.
        adapter=new CouponRecordAdapter(records);
        mLvList.setAdapter(adapter);
    }

    private void searchByPhone(String phone) {
        // Old results are cleared and the hint hidden before the request goes out, so nothing
        // stale stays on screen while waiting or if the request fails.
        records.clear();
        adapter.notifyDataSetChanged();
        ll_nodata.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("phone",phone);
        searchParams.putAll(params);
        // The phone parameter is passed through GetRequest.getCommonRequestParams, and the map it
        // returns is what is actually sent.
        HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
        // The id 1 passed here is the id that onJsonResponse switches on to recognise this
        // search's reply.
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.goodscouponbyphone, searchCallback, 1, this);
    }


    private HttpCallback searchCallback = new HttpCallback() {
        @Override
        public void onRetry(int id) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int id) {
            // Only replies tagged id 1 are parsed; any other id leaves the list and hint
            // unchanged.
            switch (id) {
                case 1:
                    CouponRecordBean bean = new com.google.gson.Gson().fromJson(response.toString(), CouponRecordBean.class);
                    records.clear();
                    // The list is cleared again before the add, so a reply arriving after a newer
                    // search was sent replaces the list instead of appending to it.
                    records.addAll(bean.data.lists);
                    adapter.notifyDataSetChanged();
                    // the "no data" hint is shown only when the result list is empty
                    ll_nodata.setVisibility(records.size() == 0 ? View.VISIBLE : View.GONE);
                    break;
            }
        }

        // Network errors, errors and failures are ignored; the previous results were cleared
        // when the search was sent.
        @Override
        public void onFailure(Call call, int id, Exception e) {

        }

        @Override
        public void onObjectFailure(Object response, int id, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject response, int id) {

        }
    };
    @Override
    public void onClick(View v) {

    }

    /**
     * Keeps its own reference to the list it passes to BaseListAdapter, and getView reads rows
     * from that reference by position.
     */
    private class CouponRecordAdapter extends BaseListAdapter {
        private ArrayList<CouponRecordBean.CouponRecord> records;

        public CouponRecordAdapter(ArrayList<CouponRecordBean.CouponRecord> records) {
            super(records);
            this.records = records;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            CouponRecordBean.CouponRecord item = records.get(position);
            View view;
            view = convertView;
            // A row view is inflated and its five text views are looked up only when the list
            // gives no recycled view; the holder is stored in the view's tag so recycled rows skip
            // the lookups.
            if (convertView == null) {
                view = View.inflate(GPhoneSearchActivity.this, R.layout.item_five, null);
                holder = new ViewHolder();
                holder.goodsName = (TextView) view.findViewById(R.id.tv_one);
                holder.customerName = (TextView) view.findViewById(R.id.tv_two);
                holder.customerPhone = (TextView) view.findViewById(R.id.tv_three);
                holder.createTime = (TextView) view.findViewById(R.id.tv_four);
                holder.sendNum = (TextView) view.findViewById(R.id.tv_five);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The five columns, in order, are coupon name, customer name, customer phone, creation
            // time and send count, matching tv_one through tv_five in the row layout.
            holder.goodsName.setText(item.goods_coupon_name);
            holder.customerName.setText(item.lewaimai_customer_name);
            holder.customerPhone.setText(item.lewaimai_customer_phone);
            holder.createTime.setText(item.create_time);
            holder.sendNum.setText(item.send_num);
            return view;
        }

        private class ViewHolder {
            private TextView goodsName;
            private TextView customerName;
            private TextView customerPhone;
            private TextView createTime;
            private TextView sendNum;
        }
    }
}
