/*
 * A small stand-in for the Baidu Map search SDK (com.baidu.mapapi.search), a plain stand-in that hands geocoding on to android.location.Geocoder, written from this project's callers.
 */
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;
import java.util.Locale;

/**
 * Geocodes through Android's Geocoder (with the context SDKInitializer was given) on a worker
 * thread, and tells the listener on the main thread.
 */
public class GeoCoder {

    private OnGetGeoCoderResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private Geocoder geocoder() {
        Context context = SDKInitializer.getContext();
        // Each search builds a platform Geocoder in the Chinese locale, whereas the Baidu SDK
        // queries Baidu's own online search service, so hits and address wording can differ.
        return context == null ? null : new Geocoder(context, Locale.CHINA);
    }

    /** Looks the address up; false if the search cannot start. */
    public boolean geocode(final GeoCodeOption option) {
        final Geocoder geocoder = geocoder();
        if (destroyed || option == null || geocoder == null || option.address == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GeoCodeResult result = new GeoCodeResult();
                result.setAddress(option.address);
                try {
                    String query = option.address;
                    if (option.city != null && !option.address.contains(option.city)) {
                        query = option.city + option.address;
                    }
                    List<Address> list = option.address.trim().isEmpty() ? null : geocoder.getFromLocationName(query, 1);
                    if (list != null && !list.isEmpty() && list.get(0).hasLatitude()) {
                        // The Geocoder's coordinates go into the LatLng unconverted, whereas the
                        // Baidu SDK returns points in its BD-09 coordinates, so a result can sit
                        // offset from where Baidu would place it.
                        result.setLocation(new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude()));
                    } else {
                        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    }
                } catch (Exception e) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetGeoCodeResult(result);
                        }
                    }
                });
            }
        }, "GeoCoder").start();
        return true;
    }

    /** Looks the location's address up; false if the search cannot start. */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        final Geocoder geocoder = geocoder();
        if (destroyed || option == null || option.location == null || geocoder == null) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                result.setLocation(option.location);
                try {
                    List<Address> list = geocoder.getFromLocation(option.location.latitude, option.location.longitude, 1);
                    if (list != null && !list.isEmpty()) {
                        Address a = list.get(0);
                        StringBuilder line = new StringBuilder();
                        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                            line.append(a.getAddressLine(i));
                        }
                        result.setAddress(line.toString());
                        ReverseGeoCodeResult.AddressComponent c = new ReverseGeoCodeResult.AddressComponent();
                        c.province = a.getAdminArea();
                        c.city = a.getLocality();
                        c.district = a.getSubLocality();
                        c.street = a.getThoroughfare();
                        c.streetNumber = a.getSubThoroughfare();
                        c.countryName = a.getCountryName();
                        result.setAddressDetail(c);
                    } else {
                        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    }
                } catch (Exception e) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }, "GeoCoder").start();
        return true;
    }

    private void deliver(Runnable r) {
        handler.post(r);
    }
}
