/*
 * Stand-in for the Baidu map SDK's BaiduMap, the controller of a MapView. It keeps the status
 * (centre and zoom), the overlays, the location layer and the listener it is given, and redraws
 * its MapView when they change. A status change reaches the OnMapStatusChangeListener on the
 * main thread: animateMapStatus calls onMapStatusChangeStart at once, then, when the animation's
 * time is up, onMapStatusChange and onMapStatusChangeFinish with the new status (a newer
 * animation replaces one still running). Dragging the map calls the three as the finger moves.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    // The SDK opens on Beijing (Tian'anmen) at zoom 12.
    private MapStatus status = new MapStatus(new LatLng(39.915043, 116.403873), 12f);
    private OnMapStatusChangeListener statusChangeListener;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    private Runnable pendingAnimation;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(status, mapView.getWidth(), mapView.getHeight());
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        mapView.refresh();
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        mapView.refresh();
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        cancelAnimation();
        final MapStatus from = status;
        final MapStatus to = update.applyTo(from);
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(from);
        }
        pendingAnimation = new Runnable() {
            @Override
            public void run() {
                pendingAnimation = null;
                status = to;
                mapView.refresh();
                if (statusChangeListener != null) {
                    statusChangeListener.onMapStatusChange(to);
                    statusChangeListener.onMapStatusChangeFinish(to);
                }
            }
        };
        handler.postDelayed(pendingAnimation, durationMs);
    }

    /** A finger went down on the map: a running animation stops where it is. */
    void dragStart() {
        cancelAnimation();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(status);
        }
    }

    /** The finger moved by (dx, dy) pixels: the map moves with it. */
    void dragBy(float dx, float dy) {
        Point centre = new Point(
                Math.round(mapView.getWidth() / 2f - dx), Math.round(mapView.getHeight() / 2f - dy));
        status = new MapStatus(getProjection().fromScreenLocation(centre), status.zoom);
        mapView.refresh();
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(status);
        }
    }

    void dragEnd() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    void cancelAnimation() {
        if (pendingAnimation != null) {
            handler.removeCallbacks(pendingAnimation);
            pendingAnimation = null;
        }
    }
}
