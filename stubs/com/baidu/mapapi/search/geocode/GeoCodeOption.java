/*
 * A small stand-in for the Baidu Map search SDK (com.baidu.mapapi.search), a plain stand-in that hands geocoding on to android.location.Geocoder, written from this project's callers.
 */
package com.baidu.mapapi.search.geocode;

/** An address to find, within a city. */
public class GeoCodeOption {

    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
