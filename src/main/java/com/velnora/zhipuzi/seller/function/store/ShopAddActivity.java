/*
 * Lets a seller create a new shop or edit an existing shop's basic info; the isAddShop preference
 * picks the mode. initData reads the credentials and the mode, starts the location client in
 * create mode and requests the shop type list, and initView binds the views and, in edit mode,
 * requests the current shop info. Every network call shares requestCallback, which dispatches on
 * request id (0 type list, 4 shop info, 3 create, 5 save) and copies the results into fields and
 * views. The classify dialog, the map picker and the location listener all feed the form, and
 * saveShop checks the form and sends it.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopAddActivity extends BaseActivity implements AdapterView.OnItemClickListener, AMapLocationListener {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_add_shop_tag)
    EditText et_add_shop_tag;
    @BindView(R.id.et_add_shop_name)
    EditText et_add_shop_name;
    @BindView(R.id.tv_shop_classify_info)
    TextView tv_shop_classify_info;
    @BindView(R.id.select_shop_classify_list_info)
    LinearLayout select_shop_classify_list_info;
    @BindView(R.id.et_add_shop_phone)
    EditText et_add_shop_phone;
    @BindView(R.id.et_add_shop_address)
    EditText et_add_shop_address;
    @BindView(R.id.et_add_shop_qq)
    EditText et_add_shop_qq;
    @BindView(R.id.et_add_shop_describe)
    EditText et_add_shop_describe;

    @BindView(R.id.ll_get_location)
    LinearLayout mLlGetLocation;
    @BindView(R.id.tv_add_shop_latitude)
    TextView tv_add_shop_latitude;
    @BindView(R.id.tv_add_shop_longitude)
    TextView tv_add_shop_longitude;
    @BindView(R.id.et_add_order_front_name)
    EditText et_add_order_front_name;
    private SharedPreferences preferences;
    private String tag;
    private String shopName;
    private String shopAddress;
    private String qq;
    private String shopDescription;
    private String orderPhone;
    /**
     * Read from preferences with a default of true; true means create mode, false means edit mode
     * for shopId.
     */
    private Boolean isAddShop;
    /**
     * Latest numeric coordinates, set by the location fix, the map picker or the parsed stored
     * strings, and passed to the map picker; they stay 0.0 until one of those sets them.
     */
    private double latitude, longitude;
    private View rootView;
    private String orderPrefix;
    /**
     * Starts empty, so the classify-name lookups in showBasicInfo and response 0 do nothing until
     * a type id is known; sent as type_id.
     */
    private String typeId = "";
    /**
     * Set only by the shop info response, so a new shop sends an empty category_id.
     */
    private String categoryId = "";
    /**
     * shop_id returned by the create request, handed to ShopManagerActivity.
     */
    private String createdShopId;
    /**
     * String coordinates as sent to and returned by the server; X holds latitude and Y holds
     * longitude.
     */
    private String coordinateX;
    private String coordinateY;
    private Dialog classifyDialog;
    private ListView classifyListView;
    /**
     * Filled by response 0; the same list object is cleared and refilled, so an adapter built on
     * it keeps seeing current rows.
     */
    private ArrayList<PublicFormatBean.PublicRows> classifyRows;
    private ClassifyAdapter classifyAdapter;
    /**
     * Name of the row last tapped in the classify dialog; null until a row is tapped.
     */
    private String selectedClassify;
    private String username, password;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Static, so every instance of this activity shares the value; it is read from preferences
     * only in edit mode.
     */
    private static String shopId;

    /**
     * Copies the fields into the form. The classify label comes from matching typeId against the
     * ids in classifyRows; if the type list has not arrived yet the label is left alone and
     * response 0 fills it later, because the two requests can return in either order.
     */
    private void showBasicInfo() {
        et_add_shop_tag.setText(tag);
        et_add_shop_name.setText(shopName);
        if (!TextUtils.isEmpty(typeId)) {
            for (int i = 0; i < classifyRows.size(); i++) {
                if (TextUtils.equals(typeId, classifyRows.get(i).id))
                    tv_shop_classify_info.setText(classifyRows.get(i).name);
            }
        }
        et_add_shop_phone.setText(orderPhone);
        et_add_shop_address.setText(shopAddress);
        et_add_shop_qq.setText(qq);
        et_add_shop_describe.setText(shopDescription);
        tv_add_shop_latitude.setText(coordinateX);
        tv_add_shop_longitude.setText(coordinateY);
        et_add_order_front_name.setText(orderPrefix);
    }


    /**
     * Reads and checks the form, then sends it: edit mode posts to the save URL with request id 5,
     * and create mode posts to the create URL with id 3. Each failed check shows a toast and
     * returns before any request is made.
     */
    private void saveShop() {
        // An empty tag, like an empty QQ further down, is sent as "0" instead of blank.
        if (TextUtils.isEmpty(et_add_shop_tag.getText().toString().trim())) {
            tag = "0";
        } else {
            tag = et_add_shop_tag.getText().toString().trim();
        }
        // The shop name is required; returning here leaves the later fields unread and unchanged.
        if (TextUtils.isEmpty(et_add_shop_name.getText().toString().trim())) {
            UIUtils.showToastSafe("请填写店铺名称！");
            return;
        } else {
            shopName = et_add_shop_name.getText().toString().trim();
        }
        // The type id is found again by matching the shown label to a row name; if no row matches,
        // typeId keeps its previous value, so an edited shop keeps the type it loaded.
        if (TextUtils.isEmpty(tv_shop_classify_info.getText().toString().trim())) {
            typeId = "";
        } else {
            for (int i = 0; i < classifyRows.size(); i++) {
                if (TextUtils.equals(tv_shop_classify_info.getText().toString().trim(), classifyRows.get(i).name))
                    typeId = classifyRows.get(i).id;
            }
        }
        orderPhone = et_add_shop_phone.getText().toString().trim();
        // The phone number is checked after trimming, so a value of only spaces also fails.
        if (TextUtils.isEmpty(orderPhone)) {
            UIUtils.showToastSafe("手机号码不能为空！");
            return;
        }
        shopAddress = et_add_shop_address.getText().toString().trim();
        if (TextUtils.isEmpty(et_add_shop_qq.getText().toString().trim())) {
            qq = "0";
        } else {
            qq = et_add_shop_qq.getText().toString().trim();
        }
        shopDescription = et_add_shop_describe.getText().toString().trim();
        // Both coordinate labels must be non-empty; in create mode the location fix or the map
        // picker fills them.
        if (TextUtils.isEmpty(tv_add_shop_latitude.getText().toString().trim())
                || TextUtils.isEmpty(tv_add_shop_longitude.getText().toString().trim())) {
            UIUtils.showToastSafe("自动定位失败，请点击按钮手动标记！");
            return;
        } else {
            coordinateX = tv_add_shop_latitude.getText().toString().trim();
            coordinateY = tv_add_shop_longitude.getText().toString().trim();
        }
        orderPrefix = et_add_order_front_name.getText().toString().trim();
        // Edit mode adds shop_id so the server updates that shop, while create mode leaves it out
        // and gets the new id back in response 3.
        if (!isAddShop) {
            Map<String, String> map = new HashMap<>();
            map.put("username", username);
            map.put("password", password);
            map.put("shop_id", shopId);
            map.put("shopname", shopName);
            map.put("orderphone", orderPhone);
            map.put("QQ", qq);
            map.put("category_id", categoryId);
            map.put("coordinate_x", coordinateX);
            map.put("coordinate_y", coordinateY);
            map.put("order_prefix", orderPrefix);
            map.put("shopaddress", shopAddress);
            map.put("shopdes", shopDescription);
            map.put("tag", tag);
            map.put("type_id", typeId);
            // The target URL is also put into the map alongside the form fields.
            map.put("url", HttpUrl.saveshopbasicinfoUrl);
            // requestParams collects every map sent; keys from a later request overwrite the same
            // keys from earlier ones.
            requestParams.putAll(map);
            // GetRequest2.old turns the map into the parameters actually sent; the reply reaches
            // requestCallback tagged with request id 5.
            HashMap<String, String> param = GetRequest2.old(map);
            OkhttpUtils.getInstance().excuteOnUiThread(10, param, HttpUrl.saveshopbasicinfoUrl, requestCallback, 5, this);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("username", username);
            map.put("password", password);
            map.put("shopname", shopName);
            map.put("orderphone", orderPhone);
            map.put("QQ", qq);
            map.put("category_id", categoryId);
            map.put("coordinate_x", coordinateX);
            map.put("coordinate_y", coordinateY);
            map.put("order_prefix", orderPrefix);
            map.put("shopaddress", shopAddress);
            map.put("shopdes", shopDescription);
            map.put("tag", tag);
            map.put("type_id", typeId);
            map.put("url", HttpUrl.createshopUrl);
            requestParams.putAll(map);
            HashMap<String, String> param = GetRequest2.old(map);
            OkhttpUtils.getInstance().excuteOnUiThread(10, param, HttpUrl.createshopUrl, requestCallback, 3, this);
        }

    }

    /**
     * Asks for the "basic" info of shopId; initView passes id 4, whose handler fills the form.
     */
    private void requestShopInfo(int requestId) {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("shop_id", shopId);
        map.put("type", "basic");
        map.put("url", HttpUrl.getshopinfoUrl);
        requestParams.putAll(map);
        HashMap<String, String> param = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, param, HttpUrl.getshopinfoUrl, requestCallback, requestId, this);
    }

    /**
     * Loads the list of shop types; initData passes id 0, whose handler refills classifyRows.
     */
    private void requestShopTypeList(int requestId) {
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.getshoptypelistUrl);
        requestParams.putAll(map);
        HashMap<String, String> param = GetRequest2.old(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, param, HttpUrl.getshoptypelistUrl, requestCallback, requestId, this);
    }

    /**
     * Shared by every request here; only onJsonResponse and onRetry act, and the other hooks are
     * empty.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject result, int requestId) {
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestId) {
            // Dispatches on the id each request was sent with; any id not listed is ignored.
            switch (requestId) {
                // Save succeeded: show a toast and close the screen.
                case 5:
                    UIUtils.showToastSafe("店铺基本信息修改成功！");
                    finish();
                    break;
                // Shop info: copy each field from data, then show them all in the form.
                case 4:
                    PublicFormatBean2 bean = new Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    tag = bean.data.tag;
                    shopName = bean.data.shopname;
                    typeId = bean.data.type_id;
                    qq = bean.data.QQ;
                    coordinateX = bean.data.coordinate_x;
                    coordinateY = bean.data.coordinate_y;

                    categoryId = bean.data.category_id;
                    orderPhone = bean.data.orderphone;
                    shopAddress = bean.data.shopaddress;
                    shopDescription = bean.data.shopdes;

                    orderPrefix = bean.data.order_prefix;
                    showBasicInfo();
                    break;
                // Create: an empty shop_id is treated as a server error; otherwise the user is
                // offered the shop manager.
                case 3:
                    PublicFormatBean2 bean2 = new Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                    createdShopId = bean2.data.shop_id;
                    if (!TextUtils.isEmpty(createdShopId)) {
                        showGoShopManagerDialog();
                    } else {
                        UIUtils.showToastSafe("服务器返回出错！");
                    }
                    break;
                case 0:
                    PublicFormatBean bean1 = new Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                    // Cleared before refilling so that a repeated load does not duplicate rows.
                    classifyRows.clear();
                    classifyRows.addAll(bean1.data.rows);
                    // Fills the classify label here as well, for the case where the shop info
                    // arrived before this list.
                    if (!TextUtils.isEmpty(typeId)) {
                        for (int i = 0; i < classifyRows.size(); i++) {
                            if (TextUtils.equals(typeId, classifyRows.get(i).id))
                                tv_shop_classify_info.setText(classifyRows.get(i).name);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onFailure(Call call, int requestId, Exception e) {
        }

        @Override
        public void onObjectFailure(Object o, int requestId, Exception e) {
        }

        @Override
        public void onRetry(int requestId) {
            // Opens the login screen while this activity stays on the back stack.
            Intent intent = new Intent(ShopAddActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Collects every parameter map this activity sends.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Called only in create mode. If the client cannot be built, the error is logged and
     * locationClient stays null, so onDestroy skips it and the coordinates must come from the map
     * picker.
     */
    private void initLocation() {
        try {
            locationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            Log.e("AmapError", "定位初始化失败", e);
            return;
        }
        locationOption = new AMapLocationClientOption();
        // Results arrive in onLocationChanged because this activity is registered as the listener.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Shown after a shop is created; it does not close on an outside touch, and its button opens
     * ShopManagerActivity for createdShopId and closes this screen.
     */
    public void showGoShopManagerDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Keeps the dialog fully opaque while dimming what lies behind it to 30%.
        params.alpha = 1.0f;
        params.dimAmount = 0.3f;
        dialog.getWindow().setAttributes(params);
        // dimAmount has an effect only when this flag is set.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_go_shopmanager);

        Button btn = (Button) window.findViewById(R.id.bt_go_shop_manager);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopAddActivity.this, ShopManagerActivity.class);
                intent.putExtra("shopid", createdShopId);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Builds a bottom dialog listing classifyRows, and returns early if one is already showing so
     * that repeated taps do not stack dialogs. Its exit and confirm labels route to onClick, and
     * row taps route to onItemClick.
     */
    public void showClassifyDialog() {
        if (classifyDialog != null && classifyDialog.isShowing())
            return;
        View view = View.inflate(this, R.layout.dialog_select_diliveryman, null);

        classifyListView = (ListView) view.findViewById(R.id.lv_diliveryman);
        TextView exit = (TextView) view.findViewById(R.id.tv_exit);
        exit.setOnClickListener(this);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(this);
        TextView name = (TextView) view.findViewById(R.id.tv_dialog_name);
        name.setText("选择店铺分类");

        // A new adapter is built on each opening, over the same classifyRows list.
        classifyAdapter = new ClassifyAdapter(classifyRows);
        classifyListView.setOnItemClickListener(this);
        classifyListView.setAdapter(classifyAdapter);
        classifyDialog = DialogUtils.BottonDialog(this, view);
        classifyDialog.show();

    }

    /**
     * Reads the credentials and the mode from shared preferences; isAddShop defaults to true when
     * the key is absent. initView reads isAddShop, so it depends on this having run first.
     */
    @Override
    public void initData() {
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        isAddShop = preferences.getBoolean("isAddShop", true);
        if (!isAddShop) {
            // A missing shopid becomes an empty string.
            shopId = preferences.getString("shopid", "");
        } else {
            initLocation();
        }
        // Created before the type list request so that response 0 has a list to fill.
        classifyRows = new ArrayList<>();
        requestShopTypeList(0);
    }

    /**
     * Sets the title by mode and routes the toolbar's save menu to saveShop.
     */
    @Override
    public void initView() {
        rootView = View.inflate(this, R.layout.activity_add_shop, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        if (isAddShop) {
            mToolbar.setTitleText("新建店铺");
        } else {
            mToolbar.setTitleText("基本信息");
        }
        mToolbar.setMenuText("保存");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
                // Drops a rapid second tap so one save is not sent twice.
                if (UIUtils.isFastDoubleClick()) return;
                saveShop();
            }
        });
        if (!isAddShop) {

            // Edit mode only: loads the current values, while a new shop starts with a blank form.
            requestShopInfo(4);
        }
    }

    /**
     * Handles the map picker's result (request code 2). On RESULT_OK the chosen coordinates
     * replace the numeric fields, the string fields and both labels; for example, a latitude extra
     * of 30.5 becomes "30.5". Missing extras default to 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When no Intent comes back, nothing changes.
        if (data == null) return;
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 2) {
                    latitude = data.getDoubleExtra("latitude", 0);
                    longitude = data.getDoubleExtra("longitude", 0);
                    coordinateX = latitude + "";
                    coordinateY = longitude + "";
                    tv_add_shop_latitude.setText(latitude + "");
                    tv_add_shop_longitude.setText(longitude + "");
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

    /**
     * Handles the two bound views and also the dialog's exit and confirm labels, which
     * showClassifyDialog wires to this method.
     */
    @OnClick({R.id.ll_get_location, R.id.select_shop_classify_list_info})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_get_location:
                Intent intent;
                // Edit mode opens the picker at the stored coordinates when both are present;
                // Double.parseDouble requires them to be numeric strings.
                if (!isAddShop) {
                    intent = new Intent(this, ShopLocationActivity.class);
                    if (!TextUtils.isEmpty(coordinateX)
                            && !TextUtils.isEmpty(coordinateY)) {
                        latitude = Double.parseDouble(coordinateX);
                        longitude = Double.parseDouble(coordinateY);
                    }
                } else {
                    intent = new Intent(this, ShopLocationActivity.class);
                }
                // In create mode these hold the last location fix, or 0.0 if no fix has arrived.
                intent.putExtra("mLatitude", latitude);
                intent.putExtra("mLongitude", longitude);
                intent.putExtra("isAddShop", isAddShop);
                this.startActivityForResult(intent, 2);
                break;

            case R.id.select_shop_classify_list_info:
                // The dialog opens only after the type list has loaded.
                if (null != classifyRows && classifyRows.size() > 0) {
                    showClassifyDialog();
                }
                break;
            case R.id.tv_confirm:
                // Writes the tapped name into the label; if no row was tapped, setText(null) shows
                // an empty label, and saveShop then sends an empty typeId.
                classifyDialog.cancel();
                tv_shop_classify_info.setText(selectedClassify);
                break;
            case R.id.tv_exit:
                classifyDialog.cancel();
                break;

            default:
                break;

        }
    }

    /**
     * Marks the tapped row and records its name in selectedClassify. Only the rows now on screen
     * are walked, each matched by the position kept in its ViewHolder; a rebind in getView clears
     * the mark, but selectedClassify keeps the name.
     */
    @SuppressLint("NewApi")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < classifyListView.getChildCount(); i++) {
            View v = classifyListView.getChildAt(i);
            if (((ViewHolder) v.getTag()).position == position) {
                ImageView border = (ImageView) v.findViewById(R.id.tv_select_border);
                border.setBackgroundResource(R.mipmap.selected);
                TextView deliveryman_name = (TextView) v.findViewById(R.id.tv_diliveryman_name);
                selectedClassify = deliveryman_name.getText().toString().trim();
            } else {
                ImageView border = (ImageView) v.findViewById(R.id.tv_select_border);
                border.setBackgroundResource(R.mipmap.select);
            }
        }

    }

    /**
     * On error code 0 the fix fills latitude, longitude and both labels, and updates then stop
     * after this first fix. A nonzero code is only logged, and updates go on.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                tv_add_shop_latitude.setText(latitude + "");
                tv_add_shop_longitude.setText(longitude + "");
                //定位客户端实现停止
                locationClient.stopLocation();

            } else {
                Log.e("AmapError", "定位失败");
            }
        }
    }

    /**
     * Stops and releases the location client if it was created; nulling it prevents a second
     * release.
     */
    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Reads rows from classifyRows directly by position, the same list handed to the constructor.
     */
    public class ClassifyAdapter extends BaseListAdapter {

        private PublicFormatBean.PublicRows currentRow;

        public ClassifyAdapter(Collection<?> dataList) {
            super(dataList);
        }

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // currentRow holds only the row being bound at this moment.
            currentRow = classifyRows.get(position);
            if (convertView == null) {
                convertView = View.inflate(ShopAddActivity.this, R.layout.item_select_diliveryman, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_diliveryman_name);

                holder.selectBorderView = (ImageView) convertView.findViewById(R.id.tv_select_border);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(currentRow.name);
            // Each bind shows the unselected mark, and only onItemClick sets the selected one.
            holder.selectBorderView.setBackgroundResource(R.mipmap.select);
            // Stored so that onItemClick can match a recycled child view to the tapped position.
            holder.position = position;

            return convertView;
        }

    }

    /**
     * Caches a row's views and the position that row last showed.
     */
    public class ViewHolder {
        TextView nameView;
        ImageView selectBorderView;
        private int position;
    }

}
