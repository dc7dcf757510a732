// Stand-in for the AMap map SDK's UiSettings: which map controls are shown.
package com.amap.api.maps;

public final class UiSettings {
    private final MapView view;
    private boolean myLocationButtonEnabled = false;

    UiSettings(MapView view) {
        this.view = view;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        view.invalidate();
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
