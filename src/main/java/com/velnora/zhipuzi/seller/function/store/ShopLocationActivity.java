/*
 * Lets the user choose a shop's position by panning a map under a marker that stays at the view's
 * center, then returns that position to the caller. An optional starting point comes in as the
 * "mLatitude"/"mLongitude" extras. When the map loads, the camera moves there and initMarker adds
 * the marker. initMarker also registers a pre-draw listener that keeps moving the marker back to
 * the center pixel through a main-thread handler. Each finished camera move copies the marker's
 * geographic position into latitude/longitude, which confirm puts into a RESULT_OK intent.
 * Location permissions are requested on each resume until one is denied.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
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
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.List;

public class ShopLocationActivity extends Activity implements LocationSource,
        AMapLocationListener, AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, View.OnClickListener, AMap.OnMyLocationChangeListener {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.mark_shop_map)
    MapView mapView;
    private AMap map;
    private OnLocationChangedListener locationListener;
    private Marker marker;
    /**
     * Chosen coordinates. Both onCameraChangeFinish and onLocationChanged write them, so confirm
     * returns whichever wrote last.
     */
    private double latitude, longitude;
    /**
     * Starting point taken from the launching intent. A latitude of 0.0 means none was given.
     */
    private double initLatitude, initLongitude;
    private LatLng centerPosition;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private MarkerOptions markerOptions;
    @BindView(R.id.confirm)
    Button mConfirm;
    private boolean initialized = false;
    private int cameraMoveCount = 0;//地图移动次数
    /**
     * Center of the map view in pixels, x then y. The pre-draw listener writes it, and
     * markerHandler and initMarker read it. It stays {0, 0} until the first pre-draw pass.
     */
    int centerPixel[] = new int[]{0, 0};

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * Moves the marker to centerPixel on the main looper. The message carries no data, so each run
     * uses the latest values. It depends on marker having been assigned before the first message
     * is sent.
     */
    private Handler markerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            marker.setPositionByPixels(centerPixel[0], centerPixel[1]);
        }
    };

    private void initMarker() {
        markerOptions = new MarkerOptions();
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.location));
        marker = map.addMarker(markerOptions);
        // On the first call centerPixel may still be {0, 0}. The first pre-draw pass corrects the
        // position.
        marker.setPositionByPixels(centerPixel[0], centerPixel[1]);
        // Registered only after marker exists, because every message this listener sends
        // dereferences marker.
        setupMapCenterListener();
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Because the marker is held at the center pixel, its position after a move is the map's
        // geographic center. This depends on initMarker having run.
        LatLng centerPosition = marker.getPosition();
        this.centerPosition = centerPosition;
        latitude = centerPosition.latitude;
        longitude = centerPosition.longitude;
        cameraMoveCount++;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Confirm stores the result and then falls through, with no break, into the back case,
            // so both branches end with finish().
            case R.id.confirm:
                Intent intent = new Intent();
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                setResult(RESULT_OK, intent);
            case R.id.iv_back:
                finish();
                break;
        }

    }

    protected String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_shop_location);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // A missing extra yields 0.0, which onMapLoaded treats as no starting point.
        initLatitude = intent.getDoubleExtra("mLatitude", 0.0);
        initLongitude = intent.getDoubleExtra("mLongitude", 0.0);

        try {
            mToolbar.setTitleText("店铺位置");
            mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
                @Override
                public void onBackClick() {
                    finish();
                }

                @Override
                public void onMenuClick() {

                }
            });
            // Returns the same result as the confirm case in onClick: latitude and longitude as
            // double extras under "latitude"/"longitude", then finish.
            mConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("latitude", latitude);
                    intent.putExtra("longitude", longitude);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // The MapView must receive its lifecycle calls. onCreate runs before initMap calls
            // getMap, and the later lifecycle methods forward resume, pause, save and destroy.
            mapView.onCreate(savedInstanceState);
            initMap();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setupMapCenterListener() {
        // 每次绘制前把标记固定在地图中心
        mapView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The measured size is halved with integer division: a 1080×1601 view gives
                // centerPixel {540, 800}.
                int height = mapView.getMeasuredHeight();
                int width = mapView.getMeasuredWidth();
                centerPixel[0] = width / 2;
                centerPixel[1] = height / 2;
                // Returning true lets the draw continue. The marker move is posted rather than
                // done inline, so it runs after this pass.
                markerHandler.sendEmptyMessage(0);
                return true;
            }
        });
    }

    private void initMap() {
        // The guard keeps setupMap from registering its listeners twice if initMap is called
        // again.
        if (map == null) {
            map = mapView.getMap();
            setupMap();
        }
    }

    private void setupMap() {
        map.setOnMapLoadedListener(this);
        map.setMapType(AMap.MAP_TYPE_NORMAL);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.setMyLocationEnabled(true);
        // Default zoom. onMapLoaded raises it to 18 when a starting point exists.
        map.moveCamera(CameraUpdateFactory.zoomTo(17));
        map.setOnMyLocationChangeListener(this);
        map.setOnCameraChangeListener(this);
    }

    /**
     * 权限申请返回
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        dismissTipsDialog();
        if (requestCode == PERMESSION_LOCATION_REQUESTCODE) {
            if (!allGranted(grantResults)) {
                showPermissionDeniedDialog();
                // Clearing the flag stops onResume from asking again after a denial, leaving the
                // denied dialog's choices (settings or finish) in control.
                shouldRequestPermission = false;
            }
        }
    }

    /**
     * 是否全部授权
     */
    private boolean allGranted(int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as all granted.
        boolean ret = true;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * 显示申请权限提示框
     */
    private void showPermissionTipsDialog() {
        View view = UIUtils.inflate(R.layout.layout_show_tips);
        TextView tv_info = (TextView) view.findViewById(R.id.tv_info);
        TextView tv_des = (TextView) view.findViewById(R.id.tv_des);

        tv_info.setText("请允许" + getString(R.string.app_name) + "使用“存储、位置”权限");
        tv_des.setText("为了获取当前定位导航，我们需要您授权存储位置权限，具体信息可以在设置-隐私协议中查看。如不授权将无法使用定位导航功能，但不影响您正常使用APP其他功能。");
        tipsDialog = DialogUtils.topDialog(this, view);
        // The dialog cannot be cancelled, so it stays up until onRequestPermissionsResult
        // dismisses it.
        tipsDialog.setCancelable(false);
        tipsDialog.setCanceledOnTouchOutside(false);
        tipsDialog.show();
    }

    private void dismissTipsDialog() {
        if (tipsDialog != null && tipsDialog.isShowing()) {
            tipsDialog.dismiss();
        }
    }

    private Dialog tipsDialog;

    /**
     * 显示申请权限被决绝的提示框
     */
    private void showPermissionDeniedDialog() {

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
     * 权限不足时打开应用设置页
     */
    private void openAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The settings screen for this app is addressed with a "package:" URI.
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            UIUtils.showToastSafe("您的手机不支持直接打开应用设置，请手动在设置中允许应用所需权限");

        }

    }

    //是否需要申请权限
    private boolean shouldRequestPermission = true;
    //权限+返回码
    private static final int PERMESSION_LOCATION_REQUESTCODE = 20;

    /**
     * 过滤权限
     */
    private List<String> filterPermissions(String[] permissions) {

        List<String> rejectPermissions = new ArrayList<>();

        for (String per : permissions) {
            // A permission is requested again when it is not granted, or when the system reports
            // that a rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                rejectPermissions.add(per);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                rejectPermissions.add(per);
            }
        }

        return rejectPermissions;
    }


    /**
     * 申请权限
     */
    private void requestPermissionsIfNeeded(String... permissions) {
        List<String> rejectPermissions = filterPermissions(permissions);

        // The tips dialog appears just before the system prompt. Nothing happens when every
        // permission is already granted.
        if (rejectPermissions != null && rejectPermissions.size() > 0) {
            showPermissionTipsDialog();
            ActivityCompat.requestPermissions(this, rejectPermissions.toArray(new String[rejectPermissions.size()]), PERMESSION_LOCATION_REQUESTCODE);
        }
    }

    /**
     * 定位回调方法
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Coordinates are taken only while a listener is set and only when the fix reports error
        // code 0, meaning success.
        if (locationListener != null) {
            if (loc != null && loc.getErrorCode() == 0) {
                latitude = loc.getLatitude();
                longitude = loc.getLongitude();


            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // One client is built per activation: high-accuracy mode, a fix every 2000 ms, address
        // lookup on. deactivate nulls the client, so the next activate builds a new one.
        if (locationClient == null) {
            try {
                //初始化定位
                locationClient = new AMapLocationClient(this);
            } catch (Exception e) {

            }
            //初始化定位参数
            locationOption = new AMapLocationClientOption();
            //设置定位监听
            locationClient.setLocationListener(this);
            //设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位时间间隔
            locationOption.setInterval(2000);
            //设置是否返回地址信息
            locationOption.setNeedAddress(true);
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            //启动定位
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        locationListener = null;
        // The client is stopped before it is destroyed. The field is cleared in either case, so a
        // second call does nothing more.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 地图加载完成回调
     */
    @Override
    public void onMapLoaded() {

        // Only latitude is checked. A zero latitude skips the jump and leaves the default view at
        // zoom 17.
        if (initLatitude != 0) {

            LatLng oldLatLng = new LatLng(initLatitude, initLongitude);
            CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(oldLatLng);
            map.moveCamera(cameraUpdate);
            // Zoom is applied after centering and is tighter than the 17 set in setupMap.
            map.moveCamera(CameraUpdateFactory.zoomTo(18));
        }
        // The marker exists only from this point, so center pinning and the camera-finish reads
        // start here.
        initMarker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Runs on every resume until a denial clears the flag.
        if (shouldRequestPermission) {
            requestPermissionsIfNeeded(permissions);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops any running location client whenever the screen leaves the foreground.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    public void onMyLocationChange(Location location) {

    }
}
