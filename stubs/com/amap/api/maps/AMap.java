// Stand-in for the AMap (高德) map SDK's AMap controller (com.amap.api.maps.AMap), which no
// registry serves. It keeps the camera (centre and zoom, Web Mercator projection), the markers it
// is given, the listeners, and the my-location layer (which activates the LocationSource while
// on); the MapView it belongs to draws from it.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub the camera has no tilt or bearing, and getCameraPosition always reports 0 for both,
 * unlike AMap, where rotate and tilt gestures and camera updates can change them. Each moveCamera
 * also jumps at once, with onCameraChange and onCameraChangeFinish delivered back to back from one
 * posted runnable.
 */
public final class AMap implements Marker.Host {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings;
    private final List<Marker> markers = new ArrayList<>();
    // 天安门, where the map looks before it is told otherwise
    private LatLng target = new LatLng(39.90923, 116.397428);
    private float zoom = 10f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean loaded = false;
    private boolean myLocationEnabled = false;
    private LocationSource locationSource;
    private boolean sourceActive = false;
    private Location myLocation;

    private OnMapLoadedListener onMapLoadedListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;

    private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            myLocation = location;
            view.invalidate();
            if (onMyLocationChangeListener != null && location != null) {
                onMyLocationChangeListener.onMyLocationChange(location);
            }
        }
    };

    AMap(MapView view) {
        this.view = view;
        this.uiSettings = new UiSettings(view);
    }

    // ---- camera ----

    public void moveCamera(CameraUpdate update) {
        if (update == null) return;
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        view.invalidate();
        final CameraPosition position = getCameraPosition();
        // as on the device, the camera callbacks come after the call returns
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(position);
                    onCameraChangeListener.onCameraChangeFinish(position);
                }
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom, 0f, 0f);
    }

    /** Pans by a screen distance (used by the view's drag gesture). */
    void panBy(float dx, float dy) {
        double[] c = toWorld(target);
        target = fromWorld(c[0] + dx, c[1] + dy);
        view.invalidate();
        if (onCameraChangeListener != null) onCameraChangeListener.onCameraChange(getCameraPosition());
    }

    void panFinished() {
        if (onCameraChangeListener != null) onCameraChangeListener.onCameraChangeFinish(getCameraPosition());
    }

    private double worldSize() {
        return 256d * view.getResources().getDisplayMetrics().density * Math.pow(2d, zoom);
    }

    private double[] toWorld(LatLng p) {
        double size = worldSize();
        double x = (p.longitude + 180d) / 360d * size;
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, p.latitude))));
        double y = (0.5d - Math.log((1d + s) / (1d - s)) / (4d * Math.PI)) * size;
        return new double[]{x, y};
    }

    private LatLng fromWorld(double x, double y) {
        double size = worldSize();
        double lng = x / size * 360d - 180d;
        double n = Math.PI - 2d * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    /** Screen pixel of a map point, relative to the map view. */
    float[] toScreen(LatLng p) {
        double[] c = toWorld(target);
        double[] w = toWorld(p);
        return new float[]{(float) (w[0] - c[0] + view.getWidth() / 2d), (float) (w[1] - c[1] + view.getHeight() / 2d)};
    }

    @Override
    public LatLng fromScreen(int x, int y) {
        double[] c = toWorld(target);
        return fromWorld(c[0] + x - view.getWidth() / 2d, c[1] + y - view.getHeight() / 2d);
    }

    // ---- markers ----

    public Marker addMarker(MarkerOptions options) {
        if (options == null) return null;
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * In this stub this returns every marker added since the last clear, whether or not it lies
     * inside the view, unlike AMap, which returns only the markers in the visible area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }

    @Override
    public void markerChanged(Marker marker) {
        if (marker.isInfoWindowShown()) {
            for (Marker m : markers) {
                if (m != marker && m.isInfoWindowShown()) m.hideInfoWindow();
            }
        }
        view.invalidate();
    }

    // ---- settings and listeners ----

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * In this stub the type is only stored; MapView draws the same background and grid whatever it
     * is, unlike AMap, which shows satellite imagery for MAP_TYPE_SATELLITE.
     */
    public void setMapType(int type) {
        this.mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.onMapLoadedListener = listener;
        if (loaded && listener != null) postMapLoaded();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.onMyLocationChangeListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        if (sourceActive && locationSource != null) {
            locationSource.deactivate();
            sourceActive = false;
        }
        this.locationSource = source;
        updateLocationSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
        updateLocationSource();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Location getMyLocation() {
        return myLocation;
    }

    private void updateLocationSource() {
        if (myLocationEnabled && locationSource != null && !sourceActive) {
            sourceActive = true;
            locationSource.activate(myLocationListener);
        } else if (!myLocationEnabled && locationSource != null && sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
            myLocation = null;
        }
    }

    // ---- used by MapView ----

    void onLoaded() {
        if (loaded) return;
        loaded = true;
        if (onMapLoadedListener != null) postMapLoaded();
    }

    private void postMapLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onMapLoadedListener != null) onMapLoadedListener.onMapLoaded();
            }
        });
    }

    void onDestroy() {
        if (sourceActive && locationSource != null) {
            sourceActive = false;
            locationSource.deactivate();
        }
        handler.removeCallbacksAndMessages(null);
    }

    List<Marker> markers() {
        return markers;
    }

    InfoWindowAdapter infoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** A tap on a marker: its click listener, or else its info window is shown. */
    void markerTapped(Marker marker) {
        boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) marker.showInfoWindow();
    }

    void infoWindowTapped(Marker marker) {
        if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker);
    }

    float zoom() {
        return zoom;
    }

    LatLng target() {
        return target;
    }

    void restore(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
