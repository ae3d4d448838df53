/*
 * A small stand-in for the Baidu location SDK (com.baidu.location), a plain stand-in that reports Android LocationManager's last known location, written from this project's callers.
 */
package com.baidu.location;

/** Told each location the client gets. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
