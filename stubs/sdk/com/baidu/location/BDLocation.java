/*
 * Stand-in for the Baidu location SDK's BDLocation: one position fix, in Baidu coordinates
 * (bd09ll). The city is filled only when the client's option asked for the address. getLocType
 * tells a fix (61 GPS, 66 offline, 161 network) from a failure (any other code, e.g. 167 server
 * error), whose coordinates are not valid.
 */
package com.baidu.location;

public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(int locType, double latitude, double longitude, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
