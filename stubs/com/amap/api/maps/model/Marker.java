// Stand-in for the AMap map SDK's Marker: a point on the map with a picture, title and snippet.
// A marker placed by screen pixels (setPositionByPixels) stays on that pixel while the map moves,
// and its position is the map point under it.
package com.amap.api.maps.model;

public final class Marker {
    /** Stand-in: the map a marker lives on turns screen pixels into map points and redraws. */
    public interface Host {
        LatLng fromScreen(int x, int y);

        void markerChanged(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private int[] pixel;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean draggable;
    private boolean infoWindowShown;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.draggable = options.isDraggable();
    }

    public LatLng getPosition() {
        if (pixel != null && host != null) return host.fromScreen(pixel[0], pixel[1]);
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixel = null;
        if (host != null) host.markerChanged(this);
    }

    public void setPositionByPixels(int x, int y) {
        if (pixel != null && pixel[0] == x && pixel[1] == y) return;
        pixel = new int[]{x, y};
        if (host != null) host.markerChanged(this);
    }

    /** Stand-in helper for the map view: the fixed screen pixel, or null when placed by position. */
    public int[] getFixedPixel() {
        return pixel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        if (host != null) host.markerChanged(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        if (host != null) host.markerChanged(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
