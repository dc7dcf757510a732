/*
 * Edits a shop's basic details. On start it reads the stored credentials and the shop id from the
 * launching intent, starts an AMap location fix and requests the saved details, then fills the
 * form from the reply. Every request goes through OkhttpUtils with the shared requestCallback, and
 * the numeric request id (4 for loading, 5 for saving) picks the branch in onJsonResponse. The
 * latitude and longitude text views are written by the location fix, the server reply and the map
 * picker result, and whichever writes last is what saveBasicInfo sends.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements AMapLocationListener itself, so initLocation can register this activity and receive
 * fixes in onLocationChanged.
 */
public class ShopBasicActivity extends BaseActivity implements AMapLocationListener {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_add_shop_tag)
    EditText et_add_shop_tag;
    @BindView(R.id.et_add_shop_name)
    EditText et_add_shop_name;
    @BindView(R.id.et_add_shop_phone)
    EditText et_add_shop_phone;
    @BindView(R.id.et_add_shop_address)
    EditText et_add_shop_address;
    @BindView(R.id.et_add_shop_describe)
    EditText et_add_shop_describe;
    @BindView(R.id.tv_getlocation)
    TextView mTvGetlocation;
    @BindView(R.id.tv_add_shop_latitude)
    TextView tv_add_shop_latitude;
    @BindView(R.id.tv_add_shop_longitude)
    TextView tv_add_shop_longitude;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    private SharedPreferences prefs;
    private String username;
    private String password;
    /**
     * Read from the "shopid" intent extra in initData and sent as shop_id by both the load and the
     * save request.
     */
    private static String shopId;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    /**
     * Position in degrees handed to the map picker; both stay 0.0 until a location fix, a server
     * value or a map pick fills them.
     */
    private double latitude;
    private double longitude;
    /**
     * typeId and categoryId start empty and change only when the load reply arrives, so a save
     * made before that reply sends empty strings for type_id and category_id.
     */
    private String typeId = "";
    private String shopTag;
    private String shopName;
    private String categoryId = "";
    private String orderPhone;
    /**
     * coordinateX holds the latitude and coordinateY the longitude, both as text, matching the
     * coordinate_x and coordinate_y request keys.
     */
    private String coordinateX;
    private String coordinateY;
    private String shopAddress;
    private String shopDescribe;
    /**
     * Set only from the load reply and sent back unchanged on save, because the form has no field
     * for it.
     */
    private String orderPrefix;

    /**
     * Shop id taken from a reply that carries shop_id; the dialog button passes it on to the shop
     * settings screen.
     */
    private String newShopId;
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Shared by the load and the save request. The numeric request id given to OkhttpUtils decides
     * which branch of onJsonResponse handles a reply, and this screen adds no handling for
     * failures.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestId, Exception e) {

        }

        @Override
        public void onJsonSuccess(JSONObject object, int requestId) {

        }

        @Override
        public void onRetry(int requestId) {
            // A retry signal sends the user to the login screen; this activity stays open
            // underneath.
            Intent intent = new Intent(ShopBasicActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject object, int requestId) {
            Gson gson = new Gson();
            PublicFormatBean2 publicFormatBean;
            switch (requestId) {
                case 3:
                    // A reply with a non-empty shop_id opens the dialog that leads to shop
                    // settings; an empty id shows an error toast instead.
                    publicFormatBean = gson.fromJson(object.toString(), PublicFormatBean2.class);
                    newShopId = publicFormatBean.data.shop_id;
                    if (!TextUtils.isEmpty(newShopId)) {
                        showGoShopManagerDialog();
                    } else {
                        UIUtils.showToastSafe("服务器返回出错！");
                    }
                    break;
                case 4:
                    publicFormatBean = gson.fromJson(object.toString(), PublicFormatBean2.class);
                    // Copies every returned field into activity state before fillFields runs, so a
                    // later save also resends values the form never shows, such as type_id,
                    // category_id and order_prefix.
                    shopTag = publicFormatBean.data.tag;
                    shopName = publicFormatBean.data.shopname;
                    typeId = publicFormatBean.data.type_id;
                    coordinateX = publicFormatBean.data.coordinate_x;
                    coordinateY = publicFormatBean.data.coordinate_y;
                    categoryId = publicFormatBean.data.category_id;
                    orderPhone = publicFormatBean.data.orderphone;
                    shopAddress = publicFormatBean.data.shopaddress;
                    shopDescribe = publicFormatBean.data.shopdes;
                    orderPrefix = publicFormatBean.data.order_prefix;
                    // Decides in fillFields whether the tag field stays editable.
                    String edit_shop_num_permission = publicFormatBean.data.edit_shop_num_permission;
                    fillFields(edit_shop_num_permission);//填充数据
                    break;
                case 5:
                    // Save confirmed: show a toast and close the screen.
                    UIUtils.showToastSafe("店铺基本信息修改成功！");
                    finish();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object o, int requestId, Exception e) {

        }
    };

    @Override
    public void initData() {
        // Missing credentials default to empty strings, and those are sent as they are.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        shopId = getIntent().getStringExtra("shopid");
        // The location fix and the details request start together, so the coordinate views end up
        // with whichever result lands last.
        initLocation();
        loadShopInfo(4);
    }


    @Override
    public void initView() {
        setContentView(R.layout.activity_basic_info);
        // Binding must happen before initData's replies and location callbacks can reach the bound
        // views.
        ButterKnife.bind(this);
        mToolbar.setTitleText("基本信息");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
    }

    @Override
    @OnClick({R.id.tv_getlocation, R.id.tv_save})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_getlocation:
                intent = new Intent(this, ShopLocationActivity.class);
                // Coordinates already loaded or picked override the in-memory position, so the map
                // opens at the saved spot. Otherwise it opens at the latest GPS fix, or at 0.0,
                // 0.0 if there is none.
                if (!TextUtils.isEmpty(coordinateX) && !TextUtils.isEmpty(coordinateY)) {
                    latitude = Double.parseDouble(coordinateX);
                    longitude = Double.parseDouble(coordinateY);
                }
                intent.putExtra("mLatitude", latitude);
                intent.putExtra("mLongitude", longitude);

                // Request code 2 is the one onActivityResult checks before it accepts the picked
                // point.
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_save:
                saveBasicInfo();
                break;
        }
    }

    /**
     * 保存信息
     */
    private void saveBasicInfo() {
        // A blank tag is saved as "0", and "  12 " is saved as "12". This check never blocks the
        // save.
        shopTag = TextUtils.isEmpty(et_add_shop_tag.getText().toString().trim()) ? "0" : et_add_shop_tag.getText().toString().trim();
        if (TextUtils.isEmpty(et_add_shop_name.getText().toString().trim())) {
            UIUtils.showToastSafe("请填写店铺名称！");
            return;
        }
        shopName = et_add_shop_name.getText().toString().trim();
        orderPhone = et_add_shop_phone.getText().toString().trim();
        // Name and phone are required; a blank one stops the save with a toast before anything is
        // sent.
        if (TextUtils.isEmpty(orderPhone)) {
            UIUtils.showToastSafe("手机号码不能为空！");
            return;
        }
        shopAddress = et_add_shop_address.getText().toString().trim();
        shopDescribe = et_add_shop_describe.getText().toString().trim();
        // Reads the text views, not the fields, so a GPS fix that only updated the views still
        // counts. If either view is empty the save is refused.
        if (TextUtils.isEmpty(tv_add_shop_latitude.getText().toString().trim())
                || TextUtils.isEmpty(tv_add_shop_longitude.getText().toString().trim())) {
            UIUtils.showToastSafe("自动定位失败，请点击按钮手动标记！");
            return;
        }
        coordinateX = tv_add_shop_latitude.getText().toString().trim();
        coordinateY = tv_add_shop_longitude.getText().toString().trim();

        HashMap<String, String> requestParams0 = new HashMap<>();
        requestParams0.put("username", username);
        requestParams0.put("password", password);
        requestParams0.put("shop_id", shopId);
        requestParams0.put("shopname", shopName);
        requestParams0.put("orderphone", orderPhone);
        // QQ is always sent as an empty string, since the form has no field for it.
        requestParams0.put("QQ", "");
        requestParams0.put("category_id", categoryId);
        requestParams0.put("coordinate_x", coordinateX);
        requestParams0.put("coordinate_y", coordinateY);
        requestParams0.put("order_prefix", orderPrefix);
        requestParams0.put("shopaddress", shopAddress);
        requestParams0.put("shopdes", shopDescribe);
        requestParams0.put("tag", shopTag);
        requestParams0.put("type_id", typeId);
        // The endpoint is put into the parameter map as "url" and also passed as the request URL.
        requestParams0.put("url", HttpUrl.saveshopbasicinfoUrl);
        requestParams.putAll(requestParams0);

        requestParams0 = GetRequest2.old(requestParams0);
        // Request id 5 routes the reply to the branch that shows a success toast and finishes the
        // activity.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams0, HttpUrl.saveshopbasicinfoUrl, requestCallback, 5, this);

    }

    /**
     * 回显店铺基本信息
     *
     * @param permission 权限
     */
    private void fillFields(String permission) {
        // Any permission value other than the exact string "1", including null, switches the tag
        // field to InputType.TYPE_NULL.
        if (!"1".equals(permission)) {
            //没有权限，设置控件不可编辑
            et_add_shop_tag.setInputType(InputType.TYPE_NULL);
        }
        et_add_shop_tag.setText(shopTag);
        et_add_shop_name.setText(shopName);
        et_add_shop_phone.setText(orderPhone);
        et_add_shop_address.setText(shopAddress);
        et_add_shop_describe.setText(shopDescribe);
        // Server coordinates replace whatever a location fix already put in these views.
        tv_add_shop_latitude.setText(coordinateX);
        tv_add_shop_longitude.setText(coordinateY);
    }

    //    请求店铺基本信息
    private void loadShopInfo(int requestId) {
        HashMap<String, String> requestParams0 = new HashMap<>();
        requestParams0.put("username", username);
        requestParams0.put("password", password);
        requestParams0.put("shop_id", shopId);
        requestParams0.put("type", "basic");
        requestParams0.put("url", HttpUrl.getshopinfoUrl);
        requestParams.putAll(requestParams0);

        requestParams0 = GetRequest2.old(requestParams0);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParams0, HttpUrl.getshopinfoUrl, requestCallback, requestId, this);
    }


    //    初始化定位
    private void initLocation() {
        //初始化client
        try {
            // If the client cannot be created, the error is logged and setup stops with
            // locationClient still null. The user must then pick a point on the map, or saving is
            // refused.
            locationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            Log.e("AmapError", "定位初始化失败", e);
            return;
        }
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位回调监听
        locationClient.setLocationListener(this);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data, for example after backing out of the picker, the values shown are
        // kept.
        if (null == data) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 2) {
            // A missing extra reads as 0. For a pick of 31.23 the field becomes the text "31.23".
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            // The string fields are updated too, so reopening the picker starts from this point
            // and not from an older server value.
            coordinateX = latitude + "";
            coordinateY = longitude + "";
            tv_add_shop_latitude.setText(latitude + "");
            tv_add_shop_longitude.setText(longitude + "");

        }

    }

    //定位回调方法
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != location) {
            // Only error code 0 is treated as a valid fix. Any other code is just logged, and the
            // views keep their previous values.
            if (location.getErrorCode() == 0) {
                latitude = location.getLatitude();//获取纬度
                longitude = location.getLongitude();//获取经度
                tv_add_shop_latitude.setText(latitude + "");
                tv_add_shop_longitude.setText(longitude + "");
                // Stops after the first good fix, so later movement does not overwrite the shown
                // coordinates.
                locationClient.stopLocation();//停止定位
            } else {
                Log.e("AmapError", "定位失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where initLocation gave up before creating the client.
        // Nulling the field afterwards stops any further use of the destroyed client.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Shows a modal-looking dialog with a single button that opens shop settings for newShopId and
     * then closes this screen.
     */
    public void showGoShopManagerDialog() {
        // 使用dialog
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // show() runs before the window is configured, because an AlertDialog sets up its window
        // content when first shown and would replace a view set earlier.
        dialog.show();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        // Keeps the dialog fully opaque and dims the screen behind it to 30 percent.
        attributes.dimAmount = 0.3f;
        dialog.getWindow().setAttributes(attributes);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        // 设置内容布局
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_go_shopmanager);

        Button btGoShopManager = (Button) window.findViewById(R.id.bt_go_shop_manager);
        btGoShopManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopBasicActivity.this, ShopSetActivity.class);
                // Passes the shop id taken from the reply, not the id this screen was opened with.
                intent.putExtra("shopid", newShopId);
                startActivity(intent);
                finish();
            }
        });
    }

}
