/*
 * A small stand-in for the Baidu Map search SDK (com.baidu.mapapi.search), a plain stand-in that hands geocoding on to android.location.Geocoder, written from this project's callers.
 */
package com.baidu.mapapi.search.geocode;

/** Told the results of geocoding and reverse geocoding. */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
