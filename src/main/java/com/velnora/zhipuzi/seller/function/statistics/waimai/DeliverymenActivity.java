/*
 * Collects a time range, a courier and minimum and maximum order-timeout values, then opens
 * DeliverymenResultActivity with them as Intent extras. initData works out the default times and
 * requests the courier list, and the reply comes back through httpCallback under requestCode 2.
 * initView fills the time labels from those defaults, so they show values only if initData has
 * already run. The courier list always starts with an "all couriers" entry whose id is "0". The
 * dialog's taps change pendingCourierIndex, and only the confirm button copies it into
 * selectedCourierIndex, which the statistics button reads.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeliverymenActivity extends StatcisAbsCommonActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_order_start_time)
    TextView mTvOrderStartTime;
    @BindView(R.id.ll_order_start_time)
    LinearLayout mLlOrderStartTime;
    @BindView(R.id.tv_order_end_time)
    TextView mTvOrderEndTime;
    @BindView(R.id.ll_order_end_time)
    LinearLayout mLlOrderEndTime;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.tv_from_type)
    TextView mTvFromType;
    @BindView(R.id.ll_from_type)
    LinearLayout mLlFromType;
    @BindView(R.id.et_start)
    EditText mEtStart;
    @BindView(R.id.et_end)
    EditText mEtEnd;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    /**
     * Both hold minute-precision text in "yyyy-MM-dd HH:mm" form, which matches what the time
     * labels show and what the statistics button extends with seconds.
     */
    private String defaultEndTime;
    private String defaultStartTime;

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_timeout);
        ButterKnife.bind(this);
        mToolbar.setTitleText("配送员统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The shop selector in the shared layout is hidden, because this screen filters by courier
        // only.
        mLlSelectShop.setVisibility(View.GONE);
        mTvOrderStartTime.setText(defaultStartTime);
        mTvOrderEndTime.setText(defaultEndTime);
        // Seeds the list with the "all couriers" placeholder so that selectedCourierIndex 0 is
        // valid and the label has text before the server replies.
        courierList.clear();
        PublicFormatBean bean = new PublicFormatBean();
        PublicFormatBean.CourierList mdata = bean.new CourierList();
        mdata.id = "0";
        mdata.name = "全部配送员";
        courierList.add(mdata);
        mTvFromType.setText(courierList.get(selectedCourierIndex).name);
    }

    private Boolean enabledFlag = true;
    /**
     * onRetry opens the login screen, and onJsonResponse handles only requestCode 2, the courier
     * list requested in initData.
     */
    private HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void onRetry(int requestCode) {
            startActivity(new Intent(DeliverymenActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestCode) {
        }

        @Override
        public void onJsonResponse(JSONObject result, int requestCode) {
            switch (requestCode) {
                case 2:
                    // The list is rebuilt with the placeholder first, so the server's couriers
                    // start at index 1; for example, three returned couriers give a list of size
                    // four. selectedCourierIndex is not changed here, so it keeps pointing at the
                    // same position in the new list.
                    PublicFormatBean courierResponse = new Gson().fromJson(result.toString(), PublicFormatBean.class);
                    courierList.clear();
                    PublicFormatBean bean = new PublicFormatBean();
                    PublicFormatBean.CourierList mdata = bean.new CourierList();
                    mdata.id = "0";
                    mdata.name = "全部配送员";
                    courierList.add(mdata);
                    courierList.addAll(courierResponse.data.courierList);
                    // The open dialog's adapter wraps this same courierList instance, so notifying
                    // it is enough to show the new entries.
                    if (courierDialog != null && courierDialog.isShowing()) {
                        ListView courierListView = (ListView) courierDialog.findViewById(R.id.lv_shop);
                        ((CourierAdapter) courierListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception exception) {

        }

        @Override
        public void onObjectFailure(Object result, int requestCode, Exception exception) {

        }
    };

    @Override
    public void initData() {
        // For example, at 14:37 the end label reads today's date with "14:37" and the start label
        // reads today's date with "00:00", so the default range runs from midnight to now.
        defaultEndTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        defaultStartTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " " + "00:00";
        HashMap<String, String> map = new HashMap<>();

        // map is empty here, so the courier request carries only the common parameters that
        // GetRequest adds.
        requestParams.putAll(map);
        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        // The response arrives with requestCode 2, and onJsonResponse uses that to recognise it.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getwaimaicourier, httpCallback, 2, DeliverymenActivity.this);
    }

    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Shared by the adapter, the response handler and onClick, so it must be changed in place
     * rather than replaced, or an open adapter would stop seeing updates.
     */
    private ArrayList<PublicFormatBean.CourierList> courierList = new ArrayList<>();
    private int selectedCourierIndex = 0;
    /**
     * Holds the row ticked in the open dialog; it is reset from selectedCourierIndex each time the
     * dialog opens.
     */
    private int pendingCourierIndex = 0;

    private Dialog courierDialog;

    /**
     * The adapter keeps the caller's list reference rather than a copy, which lets it follow
     * refreshes made by the response handler.
     */
    public class CourierAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean.CourierList> couriers;

        public CourierAdapter(ArrayList<PublicFormatBean.CourierList> couriers) {
            super(couriers);
            this.couriers = couriers;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CourierViewHolder holder = null;
            PublicFormatBean.CourierList item = couriers.get(position);
            View view = null;
            // Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                holder = new CourierViewHolder();
                view = View.inflate(DeliverymenActivity.this, R.layout.item_select_shop, null);
                holder.courierNameView = (TextView) view.findViewById(R.id.tv_shop_name);
                holder.selectStateView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CourierViewHolder) convertView.getTag();
            }
            holder.courierNameView.setText(item.name);
            // The tick mirrors pendingCourierIndex, so notifyDataSetChanged is enough to move it.
            if (position == pendingCourierIndex) {
                holder.selectStateView.setBackgroundResource(R.mipmap.selected);
            } else {
                holder.selectStateView.setBackgroundResource(R.mipmap.select);
            }
            return view;
        }

    }

    public class CourierViewHolder {
        public TextView courierNameView;
        public ImageView selectStateView;
    }

    /**
     * Returns early if the dialog is already showing, so a second click does not stack dialogs.
     * Copying selectedCourierIndex into pendingCourierIndex means taps from an earlier cancelled
     * dialog are not carried over.
     */
    public void showCourierDialog() {
        if (courierDialog != null && courierDialog.isShowing()) {
            return;
        }
        pendingCourierIndex = selectedCourierIndex;

        View view = View.inflate(this, R.layout.dialog_select_acount, null);
        final ListView listView = (ListView) view.findViewById(R.id.lv_shop);

        TextView tvExitAcount = (TextView) view.findViewById(R.id.tv_exit_acount);
        TextView tvConfirmAcount = (TextView) view.findViewById(R.id.tv_confirm_acount);
        // Both buttons go to this activity's onClick, which tells them apart by view id.
        tvExitAcount.setOnClickListener(this);
        tvConfirmAcount.setOnClickListener(this);

        final CourierAdapter adapter = new CourierAdapter(courierList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is held in pendingCourierIndex. Confirm copies it into
                // selectedCourierIndex and the label, and cancel leaves the previous choice.
                pendingCourierIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    View childAt = listView.getChildAt(i);
                    ImageView stateView = (ImageView) childAt.findViewById(R.id.iv_select_state);
                    if (i == pendingCourierIndex) {
                        stateView.setBackgroundResource(R.mipmap.selected);
                    } else {
                        stateView.setBackgroundResource(R.mipmap.select);
                    }
                }
                // Rebinding through getView redraws every row's tick from pendingCourierIndex,
                // including rows the loop above does not touch.
                adapter.notifyDataSetChanged();
            }
        });

        // The dialog is kept in a field so that onClick and the network callback can reach it
        // later.
        courierDialog = DialogUtils.BottonDialog(this, view);
        courierDialog.show();
    }

    @Override
    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_from_type, R.id.bt_statistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                // Both labels use the same picker mode; only the target TextView differs.
                showTimePicker(mTvOrderEndTime, true);
                break;
            case R.id.ll_from_type:
                // After initView the list holds at least the placeholder, so this check fails only
                // if the list has been emptied.
                if (courierList != null && courierList.size() > 0) {
                    showCourierDialog();
                }
                break;
            case R.id.tv_exit_acount: {
                // Cancel closes without copying pendingCourierIndex, so the previous choice and
                // label stay as they were.
                courierDialog.cancel();
                break;
            }
            case R.id.tv_confirm_acount: {
                courierDialog.cancel();
                // pendingCourierIndex is only ever set from a list position or from
                // selectedCourierIndex, so this check passes in the flows shown here.
                if (pendingCourierIndex != -1) {
                    selectedCourierIndex = pendingCourierIndex;
                    mTvFromType.setText(courierList.get(selectedCourierIndex).name);
                }
                break;
            }
            case R.id.bt_statistics:
                // Checks run in order and only the first failing message is shown. The date checks
                // come last, so they only parse times once both labels have text.
                String result = "";
                if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    result = "请选择开始时间";
                } else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                    result = "请选择结束时间";
                } else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
                    result = "请选择配送员";
                } else if (TextUtils.isEmpty(mEtStart.getText().toString().trim())) {
                    result = "请输入订单超时最小时间";
                } else if (TextUtils.isEmpty(mEtEnd.getText().toString().trim())) {
                    result = "请输入订单超时最大时间";
                } else if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    result = "结束时间需要大于开始时间！";
                } else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
                    result = "统计周期不能超过31天！";
                }
                if (!TextUtils.isEmpty(result)) {
                    UIUtils.showToastSafe(result);
                } else {
                    Intent intent = new Intent(this, DeliverymenResultActivity.class);
                    // Seconds are added so the range covers whole minutes: a start of "00:00"
                    // becomes "00:00:00" and an end of "14:37" becomes "14:37:59".
                    intent.putExtra("begin_time", mTvOrderStartTime.getText().toString().trim() + ":00");
                    intent.putExtra("end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
                    // For the placeholder this sends id "0", which stands for all couriers.
                    intent.putExtra("courier_id", courierList.get(selectedCourierIndex).id);
                    intent.putExtra("courier_name", courierList.get(selectedCourierIndex).name);
                    // The maximum comes from mEtEnd and the minimum from mEtStart, matching the
                    // validation messages above.
                    intent.putExtra("order_timeout_max", mEtEnd.getText().toString().trim());
                    intent.putExtra("order_timeout_min", mEtStart.getText().toString().trim());
                    startActivity(intent);
                }
                break;
        }
    }
}
