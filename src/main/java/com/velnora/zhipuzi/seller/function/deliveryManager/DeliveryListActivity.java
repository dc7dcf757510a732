/*
 * Lists the couriers the seller manages, each row showing a photo, name, shop and phone, and opens
 * the courier editor for a new or an existing entry. initData reads the credentials and two
 * permission flags, creates the backing list and the adapter, and starts a first load. onResume
 * loads again, so the list is fetched on entry and on every return to the screen. loadDeliverers
 * posts the stored username and password to the courier endpoint, and the callback replaces
 * deliveryRows and refreshes the adapter. deliveryRows is shared by the adapter, the row click
 * handler and the callback.
 */
package com.velnora.zhipuzi.seller.function.deliveryManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeliveryListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.xlv_content)
    PullToRefreshListView myXlistView;
    private DeliveryListAdapter adapter;
    private String username, password, listPermission, createPermission;
    private ArrayList<PublicFormatBean.PublicRows> deliveryRows;
    private final int offset = 0;
    private SharedPreferences prefs;
    private MessageDialog loadingDialog;
    /**
     * Cleared by the first loadDeliverers call, so only the earliest of the loads from initData
     * and onResume shows the dialog.
     */
    private boolean firstLoad = true;

    @Override
    public void onClick(View view) {
    }

    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        listPermission = prefs.getString("is_couriermanage_list", "");
        createPermission = prefs.getString("is_couriermanage_create", "");
        deliveryRows = new ArrayList<>();
        // createPermission is read above because initView uses it to decide whether the toolbar
        // shows a create entry.
        if (myXlistView == null) {
            initView();
        }
        adapter = new DeliveryListAdapter(deliveryRows);

        // Loads here as well as in onResume. Because onJsonResponse clears the list first,
        // overlapping replies never leave duplicate rows.
        loadDeliverers();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pull_fresh);
        ButterKnife.bind(this);

        mToolbar.setTitleText("配送员列表");
        if (!createPermission.equalsIgnoreCase("false")) {
            mToolbar.setMenuText("新建");
        }
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                Intent intent = new Intent(DeliveryListActivity.this, CreateDeliveryActivity.class);
                // Storing true before the launch marks the menu path, while a row tap stores false
                // under the same key.
                prefs.edit().putBoolean("isCreateDelivery", true).apply();
                startActivity(intent);
            }
        });

        myXlistView.setMode(PullToRefreshBase.Mode.DISABLED);
        myXlistView.setAdapter(adapter);
        myXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same one-based mapping as the group list: position 1 opens deliveryRows.get(0),
                // and position 0 or any position past the data does nothing. Only the id is passed
                // as an extra.
                if (i > 0 && i <= deliveryRows.size()) {
                    Intent intent = new Intent(DeliveryListActivity.this, CreateDeliveryActivity.class);
                    intent.putExtra("id", deliveryRows.get(i - 1).id);
                    prefs.edit().putBoolean("isCreateDelivery", false).apply();
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDeliverers();
    }

    private void loadDeliverers() {
        // Exact, case-sensitive match on "false", so an empty or absent value lets the request go
        // ahead.
        if (listPermission.equals("false")) {
            UIUtils.showToastSafe("您没有查看配送员列表的权限！");
        } else {
            if (firstLoad) {
                loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载数据，请稍等……");
                loadingDialog.show();
                firstLoad = false;
            }
            Map<String, String> map = new HashMap<>();
            map.put("username", username);
            map.put("password", password);
            map.put("url", HttpUrl.getcourierUrl);
            params.putAll(map);
            HashMap<String, String> map2 = GetRequest2.old(map);
            // Request id 0 here is the id handled in onJsonResponse.
            OkhttpUtils.getInstance().excuteOnUiThread(10, map2, HttpUrl.getcourierUrl, callback, 0, this);
        }
    }

    /**
     * Renders courier rows from the activity's deliveryRows and loads remote photos through one
     * BitmapUtils created with the adapter.
     */
    public class DeliveryListAdapter extends BaseListAdapter {

        private ArrayList<PublicFormatBean.PublicRows> rows;
        private BitmapUtils imageLoader;

        public DeliveryListAdapter(ArrayList<PublicFormatBean.PublicRows> rows) {
            super(deliveryRows);
            this.rows = rows;
            imageLoader = new BitmapUtils(DeliveryListActivity.this);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            PublicFormatBean.PublicRows item = deliveryRows.get(i);
            DeliveryViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(DeliveryListActivity.this, R.layout.item_delivery_list, null);
                holder = new DeliveryViewHolder();
                holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_add_height_test);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_delivery_list_img);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_delivery_list_name);
                holder.shopNameView = (TextView) convertView.findViewById(R.id.tv_delivery_list_shop_name);
                holder.phoneView = (TextView) convertView.findViewById(R.id.tv_delivery_list_phone);
                convertView.setTag(holder);
            } else {
                holder = (DeliveryViewHolder) convertView.getTag();
            }
            // Recycled views need both branches, or a header strip shown for row 0 would remain on
            // a reused view at another position.
            if (i == 0) {
                holder.layout.setVisibility(View.VISIBLE);
            } else {
                holder.layout.setVisibility(View.GONE);
            }
            holder.nameView.setText(item.name);
            holder.shopNameView.setText(item.shop_name);
            holder.phoneView.setText(item.phone);
            // A null or empty head_picture falls back to the bundled placeholder, and setting it
            // explicitly also clears a photo left on a recycled ImageView. A non-empty value is
            // appended to a fixed image host to form the address.
            if (!TextUtils.isEmpty(item.head_picture)) {
                imageLoader.display(holder.imageView, "http://img.storefront.example/" + item.head_picture);
            } else {
                holder.imageView.setImageResource(R.mipmap.delivery_list_photo);
            }
            return convertView;
        }

        public class DeliveryViewHolder {
            private LinearLayout layout;
            private ImageView imageView;
            private TextView nameView, shopNameView, phoneView;
        }
    }


    private HttpCallback callback = new HttpCallback() {
        // One Gson instance is kept by the callback and reused for every response.
        Gson gson=new Gson();
        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {
        }
        @Override
        public void onFailure(okhttp3.Call call, int code, Exception ex) {
            // Failure, success and retry each dismiss the loading dialog so that it does not stay
            // up after these outcomes, and retry also sends the user to the login screen.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            startActivity(new Intent(DeliveryListActivity.this,LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int id) {
            // Only request id 0 is handled. The whole JSON object is mapped onto PublicFormatBean,
            // and its data.rows replace the current list.
            switch (id) {
                case 0:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    PublicFormatBean item=gson.fromJson(jsonObject.toString(),PublicFormatBean.class);
                    deliveryRows.clear();
                    deliveryRows.addAll(item.data.rows);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Holds the latest request parameters, and each load rewrites the same three keys.
     */
    private Map<String, String> params = new HashMap<>();
}
