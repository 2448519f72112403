/*
 * Stand-in for the Baidu map SDK's Projection: converts between points on the map and pixels
 * of the map view, for the map's status at the time it was taken. Uses the spherical Mercator
 * projection, with a world 256 * 2^zoom pixels wide and the status target at the view's centre.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private static final double EARTH_RADIUS = 6378137.0;

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double x = worldX(status.target.longitude, size) + point.x - width / 2.0;
        double y = worldY(status.target.latitude, size) + point.y - height / 2.0;
        double longitude = x / size * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize();
        double x = worldX(latLng.longitude, size) - worldX(status.target.longitude, size) + width / 2.0;
        double y = worldY(latLng.latitude, size) - worldY(status.target.latitude, size) + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /** Metres on the ground per pixel at the centre of the view. */
    double metersPerPixel() {
        return 2 * Math.PI * EARTH_RADIUS * Math.cos(Math.toRadians(status.target.latitude)) / worldSize();
    }

    private double worldSize() {
        return 256.0 * Math.pow(2, status.zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180.0) / 360.0 * size;
    }

    private static double worldY(double latitude, double size) {
        double phi = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2 * size;
    }
}
