/*
 * Stand-in for the Baidu map SDK's UiSettings: the map's gesture and compass switches. The
 * stand-in map has no overlooking (tilt) gesture and draws no compass, so these are only kept.
 */
package com.baidu.mapapi.map;

public final class UiSettings {

    private boolean overlookingGesturesEnabled = true;
    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
