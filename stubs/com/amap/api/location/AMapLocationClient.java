// Stand-in for the AMap (高德) location SDK's AMapLocationClient, which no registry serves. There
// is no positioning here: the device position comes from AMapLocationClient.setTestLocation("lat,lng")
// (for tests) or else the system property amap.location=lat,lng. After startLocation() the listener
// gets that position on the main thread (error code 0), or error code 13 (nothing to locate from)
// when none is set; then again every option interval until stopLocation(), unless the option asks
// for a single fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static volatile String testLocation;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation location = currentLocation();
            if (listener != null) listener.onLocationChanged(location);
            if (started && !option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            } else {
                started = false;
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (context == null) throw new IllegalArgumentException("context is null");
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** Stand-in hook: the device position as "lat,lng", or null for none. */
    public static void setTestLocation(String latLng) {
        testLocation = latLng;
    }

    static AMapLocation currentLocation() {
        String value = testLocation != null ? testLocation : System.getProperty("amap.location");
        AMapLocation location = new AMapLocation("lbs");
        if (value != null) {
            String[] parts = value.split(",");
            if (parts.length == 2) {
                try {
                    location.setLatitude(Double.parseDouble(parts[0].trim()));
                    location.setLongitude(Double.parseDouble(parts[1].trim()));
                    location.setTime(System.currentTimeMillis());
                    return location;
                } catch (NumberFormatException ignored) {
                    // falls through to the error below
                }
            }
        }
        location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP);
        location.setErrorInfo("no location available");
        return location;
    }
}
