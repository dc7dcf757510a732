/*
 * Lets a merchant pick a time range and a shop, checks the choice, and opens the fast scan order
 * statistics result screen with it. initData reads the stored credentials, builds today's default
 * range and asks the server for the merchant's shops. requestCallback fills shopList when the
 * reply with tag 1 arrives. initView shows the default times and seeds shopList with an all-shops
 * entry, so a shop can be picked before that reply comes back. A bottom dialog holds its tentative
 * shop choice in pendingIndex until confirm copies it into selectedIndex, which the statistics
 * button reads.
 */
package com.velnora.zhipuzi.seller.function.statistics.fastscansta;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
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

public class FastScanXiaDanActivity  extends StatcisAbsCommonActivity {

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
    @BindView(R.id.tv_shop_info)
    TextView mTvShopInfo;
    @BindView(R.id.ll_select_shop)
    LinearLayout mLlSelectShop;
    @BindView(R.id.bt_statistics)
    Button mBtStatistics;
    private String username;
    private String password;
    /**
     * Index 0 holds the all-shops entry with shop_id "0", and the server rows follow it. The
     * dialog adapter keeps this same list object, so clearing and refilling it here changes what
     * the dialog shows.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList = new ArrayList<>();
    private GetShopNameListResponse.ShopNameInfo allShopInfo;
    private Dialog shopDialog;
    private Boolean initialized = true;
    /**
     * Committed shop choice, read when building the result intent and shown in mTvShopInfo.
     */
    private int selectedIndex = 0;
    /**
     * Tentative choice while the dialog is open; the adapter highlights this row and confirm
     * copies it into selectedIndex.
     */
    private int pendingIndex = 0;
    private SharedPreferences preferences;
    /**
     * Both times use the yyyy-MM-dd HH:mm form, which the result intent later extends with
     * seconds.
     */
    private String currentTime;
    private String startTime;

    /**
     * 显示选择商铺
     */
    public void showShopDialog() {
        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        if (shopDialog == null || !shopDialog.isShowing()) {
            // Starts the highlight from the committed choice, so a pick left over from a dismissed
            // dialog is dropped.
            pendingIndex = selectedIndex;
            View shopView = View.inflate(this, R.layout.dialog_select_shop, null);
            final ListView listView = (ListView) shopView.findViewById(R.id.lv_shop);
            TextView exit = (TextView) shopView.findViewById(R.id.tv_exit);
            TextView confirm = (TextView) shopView.findViewById(R.id.tv_confirm);
            // Exit and confirm clicks go to this activity's onClick and are handled by its tv_exit
            // and tv_confirm cases.
            exit.setOnClickListener(this);
            confirm.setOnClickListener(this);
            final ShopListAdapter adapter = new ShopListAdapter(shopList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    pendingIndex = position;
                    // Repaints the icons of the rows now attached to the list, using the
                    // ViewHolder that getView stored as each child's tag.
                    for (int i = 0; i < listView.getChildCount(); i++) {
                        ViewHolder viewHolder = (ViewHolder) listView.getChildAt(i).getTag();
                        viewHolder.stateView.setBackgroundResource(i == pendingIndex ? R.mipmap.selected : R.mipmap.select);
                    }
                    // Also asks the adapter to rebind, so getView recolours the rows against the
                    // new pendingIndex.
                    adapter.notifyDataSetChanged();
                }
            });
            shopDialog = DialogUtils.BottonDialog(this, shopView);
            shopDialog.show();
        }
    }

    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        // Missing keys give empty strings, and those are sent as they are.
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        // At 14:37, for example, currentTime ends in 14:37 and startTime ends in 00:00 of the same
        // day, so the default range covers today up to now.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        currentTime = sdf.format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";

        //获取当前登录的商户属于的商铺列表
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getshopnamelistUrl);
        // Keeps a copy of the plain parameters in requestParams.
        requestParams.putAll(params);
        HashMap<String, String> decrypt = GetRequest2.old(params);
        // Tag 1 marks this request, and requestCallback parses only replies that carry that tag.
        OkhttpUtils.getInstance().excuteOnUiThread(10, decrypt, HttpUrl.getshopnamelistUrl, requestCallback, 1, this);


    }

    @Override
    public void initView() {
        // This method reads startTime and currentTime, so initData has to run before it or both
        // time fields show nothing.
        setContentView(R.layout.activity_public_time_shop);
        ButterKnife.bind(this);
        mToolbar.setTitleText("快餐扫码下单订单统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(currentTime);
        // Seeds the list with only the all-shops entry so the label and the dialog work before the
        // reply; the callback rebuilds the same first entry.
        shopList.clear();
        GetShopNameListResponse.ShopNameInfo shopInfo = new GetShopNameListResponse().new ShopNameInfo();
        shopInfo.shop_id = "0";
        shopInfo.shop_name = "全部店铺";
        shopList.add(shopInfo);
        // selectedIndex is 0 at this point, so the label starts with the all-shops name.
        mTvShopInfo.setText(shopList.get(selectedIndex).shop_name);
    }

    @OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_order_start_time:
                showTimePicker(mTvOrderStartTime, true);
                break;
            case R.id.ll_order_end_time:
                showTimePicker(mTvOrderEndTime, true);
                break;

            case R.id.ll_select_shop:
                if (shopList != null && shopList.size() > 0) {
                    showShopDialog();
                }
                break;
            case R.id.bt_statistics:
                // The checks run in a fixed order: start time, end time, shop, end not earlier
                // than start, then the range limit. The first check that fails picks the toast
                // message, and nothing is opened.
                String toastMsg = "";
                boolean canSend = false;
                if (!TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
                            // In both comparisons the end time is passed first and the start time
                            // second.
                            if(isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(),mTvOrderStartTime.getText().toString().trim())){
                                if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(),mTvOrderStartTime.getText().toString().trim())) {
                                    canSend = true;
                                } else {
                                    toastMsg = "统计周期不能超过31天！";
                                }
                            }else{
                                toastMsg = "结束时间需要大于开始时间！";
                            }
                        } else {
                            toastMsg = "请选择店铺";
                        }
                    } else {
                        toastMsg = "请选择结束时间";
                    }
                } else {
                    toastMsg = "请选择开始时间";
                }
                if (canSend) {
                    Intent intent = new Intent(FastScanXiaDanActivity.this, FastScanXiaDanResultActivity.class);
                    // The shown times have minutes only, so :00 and :59 are appended to cover
                    // whole minutes; an end of 14:37 is sent as 14:37:59.
                    intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim()+":00");
                    intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim()+":59");
                    // Uses the committed selectedIndex, not pendingIndex, so a shop that was
                    // picked but not confirmed is ignored.
                    intent.putExtra("shop_id", shopList.get(selectedIndex).shop_id);
                    intent.putExtra("shop_name", shopList.get(selectedIndex).shop_name);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe(toastMsg);
                }
                break;
            case R.id.tv_confirm:
                // The dialog is cancelled first, and only then are selectedIndex and the label
                // updated from pendingIndex.
                shopDialog.cancel();
                if (pendingIndex != -1) {
                    selectedIndex = pendingIndex;
                    mTvShopInfo.setText(shopList.get(pendingIndex).shop_name);
                }
                break;
            case R.id.tv_exit:
                // Exit leaves selectedIndex unchanged, and the next opening resets pendingIndex
                // from it.
                shopDialog.cancel();
                break;

        }
    }

    /**
     * Handles the shop list reply. Only onJsonResponse with tag 1 and onRetry act; the other
     * callbacks are empty.
     */
    private com.velnora.zhipuzi.seller.base.HttpCallback requestCallback = new com.velnora.zhipuzi.seller.base.HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject jsonObject, int tag) {
            if(tag == 1) {
                Gson gson = new Gson();
                // Parses the whole reply into GetShopNameListResponse and takes the shops from
                // data.rows.
                GetShopNameListResponse getShopNameListResponse = gson.fromJson(jsonObject.toString(), GetShopNameListResponse.class);

                // Rebuilds the list from scratch with a fresh all-shops entry first, so repeated
                // replies do not duplicate rows.
                shopList.clear();
                allShopInfo = new GetShopNameListResponse().new ShopNameInfo();
                allShopInfo.shop_id = "0";
                allShopInfo.shop_name = "全部店铺";
                shopList.add(allShopInfo);
                shopList.addAll(getShopNameListResponse.data.rows);
                // If the dialog is open when the reply lands, its adapter is told to redraw,
                // because it shares shopList.
                if (shopDialog != null && shopDialog.isShowing()) {
                    ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                    ((ShopListAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                }
            }

        }
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int tag) {

        }


        @Override
        public void onFailure(Call call, int tag, Exception e) {

        }

        @Override
        public void onObjectFailure(Object bean, int tag, Exception e) {

        }

        @Override
        public void onRetry(int tag) {
            // Sends the user to the login screen.
            startActivity(new Intent(FastScanXiaDanActivity.this, LoginActivity.class));
        }
    };
    /**
     * Filled in initData with the parameters of the shop list request.
     */
    private Map<String, String> requestParams = new HashMap<>();


    /**
     * Binds the shopList rows in the dialog, giving the row at pendingIndex the selected icon and
     * every other row the plain icon.
     */
    public class ShopListAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> shopNameList;

        public ShopListAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> datas) {
            super(datas);
            shopNameList = datas;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            GetShopNameListResponse.ShopNameInfo shopNameInfo = shopNameList.get(i);
            // Inflates a row and caches its views in a new ViewHolder only when no recycled view
            // is passed; recycled rows reuse their tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(FastScanXiaDanActivity.this, R.layout.item_select_shop, null);
                viewHolder.shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
                viewHolder.stateView = (ImageView) view.findViewById(R.id.iv_select_state);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.shopNameView.setText(shopNameInfo.shop_name);
            // Both branches set the icon, so a recycled row never keeps an old highlight.
            if (i == pendingIndex) {
                viewHolder.stateView.setBackgroundResource(R.mipmap.selected);
            } else {
                viewHolder.stateView.setBackgroundResource(R.mipmap.select);
            }
            return view;
        }
    }


    /**
     * Holds a row's views. It is stored as the row's tag and read back both by getView and by the
     * item click loop.
     */
    public class ViewHolder {
        TextView shopNameView;
        ImageView stateView;
    }
}
