/*
 * Shows a paged, pull-to-refresh list of checkstand orders and lets each order be sent to a print
 * service. initData reads the stored login and a permission flag from preferences, and initView
 * builds the list and starts the first load through onRefresh. onRefresh and onLoadMore set
 * loadMode and call loadOrders, which sends the request through OkhttpUtils with requestCallback.
 * The callback merges each answer into the rows list, which the adapter reads directly. page holds
 * the next page to request, and loadMode tells the callback whether to replace the rows or append
 * to them.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CheckStandActivity extends BaseActivity {
    private String username;
    private String password;
    private SharedPreferences preferences;
    /**
     * Kept as a string: loadOrders only fetches when it equals "true", and an absent preference
     * reads as "", which counts as no permission.
     */
    private String isCashierListEnabled;
    private MessageDialog loadingDialog;
    private CheckStandAdapter adapter;
    /**
     * The adapter holds this same list object, so clearing or adding rows here and then calling
     * notifyDataSetChanged updates the screen.
     */
    private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
    /**
     * Only the first request opens the blocking loading dialog; later loads rely on the pull
     * indicator alone.
     */
    private boolean isFirstLoad = true;
    /**
     * Next page for load-more; a refresh resets it to 1 and each answer with at least one row
     * raises it by one.
     */
    private int page = 1;
    /**
     * 1 means refresh and 2 means load-more; it picks the flag 0 or 4 in loadOrders and is read
     * again when answers arrive.
     */
    private int loadMode = 1;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView myXlistView;

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        isCashierListEnabled = preferences.getString("is_shouyintai_list", "");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pull_fresh);
        ButterKnife.bind(this);
        mToolbar.setTitleText("收银台订单");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });

        adapter = new CheckStandAdapter(rows);
        myXlistView.setAdapter(adapter);
        // BOTH enables pull-down refresh and pull-up loading, and the labels are set separately
        // for the end layout (false, true) and the start layout (true, false).
        myXlistView.setMode(PullToRefreshBase.Mode.BOTH);
        myXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
        myXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        myXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
        myXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        myXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        myXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        myXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                onLoadMore();
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                onRefresh();
            }
        });

        // Loads the first page as soon as the list is ready.
        onRefresh();

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Requests the current value of page without changing it; only the callback moves it forward.
     */
    public void onLoadMore() {
        loadMode = 2;
        loadOrders(page + "", HttpUrl.getshouyinlistUrl);
    }

    /**
     * Asks the server for page "0" while resetting page to 1. For example, a refresh sends 0 and a
     * non-empty answer makes page 2, so the first load-more sends "2" and then page becomes 3.
     */
    public void onRefresh() {
        loadMode = 1;
        page = 1;
        loadOrders(0 + "", HttpUrl.getshouyinlistUrl);
    }

    private Map<String, String> requestParams = new HashMap<>();

    private void loadOrders(String page, String url) {
        // Any value other than exactly "true" shows a no-permission toast and ends the pull
        // indicator without sending a request.
        if (isCashierListEnabled.equals("true")) {
            if (isFirstLoad) {
                loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
                loadingDialog.show();
                isFirstLoad = false;
            }
            Map<String, String> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            params.put("page", page);
            params.put("url", url);
            requestParams.putAll(params);
            // The map holds the stored credentials, the page and the url, and GetRequest2.old
            // turns it into the values that are sent.
            HashMap<String, String> values = GetRequest2.old(params);
            // Flag 0 marks a refresh and 4 marks a load-more; the callback gets it back in
            // onJsonResponse to decide between replacing and appending.
            OkhttpUtils.getInstance().excuteOnUiThread(10, values, url, requestCallback, loadMode == 1 ? 0 : 4, this);
        } else {
            UIUtils.showToastSafe("您没有查看收银台订单的权限");
            myXlistView.onRefreshComplete();
        }
    }

    /**
     * Each handler dismisses the loading dialog if it is still showing, so the dialog closes
     * however the request ends.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int flag) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int flag) {
            // A load-more answer (4) that arrives after a later refresh was started is dropped.
            if (flag == 0 || (flag == 4 && loadMode == 2)) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Only a refresh clears the list first; a load-more appends to what is already
                // shown.
                if (flag == 0) {
                    rows.clear();
                }

                // The whole answer is parsed with Gson and must carry data.rows, whose size is
                // read next.
                PublicFormatBean bean = new Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                // page advances only when rows came back. For example, if page is 3 and the answer
                // is empty, the next pull asks for 3 again.
                if (bean.data.rows.size() > 0) {
                    page++;
                }
                rows.addAll(bean.data.rows);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Both load modes stop the pull animation the same way, and the null checks cover the
            // time when the list field has been cleared.
            switch (loadMode) {
                case 1:
                    if (myXlistView != null) myXlistView.onRefreshComplete();
                    break;
                case 2:
                    if (myXlistView != null) myXlistView.onRefreshComplete();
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
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // After closing the dialog, the user is sent to the login screen.
            startActivity(new Intent(CheckStandActivity.this, LoginActivity.class));
        }
    };


    /**
     * Builds each row from the shared list with a recycled ViewHolder and attaches a print handler
     * to each row.
     */
    public class CheckStandAdapter extends BaseListAdapter {
        private ArrayList<PublicFormatBean.PublicRows> rows;

        public CheckStandAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(rows);
            this.rows = rows;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            final PublicFormatBean.PublicRows orderRow = rows.get(position);
            // A row view is inflated only when none is recycled, and its holder is stored in the
            // view's tag so reuse skips the view lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = UIUtils.inflate(R.layout.item_check_stand_list);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
                viewHolder.printButton= (TextView) convertView.findViewById(R.id.tv_print);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.receivableText = (TextView) convertView.findViewById(R.id.tv_one);
                viewHolder.payTypeText = (TextView) convertView.findViewById(R.id.tv_two);
                viewHolder.changeText = (TextView) convertView.findViewById(R.id.tv_three);
                viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_four);
                viewHolder.memoText = (TextView) convertView.findViewById(R.id.tv_five);
                viewHolder.promotionText = (TextView) convertView.findViewById(R.id.tv_six);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameText.setText(orderRow.shouyintai_name);
            viewHolder.receivableText.setText("应收金额：￥" + orderRow.yingshou);

            String yingshou = orderRow.yingshou;
            String value = orderRow.value;
            String discounted_price = orderRow.discounted_price;

            // Change is receivable minus the paid value minus the discount, in exact decimals; for
            // example 100.00 − 80.00 − 5.00 gives 15.00. Each string must be a plain number,
            // because new BigDecimal throws NumberFormatException otherwise.
            BigDecimal halfDown = new BigDecimal(yingshou);
            BigDecimal setScale = new BigDecimal(value);
            BigDecimal bigDecimalScale = new BigDecimal(discounted_price);

            BigDecimal remainder = halfDown.subtract(setScale).subtract(bigDecimalScale);

            viewHolder.changeText.setText("找零：￥" + remainder);
            viewHolder.promotionText.setText(orderRow.promotion_method + "：￥" + orderRow.discounted_price);
            viewHolder.timeText.setText("收款时间：" + orderRow.complete_time);
            viewHolder.memoText.setText("顾客留言：" + orderRow.memo);


            // charge_type_number picks the icon: "3" vippay, "1" or "4" wechatpay, "2" or "5"
            // alipay. Any other value clears the icon so a recycled row shows no old image, and
            // the text is the same in every branch.
            if ("3".equalsIgnoreCase(orderRow.charge_type_number)) {
                viewHolder.iconView.setImageResource(R.mipmap.vippay);
                viewHolder.payTypeText.setText(orderRow.charge_type + "：￥" + orderRow.value);
            } else if ("1".equalsIgnoreCase(orderRow.charge_type_number) || "4".equalsIgnoreCase(orderRow.charge_type_number) ) {
                viewHolder.iconView.setImageResource(R.mipmap.wechatpay);
                viewHolder.payTypeText.setText(orderRow.charge_type + "：￥" + orderRow.value);
            } else if ("2".equalsIgnoreCase(orderRow.charge_type_number) || "5".equalsIgnoreCase(orderRow.charge_type_number)) {
                viewHolder.iconView.setImageResource(R.mipmap.alipay);
                viewHolder.payTypeText.setText(orderRow.charge_type + "：￥" + orderRow.value);
            } else {
                viewHolder.iconView.setImageDrawable(null);
                viewHolder.payTypeText.setText(orderRow.charge_type + "：￥" + orderRow.value);
            }
            // The listener is set again on every bind, so each handler captures this row's
            // orderRow and not the order of a recycled row.
            viewHolder.printButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // A USB-printer device always uses USBGpService. The model/manufacturer match
                    // uses NineSiPrintService and the HDX device uses USBGpService when their
                    // flags are on. Otherwise is_use_gprs_print, true when absent, stops with a
                    // toast, and only when it is off is PrinterService used.
                    if (HardwareUtils.DeviceType()==HardwareUtils.TYPE_USB_PRINTER){
                        intent = new Intent(CheckStandActivity.this, USBGpService.class);
                    } else if (Build.MODEL.toLowerCase().contains("V7".toLowerCase()) && Build.MANUFACTURER.toLowerCase().contains("SIMCOM".toLowerCase())) {
                        if (preferences.getBoolean("is_use_ninesi_print", true)) {
                            intent = new Intent(CheckStandActivity.this, NineSiPrintService.class);
                        } else if (preferences.getBoolean("is_use_gprs_print",true)){
                            UIUtils.showToastSafe("目前收银台暂时只支持蓝牙打印哦！");
                            return;
                        } else {
                            intent = new Intent(CheckStandActivity.this, PrinterService.class);
                        }
                    } else if(HardwareUtils.IsHDX() ){
                        if (BaseApplication.getPrefs().getBoolean("is_use_usb_print",true)){
                            intent = new Intent(CheckStandActivity.this, USBGpService.class);
                        }else if (preferences.getBoolean("is_use_gprs_print",true)){
                            UIUtils.showToastSafe("目前收银台暂时只支持蓝牙打印哦！");
                            return;
                        } else {
                            intent = new Intent(CheckStandActivity.this, PrinterService.class);
                        }
                    } else if (preferences.getBoolean("is_use_gprs_print",true)) {
                        UIUtils.showToastSafe("目前收银台暂时只支持蓝牙打印哦！");
                        return;
                    } else {
                        intent = new Intent(CheckStandActivity.this, PrinterService.class);
                    }
                    // Each branch that gets here has set intent, and the chosen service receives
                    // the action name and the order row as an extra.
                    intent.setAction("action_print_shouyintai");
                    intent.putExtra("orderRowInfo", orderRow);
                    startService(intent);
                }
            });

            return convertView;
        }

    }

    /**
     * Holds one row's views, and getView stores it in the row view's tag.
     */
    public class ViewHolder {
        public TextView nameText;
        public TextView receivableText;
        public TextView payTypeText;
        public TextView changeText;
        public TextView promotionText;
        public TextView timeText;
        public TextView memoText;
        public TextView printButton;
        private ImageView iconView;
    }
}
