/*
 * A small stand-in for the Baidu location SDK (com.baidu.location), a plain stand-in that reports Android LocationManager's last known location, written from this project's callers.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reports the last location Android's LocationManager knows (the newest of its providers) to
 * the registered listeners on the main thread: once after start(), then every scan span while
 * started if the span is at least 1000 ms. With no known location (or no permission) it reports
 * a fix of type TypeCriteriaException. If the option asks for the address, it is looked up with
 * Android's Geocoder. Coordinates are passed on as LocationManager gives them.
 */
public class LocationClient {

    private static boolean agreePrivacy;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private BDLocation lastLocation;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            locateNow();
            if (option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public LocationClient(Context context, LocationClientOption option) {
        this(context);
        setLocOption(option);
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(tick);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more fix while started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    locateNow();
                }
            }
        });
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    private void locateNow() {
        BDLocation result = new BDLocation();
        // Coordinates from LocationManager are only labelled here with the option's coordinate
        // type and are never converted. The real SDK instead returns coordinates in the requested
        // system, such as gcj02 or bd09ll.
        result.setCoorType(option.getCoorType());
        result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        Location best = lastKnown();
        if (best != null) {
            result.setLatitude(best.getLatitude());
            result.setLongitude(best.getLongitude());
            result.setRadius(best.getAccuracy());
            result.setSpeed(best.getSpeed());
            result.setAltitude(best.getAltitude());
            if (best.hasBearing()) {
                result.setDirection(best.getBearing());
            }
            result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            if (option.isNeedAddress()) {
                result.setAddr(lookUpAddress(best.getLatitude(), best.getLongitude()));
            }
        }
        lastLocation = result;
        for (BDLocationListener l : new ArrayList<>(listeners)) {
            if (started) {
                l.onReceiveLocation(result);
            }
        }
    }

    private Location lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : lm.getAllProviders()) {
            if (!option.isOpenGps() && LocationManager.GPS_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no such, provider
            }
        }
        return best;
    }

    private Address lookUpAddress(double latitude, double longitude) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<android.location.Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
            if (list == null || list.isEmpty()) {
                return null;
            }
            android.location.Address a = list.get(0);
            StringBuilder line = new StringBuilder();
            for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                line.append(a.getAddressLine(i));
            }
            String text = line.length() > 0 ? line.toString() : null;
            return new Address(a.getCountryName(), a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                    a.getThoroughfare(), a.getSubThoroughfare(), text);
        } catch (Exception e) {
            return null;
        }
    }
}
