/*
 * Shows a delivery courier's last reported position on an AMap map and keeps it current by polling
 * the server. onCreate reads the courier name, id, type and order id from the launching intent and
 * the stored username and password. setupMap then sends one location request at once and schedules
 * locationRunnable to repeat it on the handler. Each JSON reply reaches
 * requestCallback.onJsonResponse, which either shows the placeholder image or passes coordinates
 * through the latitude and longitude fields to drawCourierMarker. The device's own location layer
 * and the runtime location-permission flow run alongside, driven by the lifecycle callbacks.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CourierLocationActivity extends BaseActivity implements
        LocationSource, AMapLocationListener, AMap.OnMapLoadedListener, View.OnClickListener, AMap.InfoWindowAdapter {
    /**
     * Holds the rationale dialog from showPermissionRationale so onRequestPermissionsResult can
     * dismiss it once the system prompt is answered.
     */
    private Dialog dialog;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * Replaced in onCreate by the "courier_type" extra; requestCourierLocation compares it with
     * "1" to pick the endpoint.
     */
    private String courierType = "";
    @BindView(R.id.iv_disappear)
    ImageView iv_disappear;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Set by activate and cleared by deactivate.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    private AMap aMap;
    private String courierName;
    private String courierId;
    /**
     * Stays null until the first usable position arrives; drawCourierMarker uses it as the sign
     * that marker already exists, so marker is non-null whenever this is.
     */
    private MarkerOptions markerOptions;
    private Marker marker;
    /**
     * Both coordinates stay 0.0 until a reply carries parsable values, and drawCourierMarker
     * treats 0 as no position.
     */
    private double latitude;
    private double longitude;
    private String orderId;
    /**
     * Only onJsonResponse acts on a reply; failures and retries leave the screen as it was.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int flag) {
        }

        @Override
        public void onFailure(okhttp3.Call call, int flag, Exception e) {
        }

        @Override
        public void onObjectFailure(Object o, int flag, Exception e) {
        }

        @Override
        public void onRetry(int flag) {

        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int flag) {
            // Flag 1 is the tag both requests in requestCourierLocation pass, so only
            // courier-location replies are handled here.
            if (flag == 1) {
                PublicFormatBean2 publicFormatBean = new Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                // A null coordinate hides the map behind the placeholder image and leaves any
                // existing marker where it was.
                if (publicFormatBean.data.longitude == null || publicFormatBean.data.latitude == null) {
                    iv_disappear.setVisibility(View.VISIBLE);
                    mapView.setVisibility(View.GONE);
                } else {
                    iv_disappear.setVisibility(View.GONE);
                    mapView.setVisibility(View.VISIBLE);
                    // Empty strings pass the null check above, so the map becomes visible but
                    // nothing is parsed; non-empty values must be numeric text such as "30.25" for
                    // parseDouble.
                    if (!TextUtils.isEmpty(publicFormatBean.data.longitude) && !TextUtils.isEmpty(publicFormatBean.data.latitude)) {
                        longitude = Double.parseDouble(publicFormatBean.data.longitude);
                        latitude = Double.parseDouble(publicFormatBean.data.latitude);
                        drawCourierMarker();
                    }
                }

            }
        }
    };

    /**
     * Bound to the thread that creates the activity, so locationRunnable runs on the main thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_disapper);

        ButterKnife.bind(this);
        mToolbar.setTitleText("配送员当前位置");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                // Removing the runnable before finishing ends the polling loop, which otherwise
                // keeps reposting itself.
                handler.removeCallbacks(locationRunnable);
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The map view receives the saved state before initMapIfNeeded calls getMap on it.
        mapView.onCreate(savedInstanceState);
        courierName = getIntent().getStringExtra("name");
        courierId = getIntent().getStringExtra("id");
        courierType = getIntent().getStringExtra("courier_type");
        orderId = getIntent().getStringExtra("orderId");
        // Credentials must be loaded before initMapIfNeeded, because setupMap sends the first
        // request at once and puts them into its params.
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        initMapIfNeeded();

    }

    private String username;
    private String password;

    private void initMapIfNeeded() {
        // The null check lets setupMap run only once per map instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    /**
     * 设置地图属性
     */
    private void setupMap() {
        // Registering this class as location source, together with setMyLocationEnabled(true), is
        // what makes the map call activate and deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // Zoom 17 is set once here; drawCourierMarker later moves only the centre.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.setInfoWindowAdapter(this);
        requestCourierLocation();
        // Requests go out immediately, again after 2 s, then every 20 s: at 0 s, 2 s, 22 s, 42 s
        // and so on.
        handler.postDelayed(locationRunnable, 2000);
    }


    // 每20秒重新请求一次配送员位置
    Runnable locationRunnable = new Runnable() {
        @Override
        public void run() {
            requestCourierLocation();
            // Reposting itself keeps the loop alive until removeCallbacks is called on the back
            // button, back key or onDestroy.
            handler.postDelayed(this, 20 * 1000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mapView.onResume();
        // permissionsGranted starts true, so every resume checks the permissions again; after one
        // denial it stays false and no further prompts appear.
        if (permissionsGranted) {
            requestLocationPermissions(permissions);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mapView.onPause();
        // Tearing the location client down here means the next activate call builds a fresh one.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
        // Also removes the runnable for exits that skip the back button and back key paths.
        handler.removeCallbacks(locationRunnable);

    }

    private Map<String, String> params = new HashMap<>();
    private SharedPreferences preferences;

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        locationListener = listener;
        // A client is built only when none exists; if the constructor throws, locationClient stays
        // null and a later activate tries again.
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Device fixes come every 2000 ms in high-accuracy mode.
            locationOption.setInterval(2000L);
            locationOption.setNeedAddress(true);// 设置是否返回地址信息
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */

    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        // Nulling the client lets the check in activate create a new one.
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does what the toolbar back button does: it stops polling and finishes, and
        // returning true consumes the event.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handler.removeCallbacks(locationRunnable);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public View getInfoContents(Marker marker) {
        View infoContent = getLayoutInflater().inflate(R.layout.info_window, null);
        TextView tvName = (TextView) infoContent.findViewById(R.id.info_window_name);
        tvName.setText("配送员：" + courierName);
        return infoContent;
    }

    /**
     * Like getInfoContents, inflates a new info_window view on each call, labelled with the
     * courierName from the intent.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(R.layout.info_window, null);
        TextView tvName = (TextView) infoWindow.findViewById(R.id.info_window_name);
        tvName.setText("配送员：" + courierName);

        return infoWindow;
    }

    private void drawCourierMarker() {
        // If either coordinate is exactly 0, drawing is skipped; this also covers the period
        // before any reply has set them.
        if (latitude != 0 && longitude != 0) {
            LatLng latlng = new LatLng(latitude, longitude);
            // The first usable position creates the marker and opens its info window; later calls
            // only move it. For example, a reply of 30.1,120.2 after 30.0,120.1 shifts the same
            // marker.
            if (markerOptions == null) {
                markerOptions = new MarkerOptions();
                // 设置Marker不可拖动
                markerOptions.draggable(false);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.delivery_loacation));
                markerOptions.title("快送员姓名");
                markerOptions.snippet("123456");
                // 设置Marker位置
                markerOptions.position(latlng);
                marker = aMap.addMarker(markerOptions);
                // 设置Marker显示InfoWindow
                marker.showInfoWindow();
            } else {
                marker.setPosition(latlng);
            }
            // Recentres the camera on the courier at each update.
            CameraUpdate mCameraUpdate = CameraUpdateFactory
                    .changeLatLng(latlng);
            aMap.moveCamera(mCameraUpdate);//修改地图中心点
        }
    }

    //相关权限
    protected String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private boolean permissionsGranted = true;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Request code 0 matches the one passed in requestLocationPermissions.
        if (requestCode == 0) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // allGranted returns true for an empty grantResults array because its loop never runs,
            // so an interrupted request shows no denial dialog.
            if (!allGranted(grantResults)) {
                showPermissionDeniedDialog();
                permissionsGranted = false;
            }
        }
    }

    /**
     * @brief 所有权限均授权
     */
    private boolean allGranted(int[] grantResults) {
        // The first result that is not PERMISSION_GRANTED decides false.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。\n\n请点击\"设置\"-\"权限\"-打开所需权限。");

        // 拒绝, 关闭当前页面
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

        // Not cancellable, so the user must pick "取消", which finishes the screen, or "设置", which
        // opens app settings.
        builder.setCancelable(false);
        builder.show();
    }

    private void requestLocationPermissions(String... permissions) {
        List<String> permissionList = filterDeniedPermissions(permissions);
        // Prompts only when something is missing; the rationale dialog is shown on top while the
        // system prompt runs.
        if (permissionList != null && permissionList.size() > 0) {
            showPermissionRationale();
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 0);
        }
    }

    private List<String> filterDeniedPermissions(String[] permissions) {
        List<String> permissionList = new ArrayList<String>();
        for (String permission : permissions) {
            // A permission is asked for again if it is not granted or if the system reports a
            // rationale should be shown.
            if (ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    permission)) {
                permissionList.add(permission);
            }
        }
        return permissionList;
    }

    private void showPermissionRationale() {

        View tips = UIUtils.inflate(R.layout.layout_show_tips);
        TextView title = tips.findViewById(R.id.tv_info);
        title.setText("请允许" + getString(R.string.app_name) + "使用“存储、位置”权限");
        TextView des = tips.findViewById(R.id.tv_des);
        des.setText("为了获取当前定位导航，我们需要您授权存储位置权限，具体信息可以在设置-隐私协议中查看。" +
                "如不授权将无法使用定位导航功能，但不影响您正常使用APP其他功能。");
        dialog = DialogUtils.topDialog(this, tips);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void openAppSettings() {
        try {
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI opens this app's own details page; if no activity handles the
            // intent, the catch shows a toast instead.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");
        }
    }


    private void requestCourierLocation() {
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);

        // Type other than "1" with courier id "0" asks for the third-party location by order;
        // otherwise the request goes by courier id. For example, type "2" and id "0" calls
        // get_third_location with order_id, while type "1" and id "0" calls getcourierlocationUrl
        // with courier_id "0".
        if (!courierType.equals("1") && courierId.equals("0")) {
            params.put("order_id", orderId);
            params.put("url", HttpUrl.get_third_location);
            // The field params also collects these keys, accumulating them across calls.
            this.params.putAll(params);
            HashMap<String, String> mParams = GetRequest2.old(params);

            // Flag 1 routes the reply into the matching branch of onJsonResponse.
            OkhttpUtils.getInstance().excuteOnUiThread(10, mParams, HttpUrl.get_third_location, requestCallback, 1, this);
        } else {
            params.put("courier_id", courierId);
            params.put("url", HttpUrl.getcourierlocationUrl);
            this.params.putAll(params);
            HashMap<String, String> mParams = GetRequest2.old(params);

            OkhttpUtils.getInstance().excuteOnUiThread(10, mParams, HttpUrl.getcourierlocationUrl, requestCallback, 1, this);
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
