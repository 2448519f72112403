/*
 * Stand-in for the Baidu map SDK's MapView. The served view renders map tiles through native
 * code; this one is a plain FrameLayout (usable from XML layouts) whose children are, in the
 * SDK's order, the map surface (0), the logo (1), the scale (2) and the zoom buttons (3).
 * The surface draws a plain background, the markers added to the map and the location layer,
 * placed by the map's Projection; dragging it pans the map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Surface surface;
    private final View scaleView;
    private final View zoomControls;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("百度地图");
        logo.setTextColor(Color.GRAY);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT));

        // The scale and the zoom buttons: the app hides both, so they stay plain views.
        scaleView = new View(context);
        addView(scaleView);
        zoomControls = new View(context);
        addView(zoomControls);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The map stops: an animation still running never reaches the listener. */
    public void onDestroy() {
        map.cancelAnimation();
    }

    void refresh() {
        surface.invalidate();
    }

    private class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float lastX;
        private float lastY;

        Surface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Projection projection = map.getProjection();
            for (OverlayOptions options : map.overlays) {
                if (options instanceof MarkerOptions) {
                    MarkerOptions marker = (MarkerOptions) options;
                    Bitmap icon = marker.icon.getBitmap(getResources());
                    Point p = projection.toScreenLocation(marker.position);
                    if (icon != null) {
                        canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
                    }
                }
            }
            MyLocationData data = map.myLocationData;
            if (map.myLocationEnabled && data != null) {
                Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.argb(0x40, 0x33, 0x99, 0xFF));
                canvas.drawCircle(p.x, p.y, (float) (data.accuracy / projection.metersPerPixel()), paint);
                paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
                canvas.drawCircle(p.x, p.y, 12, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    map.dragStart();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    map.dragBy(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    map.dragEnd();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }
}
