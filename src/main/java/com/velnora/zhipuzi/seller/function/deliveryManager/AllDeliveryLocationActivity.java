/*
 * Shows either courier groups or individual couriers as labeled pins on a map. A boolean in shared
 * preferences picks the mode: in group mode, tapping a pin offers to call that group's phone; in
 * courier mode, tapping a pin assigns or reassigns the current order to that courier. onCreate
 * reads credentials, mode flags and intent extras, then initMap and setupMap send one list
 * request, and responseCallback fills the matching list by request code and calls refreshMarkers.
 * The assign and reassign requests share request code 7; on success they return to the order
 * detail screen. Location permission is requested on each resume until a request is denied.
 */
package com.velnora.zhipuzi.seller.function.deliveryManager;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean.PublicRows;
import com.velnora.zhipuzi.seller.function.waimai.OrderDetailActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves as its own location source, info window adapter and marker and info-window click
 * listener, so setupMap and refreshMarkers register this one instance with the map.
 */
public class AllDeliveryLocationActivity extends Activity implements LocationSource, AMap.OnMapLoadedListener, AMap.InfoWindowAdapter,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener {
    /**
     * ButterKnife binds this view in onCreate, and the activity's onCreate, onResume, onPause,
     * onSaveInstanceState and onDestroy are each forwarded to it.
     */
    @BindView(R.id.map)
    MapView mapView;
    /**
     * Assigned once in initMap; the null check there stops setupMap and its list request from
     * running a second time.
     */
    private AMap aMap;
    /**
     * Set only in courier mode, from intent extras; refreshMarkers passes shopLatitude and
     * shopLongitude straight to Double.parseDouble, so they must be numeric strings by then.
     */
    private String shopLatitude, shopLongitude, shopName, shopId;
    /**
     * Read from preferences with an empty-string default and sent as parameters in every request
     * this screen makes.
     */
    private String username, password;
    private SharedPreferences prefs;
    /**
     * onCreate creates only the list that matches the mode, so groupRows exists only in group mode
     * and courierRows only in courier mode; each is refilled by its own response code (1 or 6).
     */
    private ArrayList<PublicRows> groupRows;
    private ArrayList<PublicRows> courierRows;
    /**
     * Rows from the assign or reassign response; only the code of element 0 is ever read.
     */
    private ArrayList<PublicRows> assignResultRows;
    /**
     * marker is scratch space for the pin just added; shopMarker is created only in courier mode,
     * and getInfoWindow compares against it.
     */
    private Marker marker, shopMarker;
    /**
     * Holds every group or courier pin that was added, but not the shop pin, so onMarkerClick and
     * getInfoWindow can tell the two kinds apart; nothing in this class removes entries.
     */
    private ArrayList<Marker> markers;
    private MarkerOptions markerOptions;
    /**
     * Read from the "isDeliveryGroupClick" preference with a default of true; it chooses the group
     * mode or the courier mode everywhere below.
     */
    private Boolean isDeliveryGroup;
    /**
     * Read only in courier mode (true leads to assignOrder, false to reassignOrder); in group mode
     * it keeps the Boolean default of null.
     */
    private Boolean isDistribute;
    /**
     * onMarkerClick overwrites it with the tapped pin's snippet, which in courier mode is the
     * courier row id.
     */
    private String courierId = "-1";  //如果正常行会自动被赋予，如果点击多部配送默认是@“-1"
    /**
     * oldCourierId is read only when reassigning; takeOrderNo may become null from getStringExtra,
     * which is why every forward of it checks isEmpty and falls back to "".
     */
    private String orderId, oldCourierId, takeOrderNo = "";
    /**
     * Kept as fields so onRequestPermissionsResult can dismiss whichever tip banner is still
     * showing.
     */
    private Dialog phonePermissionDialog, locationPermissionDialog;
    protected String[] locationPermissions = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };
    /**
     * Set to false when a location request comes back with any denial, which stops onResume from
     * asking again; nothing in this class sets it back to true.
     */
    private boolean permissionsAllowed = true;

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    /**
     * Confirm dials at once with ACTION_CALL if CALL_PHONE is already granted; otherwise it shows
     * the tip banner and requests the permission with code 9, leaving this dialog open so the user
     * can press confirm again after granting.
     */
    private void showCallPhoneDialog(final String phone) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        // The content is swapped after show() because AlertDialog installs its own layout when it
        // is first shown, which would replace a view set before that.
        window.setContentView(R.layout.dialog_call_phone);
        Button dialog_cancel = (Button) window.findViewById(R.id.dialog_cancel);
        Button dialog_confirm = (Button) window.findViewById(R.id.dialog_confirm);

        TextView tv_call_user_phone = (TextView) window.findViewById(R.id.tv_call_user_phone);
        tv_call_user_phone.setText(phone);
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(AllDeliveryLocationActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    showPhonePermissionTips();
                    // 申请权限
                    ActivityCompat.requestPermissions(AllDeliveryLocationActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 9);
                } else {
                    // Cancelled before the call starts, so the dialog is not still on screen when
                    // the user comes back.
                    dialog.cancel();
                    //创建拨打电话的意图
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }

            }
        });
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    @BindView(R.id.iv_disappear)
    ImageView iv_disappear;

    /**
     * Not cancelable, so the user must pick a button: the negative one closes this screen, and the
     * positive one opens the app's system settings page.
     */
    private void showPermissionDeniedDialog() {
        // 使用对话框的方式指导用户去打开应用权限
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }


    /**
     * 点击确认分配订单、确认改派订单
     *
     * @param courierName
     */
    private void showAssignConfirmDialog(String courierName) {
        // courierName is the pin title, so the prompt also carries the delivering count, for
        // example "A (2)".
        View view = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(this, view);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title.setText("示例应用提示您");
        tv_content.setText("您确定要将订单分配给" + courierName + "吗？");
        view.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches dismiss the dialog afterward, including the case where
                // reassignOrder only shows a toast because the same courier was picked.
                if (isDistribute) {
                    assignOrder();
                } else {
                    reassignOrder();
                }

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //展示权限列表
    private void showPhonePermissionTips() {
        //展示权限列表
        View view = UIUtils.inflate(R.layout.layout_show_tips);
        ((TextView) view.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“电话”权限");
        ((TextView) view.findViewById(R.id.tv_des)).setText("为了拨打电话，我们需要您授权电话权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用拨打电话功能，但不影响您正常使用APP其他功能。");
        // A top banner that cannot be cancelled by the user; it stays until
        // onRequestPermissionsResult dismisses it.
        phonePermissionDialog = DialogUtils.topDialog(this, view);
        phonePermissionDialog.setCancelable(false);
        phonePermissionDialog.setCanceledOnTouchOutside(false);
        phonePermissionDialog.show();
    }

    //展示权限列表
    private void showLocationPermissionTips() {
        //展示权限列表
        View view = UIUtils.inflate(R.layout.layout_show_tips);
        ((TextView) view.findViewById(R.id.tv_info)).setText("请允许" + getString(R.string.app_name) + "使用“存储、位置”权限");
        ((TextView) view.findViewById(R.id.tv_des)).setText("为了获取当前定位导航，我们需要您授权存储位置权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用定位导航功能，但不影响您正常使用APP其他功能。");
        // Same banner for location; it is shown just before the request with code 0 and dismissed
        // when the result arrives.
        locationPermissionDialog = DialogUtils.topDialog(this, view);
        locationPermissionDialog.setCancelable(false);
        locationPermissionDialog.setCanceledOnTouchOutside(false);
        locationPermissionDialog.show();
    }

    /**
     * 打开应用详细设置界面
     */
    private void openAppSettings() {
        // If no activity handles the settings intent, startActivity throws; the catch turns that
        // into a toast telling the user to change permissions manually.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }

    /**
     * Returns true for an empty array, which the platform passes when a request is interrupted.
     * Example: [GRANTED, DENIED] returns false at the second entry.
     */
    private boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //分配订单给配送员
    private void assignOrder() {
        // Sends the order id and the chosen courierId with request code 7, the same code
        // reassignOrder uses, so one branch of responseCallback handles both results.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("id", orderId);
        params.put("courier_id", courierId);
        params.put("url", HttpUrl.orderdistributeUrl);
        // requestParams builds up the parameters of every request; a key sent again by a later
        // request replaces the earlier value.
        requestParams.putAll(params);
        HashMap<String, String> map = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.orderdistributeUrl, responseCallback, 7, this);
    }

    //在地图上显示配送员坐标
    private void refreshMarkers() {
        // Rows with an empty latitude or longitude get no pin. Group pins carry the phone number
        // as their snippet, and courier pins carry the courier id. Each pin is labeled "name
        // (delivering_number)".
        LatLng latLng;
        CameraUpdate cameraUpdate;
        if (isDeliveryGroup) {
            if (groupRows.size() != 0) {
                // Reset so that if no row has coordinates the camera is not moved; with rows [A
                // with coordinates, B without], the camera centers on A, the last pin placed.
                latLng = null;
                for (int i = 0; i < groupRows.size(); i++) {
                    if (!TextUtils.isEmpty(groupRows.get(i).latitude) && !TextUtils.isEmpty(groupRows.get(i).longitude)) {
                        markerOptions = new MarkerOptions();
                        markerOptions.draggable(false);
                        // The same label text is rendered into the icon bitmap and stored as the
                        // title, which the confirm dialog and the info window show.
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(groupRows.get(i).name+" ("+ groupRows.get(i).delivering_number+")")));
                        markerOptions.title(groupRows.get(i).name+" ("+ groupRows.get(i).delivering_number+")");
                        // onMarkerClick reads this snippet as the number to dial.
                        markerOptions.snippet(groupRows.get(i).phone);
                        marker = aMap.addMarker(markerOptions);
                        latLng = new LatLng(Double.parseDouble(groupRows.get(i).latitude), Double.parseDouble(groupRows.get(i).longitude));
                        // The options carry no position, so each pin is placed only after
                        // addMarker, using the parsed coordinates.
                        marker.setPosition(latLng);
                        markers.add(marker);
                    }
                }
                if (latLng != null) {
                    cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
                    aMap.moveCamera(cameraUpdate);
                }
            }
        } else {
            if (courierRows.size() != 0) {
                for (int i = 0; i < courierRows.size(); i++) {
                    if (!TextUtils.isEmpty(courierRows.get(i).latitude) && !TextUtils.isEmpty(courierRows.get(i).longitude)) {
                        markerOptions = new MarkerOptions();
                        markerOptions.draggable(false);
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(courierRows.get(i).name+" ("+ courierRows.get(i).delivering_number+")")));
                        markerOptions.title(courierRows.get(i).name+" ("+ courierRows.get(i).delivering_number+")");
                        // The snippet becomes courierId when this pin is tapped.
                        markerOptions.snippet(courierRows.get(i).id);
                        marker = aMap.addMarker(markerOptions);
                        LatLng latLng1 = new LatLng(Double.parseDouble(courierRows.get(i).latitude), Double.parseDouble(courierRows.get(i).longitude));
                        marker.setPosition(latLng1);
                        markers.add(marker);
                    }
                }
            }
            // In courier mode the shop pin is always added and the camera centers on the shop,
            // whatever the courier coordinates are.
            latLng = new LatLng(Double.parseDouble(shopLatitude), Double.parseDouble(shopLongitude));
            MarkerOptions shopMarkerOptions = new MarkerOptions();
            shopMarkerOptions.draggable(false);
            shopMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.shop_loacation));
            shopMarkerOptions.title("店铺：" + shopName);
            shopMarker = aMap.addMarker(shopMarkerOptions);
            shopMarker.setPosition(latLng);
            // Opens the shop pin's info window at once, so getInfoWindow shows "店铺：" plus the shop
            // name without a tap.
            shopMarker.showInfoWindow();
            cameraUpdate = CameraUpdateFactory.changeLatLng(latLng);
            aMap.moveCamera(cameraUpdate);
        }
        // Listeners are set after the pins exist; setupMap has already set the same info window
        // adapter.
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    /**
     * Shows the tip banner and requests only when something is still needed; request code 0 is
     * what onRequestPermissionsResult matches for location.
     */
    private void requestMissingPermissions(String... permissions) {
        List<String> list = filterNeededPermissions(permissions);
        if (list != null && list.size() > 0) {
            showLocationPermissionTips();
            ActivityCompat.requestPermissions(this, list.toArray(new String[list.size()]), 0);
        }
    }

    private void dismissPhonePermissionDialog() {
        if (phonePermissionDialog != null && phonePermissionDialog.isShowing()) {
            phonePermissionDialog.dismiss();
        }
    }

    private void dismissLocationPermissionDialog() {
        if (locationPermissionDialog != null && locationPermissionDialog.isShowing()) {
            locationPermissionDialog.dismiss();
        }
    }

    /**
     * Keeps a permission if it is not granted, or if the platform says a rationale should be
     * shown. Example: coarse granted and fine denied gives [fine].
     */
    private List<String> filterNeededPermissions(String[] permissions) {
        List<String> list = new ArrayList<String>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                list.add(p);
            }
        }

        return list;
    }


    //获取配送组坐标和数量
    private void loadCourierStation() {
        // Group-mode request; its response arrives in responseCallback as code 1.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("url", HttpUrl.getcourierstationUrl);
        requestParams.putAll(params);
        HashMap<String, String> map = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getcourierstationUrl, responseCallback, 1, this);
    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {
        // mapView.getMap() is available only after mapView.onCreate, which onCreate calls before
        // initMap.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    private Map<String, String> requestParams = new HashMap<>();


    //重新分配订单给配送员
    private void reassignOrder() {
        // Picking the order's current courier only shows a toast and sends nothing; oldCourierId
        // comes from the "courier_id" extra.
        if (!oldCourierId.equals(courierId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("username", username);
            params.put("password", password);
            params.put("new_courier_id", courierId);
            params.put("old_courier_id", oldCourierId);
            params.put("id", orderId);
            params.put("url", HttpUrl.orderreassignUrl);
            requestParams.putAll(params);
            HashMap<String, String> map = GetRequest2.old(params);
            OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.orderreassignUrl, responseCallback, 7, this);
        } else {
            Toast.makeText(this, "不能选择当前的配送员！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 设置一些amap的属性
     */
    private void setupMap() {
        // activate and deactivate are empty, so this source never hands location fixes to the
        // map's location layer.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // Zoom is set before any data arrives; the later changeLatLng calls only move the center,
        // so this level stays.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapLoadedListener(this);
        // The mode flag read in onCreate decides which list is fetched; the two responses are told
        // apart by request codes 1 and 6.
        if (isDeliveryGroup) {
            loadCourierStation();
        } else {
            loadCourierList();
        }
    }


    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {
    }

    /**
     * Returning null here lets getInfoWindow supply the whole window instead.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Inflates a new info_window view on each call; the title is set only for the shop pin or a
     * pin found in markers, and any other pin keeps the layout's default text.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.info_window, null);
        TextView info_window_name = (TextView) view.findViewById(R.id.info_window_name);
        if (shopMarker.equals(marker)) {
            info_window_name.setText(marker.getTitle());
        } else {
            for (int i = 0; i < markers.size(); i++) {
                if (marker.equals(markers.get(i))) {
                    info_window_name.setText(marker.getTitle());
                }
            }
        }
        return view;
    }


    /**
     * Order matters: the views are bound, then mapView.onCreate runs, then the preferences and
     * extras are read, and initMap comes last because setupMap sends a request at once using
     * username, password and shopId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_disapper);
        ButterKnife.bind(this);
        mToolbar.setTitleText("配送员当前位置");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                // In courier mode, going back reopens the order detail with orderId and the
                // take-order number (or "" if it is null); in group mode, back only closes this
                // screen.
                if (!isDeliveryGroup) {
                    Intent intent = new Intent(AllDeliveryLocationActivity.this, OrderDetailActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("take_orderNo",!TextUtils.isEmpty(takeOrderNo)? takeOrderNo:"" );
                    startActivity(intent);
                }
                finish();
            }
            @Override
            public void onMenuClick() {
            }
        });

        // Must run before initMap, which calls mapView.getMap().
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        markers = new ArrayList<>();
        isDeliveryGroup = prefs.getBoolean("isDeliveryGroupClick", true);//都首页默认进去的时配送组

        if (!isDeliveryGroup) {
            isDistribute = prefs.getBoolean("isDestribute", true);
            // The previous courier id is needed only for reassigning, which is when isDistribute
            // is false.
            if (!isDistribute)
                oldCourierId = getIntent().getStringExtra("courier_id");//需要传获取原配送员id
            shopId = getIntent().getStringExtra("shop_id");
            orderId = getIntent().getStringExtra("orderId");
            takeOrderNo = getIntent().getStringExtra("take_orderNo");
            shopLatitude = getIntent().getStringExtra("latitude");
            shopLongitude = getIntent().getStringExtra("longitude");
            shopName = getIntent().getStringExtra("shop_name");
            courierRows = new ArrayList<>();
        } else {
            groupRows = new ArrayList<>();
        }

        // Runs after every field above is set, since setupMap fires the list request straight
        // away.
        initMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Does the same as the toolbar back button, and returns true so the system's default back
     * handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!isDeliveryGroup) {
                Intent intent = new Intent(AllDeliveryLocationActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("take_orderNo",!TextUtils.isEmpty(takeOrderNo)? takeOrderNo:"" );
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMapLoaded() {
    }

    /**
     * Only pins in markers respond, so tapping the shop pin does nothing; returning true for every
     * pin stops the map's default tap handling, such as opening the info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        for (int i = 0; i < markers.size(); i++) {
            if (marker.equals(markers.get(i))) {
                if (isDeliveryGroup) {
                    showCallPhoneDialog(marker.getSnippet());
                } else {
                    // The courier id has to be stored before the dialog opens, because its confirm
                    // button sends whatever courierId holds at that moment.
                    courierId = marker.getSnippet();
                    showAssignConfirmDialog(marker.getTitle());
                }
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停地图的绘制
        mapView.onPause();
    }

    /**
     * Both tip banners are dismissed first, whichever request this result belongs to.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dismissPhonePermissionDialog();
        dismissLocationPermissionDialog();
        if (requestCode == 0) {
            // With any location denial, the settings dialog is shown and re-requesting on resume
            // stops.
            if (!allGranted(grantResults)) {
                showPermissionDeniedDialog();
                permissionsAllowed = false;
            }
        } else if (requestCode == 9) {
            // The length check skips an empty result array; only the first entry is checked, since
            // code 9 asks for just CALL_PHONE.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                UIUtils.showToastSafe("请允许使用电话权限！");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新绘制加载地图
        mapView.onResume();
        // Runs on every resume, including the return from the system settings page or the
        // permission dialog, until a denial clears the flag.
        if (permissionsAllowed) {
            requestMissingPermissions(locationPermissions);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Courier-mode request for the couriers of shop_id; its response arrives in responseCallback
     * as code 6.
     */
    public void loadCourierList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("shop_id", shopId);
        params.put("url", HttpUrl.getcourierlistforUrl);
        requestParams.putAll(params);
        HashMap<String, String> map = GetRequest2.old(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getcourierlistforUrl, responseCallback, 6, this);
    }


    /**
     * Dispatches on the request code: 7 is an assign or reassign result, 1 is the group list and 6
     * is the courier list. Codes 1 and 6 toggle between the map and the iv_disappear placeholder,
     * depending on whether any rows came back.
     */
    private HttpCallback responseCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject response, int what) {
            PublicFormatBean publicFormatBean;
            switch (what) {
                case 7:
                    Gson gson2 = new Gson();
                    publicFormatBean = gson2.fromJson(response.toString(), PublicFormatBean.class);
                    assignResultRows = publicFormatBean.data.rows;
                    // "OK" means success, and codes "1" through "6" each get their own toast; any
                    // other code does nothing and the screen stays open.
                    if (assignResultRows.get(0).code.equals("OK")) {
                        // The two refresh flags are written only after a first-time assignment in
                        // courier mode; because && short-circuits, the null isDistribute of group
                        // mode is never unboxed.
                        if (!isDeliveryGroup && isDistribute) {
                            prefs.edit().putBoolean("waimaiorderHBrefresh", true).apply();
                            prefs.edit().putBoolean("waimaiorderDErefresh", true).apply();
                        }
                        UIUtils.showToastSafe("订单分配成功");
                        Intent intent = new Intent(AllDeliveryLocationActivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("take_orderNo",!TextUtils.isEmpty(takeOrderNo)? takeOrderNo:"" );
                        startActivity(intent);
                        // Finished after starting the order detail screen, so back from there does
                        // not return to this map.
                        finish();
                    } else if (assignResultRows.get(0).code.equals("1")) {
                        UIUtils.showToastSafe("该订单已有配送员");
                    } else if (assignResultRows.get(0).code.equals("2")) {
                        UIUtils.showToastSafe("不是此商家的订单");
                    } else if (assignResultRows.get(0).code.equals("3")) {
                        UIUtils.showToastSafe("该订单为乐配送订单");
                    } else if (assignResultRows.get(0).code.equals("4")) {
                        UIUtils.showToastSafe("该配送员不属于你的店铺");
                    } else if (assignResultRows.get(0).code.equals("5")) {
                        UIUtils.showToastSafe("不合法的订单状态");
                    } else if (assignResultRows.get(0).code.equals("6")) {
                        UIUtils.showToastSafe("系统繁忙");
                    }
                    break;
                case 1:
                    Gson gson = new Gson();
                    publicFormatBean = gson.fromJson(response.toString(), PublicFormatBean.class);
                    // Cleared before addAll, so a repeated response does not duplicate rows in the
                    // list.
                    groupRows.clear();
                    // With zero rows, a toast appears, the placeholder image is shown and the map
                    // is hidden, and refreshMarkers is not called.
                    if (publicFormatBean.data.rows.size() != 0) {
                        groupRows.addAll(publicFormatBean.data.rows);
                        iv_disappear.setVisibility(View.GONE);
                        mapView.setVisibility(View.VISIBLE);
                        refreshMarkers();

                    } else {
                        UIUtils.showToastSafe("您暂无配送员！");
                        iv_disappear.setVisibility(View.VISIBLE);
                        mapView.setVisibility(View.GONE);
                    }
                    break;
                case 6:
                    Gson gson3 = new Gson();
                    publicFormatBean = gson3.fromJson(response.toString(), PublicFormatBean.class);
                    courierRows.clear();
                    if (publicFormatBean.data.rows.size() != 0) {
                        courierRows.addAll(publicFormatBean.data.rows);
                        iv_disappear.setVisibility(View.GONE);
                        mapView.setVisibility(View.VISIBLE);
                        refreshMarkers();
                    } else {
                        UIUtils.showToastSafe("您暂无配送员！");
                        iv_disappear.setVisibility(View.VISIBLE);
                        mapView.setVisibility(View.GONE);
                    }
                    break;

            }
        }

        // Request failures produce no message and no change to the screen.
        @Override
        public void onFailure(Call call, int what, Exception exception) {

        }

        @Override
        public void onObjectFailure(Object response, int what, Exception exception) {
        }

        @Override
        public void onRetry(int requestCode) {
            // Opens the login screen without finishing this one.
            startActivity(new Intent(AllDeliveryLocationActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonSuccess(JSONObject response, int what) {
        }
    };


    /**
     * 生成带配送员名称的图钉图标
     */
    public Bitmap createMarkerBitmap(String name) {

        // Inflated without a parent, so the view is measured with UNSPECIFIED specs and takes its
        // natural size; a longer label gives a wider bitmap.
        View view=getLayoutInflater().inflate(R.layout.marker_view,null);

        TextView city=view.findViewById(R.id.city);
        city.setText(name);

        // Drawing cache has to be enabled before buildDrawingCache, or getDrawingCache returns
        // null; measure and layout must come first so the cache has a non-zero size.
        view.setDrawingCacheEnabled(true);
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(),
                view.getMeasuredHeight());
        view.buildDrawingCache();
        // The returned bitmap is the view's own cache, and refreshMarkers passes it straight to
        // BitmapDescriptorFactory.fromBitmap.
        Bitmap bitmap=view.getDrawingCache();

        return bitmap;
    }
}
