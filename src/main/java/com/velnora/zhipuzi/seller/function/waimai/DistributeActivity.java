/*
 * Shows delivery couriers on an AMap map around the shop and lets the seller hand an order to one
 * of them. onCreate reads the login from shared preferences and the order and shop data from the
 * launching Intent, then initMap, setupMap and loadCourierList send request type 6.
 * responseCallback fills courierLocations, and refreshMarkers draws a marker for each courier that
 * has coordinates, plus a shop marker. Tapping a courier marker stores its id and opens a confirm
 * dialog, which calls distributeOrder or reassignOrder depending on the "isDestribute" preference.
 * Both send type 7, whose reply decides whether the screen closes.
 */
package com.velnora.zhipuzi.seller.function.waimai;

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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * One instance serves as location source, info-window adapter and marker and info-window click
 * listener. activate and deactivate are empty, so the location source never pushes a position to
 * the map.
 */
public class DistributeActivity extends Activity implements LocationSource, AMap.OnMapLoadedListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.iv_disappear)
    ImageView iv_disappear;
    /**
     * Replaced with a new instance for each courier in refreshMarkers and not reused afterwards.
     */
    private MarkerOptions markerOptions;
    private AMap aMap;
    private Marker currentMarker;
    private ArrayList<PublicFormatBean.PublicRows> couriers;
    private String shopId;
    /**
     * Holds only courier markers and not the shop marker. onMarkerClick and getInfoWindow scan
     * this list to tell courier markers apart from the shop marker.
     */
    private ArrayList<Marker> markers;
    private Dialog permissionDialog, tipsDialog;
    /**
     * Stays "-1" until a courier marker is tapped. onMarkerClick then sets it to that marker's
     * snippet, which is the courier id.
     */
    private String courierId = "-1";
    protected String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Starts true so the first onResume asks for location. It is set false after a denial, so
     * later resumes stop asking again.
     */
    private boolean permissionAllowed = true;
    private Marker shopMarker;
    private String shopLatitude, shopLongitude, shopName;
    private ArrayList<PublicFormatBean.PublicRows> courierLocations;
    private SharedPreferences prefs;
    private String username, password;
    private String orderId;
    /**
     * Read from the Intent only when isDistribute is false. It is compared with courierId in
     * reassignOrder.
     */
    private String oldCourierId;
    private ArrayList<PublicFormatBean.PublicRows> assignResults;
    /**
     * Read from the "isDestribute" preference, defaulting to true. True routes the confirm button
     * to distributeOrder, false to reassignOrder.
     */
    private Boolean isDistribute;//配送

    /**
     * All requests from this screen share this callback. The integer passed to excuteOnUiThread
     * comes back as the type and selects the branch: 6 for the courier list, 7 for the assignment
     * result.
     */
    private HttpCallback responseCallback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {

        }

        @Override
        public void onRetry(int requestCode) {
            // A retry signal opens the login screen instead of repeating the request.
            startActivity(new Intent(DistributeActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int type) {
            switch (type) {
                case 1:
                    PublicFormatBean publicFormatBeans = new Gson().fromJson(json.toString(), PublicFormatBean.class);
                    // The list is cleared before the empty check, so an empty reply leaves no
                    // stale couriers behind.
                    couriers.clear();
                    if (publicFormatBeans.data.rows.size() == 0) {
                        UIUtils.showToastSafe("您暂无配送员！");
                        iv_disappear.setVisibility(View.VISIBLE);
                        mapView.setVisibility(View.GONE);
                        return;
                    }
                    couriers.addAll(publicFormatBeans.data.rows);
                    iv_disappear.setVisibility(View.GONE);
                    mapView.setVisibility(View.VISIBLE);
                    refreshMarkers();
                    break;
                // An empty list swaps the map for the placeholder image and returns before
                // refreshMarkers, so no markers are drawn, not even the shop marker.
                case 6://配送员列表和位置
                    PublicFormatBean courierLocationBeans = new Gson().fromJson(json.toString(), PublicFormatBean.class);
                    courierLocations.clear();
                    if (courierLocationBeans.data.rows.size() == 0) {
                        UIUtils.showToastSafe("您暂无配送员！");
                        iv_disappear.setVisibility(View.VISIBLE);
                        mapView.setVisibility(View.GONE);
                        return;
                    }
                    courierLocations.addAll(courierLocationBeans.data.rows);
                    iv_disappear.setVisibility(View.GONE);
                    mapView.setVisibility(View.VISIBLE);
                    refreshMarkers();
                    break;
                // Only the first row's code is examined. An empty code means success, and any
                // other listed code shows a toast and keeps the screen open.
                case 7:
                    PublicFormatBean assignmentResultBeans = new Gson().fromJson(json.toString(), PublicFormatBean.class);
                    assignResults = assignmentResultBeans.data.rows;
                    if (assignResults.get(0).code.equals("")) {
                        if (isDistribute) {
                            // These two flags are left in shared preferences for the order screens
                            // to read. They are set only on a first distribution, not on a
                            // reassignment.
                            prefs.edit().putBoolean("waimaiorderHBrefresh", true).apply();
                            prefs.edit().putBoolean("waimaiorderDErefresh", true).apply();
                        }
                        UIUtils.showToastSafe("订单分配成功");
                        // Closing the activity on success returns the seller to the screen that
                        // launched it.
                        finish();
                    } else if (assignResults.get(0).code.equals("1")) {
                        UIUtils.showToastSafe("");
                    } else if (assignResults.get(0).code.equals("2")) {
                        UIUtils.showToastSafe("");
                    } else if (assignResults.get(0).code.equals("3")) {
                        UIUtils.showToastSafe("");
                    } else if (assignResults.get(0).code.equals("4")) {
                        UIUtils.showToastSafe("");
                    } else if (assignResults.get(0).code.equals("5")) {
                        UIUtils.showToastSafe("");
                    } else if (assignResults.get(0).code.equals("6")) {
                        UIUtils.showToastSafe("");
                    }
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception error) {
        }
    };
    private String takeOrderNo = "";

    /**
     * Builds the first-assignment request from the saved login, the order id and the tapped
     * courierId. The reply arrives in case 7.
     */
    private void distributeOrder() {
        //订单分配
        Map<String, String> param = new HashMap<>();
        param.put("username", username);
        param.put("password", password);
        param.put("id", orderId);
        param.put("courier_id", courierId);
        param.put("url", HttpUrl.orderdistributeUrl);
        // requestParams keeps every parameter ever sent from this screen. Keys shared between
        // requests, such as "url", are overwritten by the latest call.
        requestParams.putAll(param);
        HashMap<String, String> finalParam = GetRequest2.old(param);

        OkhttpUtils.getInstance().excuteOnUiThread(10, finalParam, HttpUrl.orderdistributeUrl, responseCallback, 7, DistributeActivity.this);
    }

    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Adds new markers to the map and to markers without removing earlier ones. The camera then
     * moves to the shop and the click and info-window listeners are registered.
     */
    private void refreshMarkers() {
        if (courierLocations.size() != 0)
            for (int i = 0; i < courierLocations.size(); i++) {
                // Couriers missing either coordinate are skipped and cannot be picked on the map.
                if (!TextUtils.isEmpty(courierLocations.get(i).latitude) && !TextUtils.isEmpty(courierLocations.get(i).longitude)) {
                    markerOptions = new MarkerOptions();
                    markerOptions.draggable(false);
                    // The label is the courier name followed by the in-delivery count in brackets,
                    // so name "A" with delivering_number 2 gives "A (2)". It is used both as the
                    // icon text and as the title shown in the confirm dialog.
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(courierLocations.get(i).name + " (" + courierLocations.get(i).delivering_number + ")")));
                    markerOptions.title(courierLocations.get(i).name + " (" + courierLocations.get(i).delivering_number + ")");
                    // The snippet carries the courier id so onMarkerClick can read it back from
                    // the marker.
                    markerOptions.snippet(courierLocations.get(i).id);
                    currentMarker = aMap.addMarker(markerOptions);
                    // Double.parseDouble throws NumberFormatException if a coordinate string is
                    // not numeric.
                    LatLng latLng = new LatLng(Double.parseDouble(courierLocations.get(i).latitude), Double.parseDouble(courierLocations.get(i).longitude));
                    currentMarker.setPosition(latLng);
                    markers.add(currentMarker);
                }
            }
        //门店位置
        LatLng shopLatLng = new LatLng(Double.parseDouble(shopLatitude), Double.parseDouble(shopLongitude));
        MarkerOptions shopMarkerOptions = new MarkerOptions();
        shopMarkerOptions.draggable(false);
        shopMarkerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.shop_loacation));
        shopMarkerOptions.title("" + shopName);
        shopMarker = aMap.addMarker(shopMarkerOptions);
        shopMarker.setPosition(shopLatLng);
        // Opening the shop's info window makes AMap call getInfoWindow for this marker.
        shopMarker.showInfoWindow();
        // changeLatLng recentres only, so the zoom level 16 set in setupMap is kept.
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(shopLatLng);
        aMap.moveCamera(cameraUpdate);

        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }

    // 请求权限
    private void requestPermissions(String... permissions) {
        // The tips dialog and the system prompt appear only when at least one permission is in the
        // list. Request code 0 is matched in onRequestPermissionsResult.
        List<String> requestList = getPermissionsToRequest(permissions);
        if (requestList != null && requestList.size() > 0) {
            showLocationTips();
            ActivityCompat.requestPermissions(this, requestList.toArray(new String[requestList.size()]), 0);
        }
    }

    private void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    private void dismissTipsDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    private List<String> getPermissionsToRequest(String[] permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is listed when it is not granted, or when the system says a rationale
            // should be shown.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    private void initMap() {
        // aMap is null only on the first call, so the map setup and the courier request run once
        // per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    private void reassignOrder() {
        // Reassigning to the courier who already holds the order is refused with a toast, and no
        // request is sent.
        if (!oldCourierId.equals(courierId)) {
            //订单二次分配
            Map<String, String> param2 = new HashMap<>();
            param2.put("username", username);
            param2.put("password", password);
            param2.put("new_courier_id", courierId);
            param2.put("old_courier_id", oldCourierId);
            param2.put("id", orderId);
            param2.put("url", HttpUrl.orderreassignUrl);
            requestParams.putAll(param2);
            HashMap<String, String> finalParam2 = GetRequest2.old(param2);

            OkhttpUtils.getInstance().excuteOnUiThread(10, finalParam2, HttpUrl.orderreassignUrl, responseCallback, 7, DistributeActivity.this);
        } else {
            Toast.makeText(this, "不能选择当前的配送员！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The courier request is started only after the map is configured, because the response
     * handler draws markers on aMap.
     */
    private void setupMap() {
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapLoadedListener(this);
        loadCourierList();
    }

    /**
     * The dialog cannot be cancelled, so the user must choose: the negative button closes the
     * activity and the positive button opens the app's settings page.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * The driver text is the tapped marker's title. The right button sends the assignment chosen
     * by isDistribute, and the left button only dismisses the dialog.
     */
    private void showConfirmDialog(String driver) {
        View dialogView = UIUtils.inflate(R.layout.dialog_template);
        TextView title, content;
        final Dialog dialog = DialogUtils.centerDialog2(DistributeActivity.this, dialogView);
        title = (TextView) dialogView.findViewById(R.id.tv_title);
        content = (TextView) dialogView.findViewById(R.id.tv_content);
        title.setText("智铺子提示您");
        content.setText(driver + "");
        dialogView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDistribute) {
                    distributeOrder();
                } else {
                    reassignOrder();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown at the top of the screen just before the system permission prompt. It cannot be
     * dismissed by the user and is closed in onRequestPermissionsResult.
     */
    private void showLocationTips() {
        View tipsView = UIUtils.inflate(R.layout.layout_show_tips);
        TextView appInfo = (TextView) tipsView.findViewById(R.id.tv_info);
        appInfo.setText(getString(R.string.app_name) + "");
        TextView desc = (TextView) tipsView.findViewById(R.id.tv_des);
        desc.setText("为了获取当前定位导航，我们需要您授权存储位置权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用定位导航功能，但不影响您正常使用APP其他功能。");
        tipsDialog = DialogUtils.topDialog(DistributeActivity.this, tipsView);
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
    }

    // 跳转权限设置界面
    private void openAppSettings() {
        try {
            Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.parse("package:" + getPackageName()));
            startActivity(i);

        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限" + "");
        }
    }

    /**
     * Returns true for an empty array, because only an explicit non-granted entry returns false.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Inflates a fresh info_window view on each call. The title is set only for the shop marker or
     * a marker found in markers, so any other marker gets the layout's default text.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        //提示框信息

        View view = getLayoutInflater().inflate(R.layout.info_window, null);
        TextView info_Window_Title = (TextView) view.findViewById(R.id.info_window_name);
        if (shopMarker.equals(marker)) {
            info_Window_Title.setText(marker.getTitle());
        } else {
            for (int i = 0; i < markers.size(); i++) {
                if (marker.equals(markers.get(i))) {
                    info_Window_Title.setText(marker.getTitle());
                }
            }
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribute);
        ButterKnife.bind(this);
        mToolbar.setTitleText("配送员当前位置");

        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The MapView must receive onCreate with the saved state before getMap is used in initMap.
        mapView.onCreate(savedInstanceState);
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        markers = new ArrayList<Marker>();
        isDistribute = prefs.getBoolean("isDestribute", true);
        if (!isDistribute) {
            oldCourierId = getIntent().getStringExtra("courier_id");
        }
        shopId = getIntent().getStringExtra("shop_id");
        orderId = getIntent().getStringExtra("orderId");
        takeOrderNo = getIntent().getStringExtra("take_orderNo");
        shopLatitude = getIntent().getStringExtra("latitude");
        shopLongitude = getIntent().getStringExtra("longitude");
        shopName = getIntent().getStringExtra("shop_name");
        // The list is created before initMap because initMap starts the request whose reply fills
        // it.
        courierLocations = new ArrayList<>();
        // This runs last because loadCourierList needs shopId and refreshMarkers needs the shop
        // coordinates read above.
        initMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView lifecycle calls here and in onPause, onResume and onSaveInstanceState keep
        // AMap in step with the activity.
        mapView.onDestroy();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Returning true consumes every marker tap, including on the shop marker. The shop marker is
     * not in markers, so tapping it does nothing.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        for (int i = 0; i < markers.size(); i++) {
            if (marker.equals(markers.get(i))) {
                courierId = marker.getSnippet();
                showConfirmDialog(marker.getTitle());
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Both dialogs are closed first, whatever the request code turns out to be.
        dismissPermissionDialog();
        dismissTipsDialog();
        if (requestCode == 0) {
            boolean allGranted = allGranted(grantResults);
            if (!allGranted) {
                showPermissionDeniedDialog();
                permissionAllowed = false;
            }
        } else if (requestCode == 9) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                UIUtils.showToastSafe("");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // The permission check repeats on every resume until a denial clears permissionAllowed.
        if (permissionAllowed) {
            requestPermissions(locationPermissions);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Request type 6 asks for this shop's couriers and their positions. The reply is handled in
     * case 6 of responseCallback.
     */
    public void loadCourierList() {
        //配送员和配送员位置
        Map<String, String> param = new HashMap<>();
        param.put("username", username);
        param.put("password", password);
        param.put("shop_id", shopId);
        param.put("url", HttpUrl.getcourierlistforUrl);
        requestParams.putAll(param);
        HashMap<String, String> finalParam = GetRequest2.old(param);

        OkhttpUtils.getInstance().excuteOnUiThread(10, finalParam, HttpUrl.getcourierlistforUrl, responseCallback, 6, DistributeActivity.this);
    }

    /**
     * Renders the marker_view layout with the given text into a bitmap for use as a marker icon.
     */
    public Bitmap createMarkerIcon(String string) {
        View markerView = getLayoutInflater().inflate(R.layout.marker_view, null);
        TextView textView = (TextView) markerView.findViewById(R.id.city);
        textView.setText(string);
        markerView.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED lets the view take its natural size. It needs a size and a
        // layout before the drawing cache can hold a bitmap.
        markerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        markerView.layout(0, 0, markerView.getMeasuredWidth(),
                markerView.getMeasuredHeight());
        markerView.buildDrawingCache();
        Bitmap bitmap = markerView.getDrawingCache();
        return bitmap;
    }
}
