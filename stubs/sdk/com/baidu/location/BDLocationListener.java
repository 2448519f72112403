/*
 * Stand-in for the Baidu location SDK's BDLocationListener (the older single-method form).
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
