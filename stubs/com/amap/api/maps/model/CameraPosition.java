// Stand-in for the AMap map SDK's CameraPosition: where the map looks (centre and zoom level).
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "target=" + target + ", zoom=" + zoom;
    }
}
