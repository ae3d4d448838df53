/*
 * A small stand-in for the Baidu Map SDK (com.baidu.mapapi), a plain stand-in that keeps state and listeners, written from this project's callers.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: its status (centre, zoom and the bounds they show at the view's size),
 * its overlays and its listeners. A status change is reported to the status listener
 * (start, change, finish) on the main thread, as the real map does after it moves; nothing is
 * drawn. clickMarker does what a tap on a marker does.
 */
public class BaiduMap {

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    /** A point of interest on the map. */
    public static class MapPoi {
        public String name;
        public LatLng position;
        public String uid;

        public String getName() {
            return name;
        }

        public LatLng getPosition() {
            return position;
        }

        public String getUid() {
            return uid;
        }
    }

    private final MapView view;
    private MapStatus status = new MapStatus.Builder().build();
    private final List<Overlay> overlays = new ArrayList<>();
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private final Handler handler = new Handler(Looper.getMainLooper());

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** The current status, with the bounds its centre and zoom show at the view's size. */
    public MapStatus getMapStatus() {
        return withBounds(status);
    }

    private MapStatus withBounds(MapStatus s) {
        int w = view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
        int h = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        // about 2^(18 - zoom) metres per pixel, as Baidu's zoom levels go
        double metresPerPixel = Math.pow(2, 18 - s.zoom);
        double latSpan = h * metresPerPixel / 111320.0;
        double lngSpan = w * metresPerPixel / (111320.0 * Math.max(0.01, Math.cos(Math.toRadians(s.target.latitude))));
        LatLng ne = new LatLng(Math.min(90, s.target.latitude + latSpan / 2), s.target.longitude + lngSpan / 2);
        LatLng sw = new LatLng(Math.max(-90, s.target.latitude - latSpan / 2), s.target.longitude - lngSpan / 2);
        return new MapStatus(s.target, s.zoom, s.rotate, s.overlook, new Point(w / 2, h / 2), new LatLngBounds(ne, sw));
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_API_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        changeStatus(update, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
    }

    private void changeStatus(MapStatusUpdate update, final int reason) {
        if (update == null) {
            return;
        }
        status = update.apply(status);
        final MapStatus reported = getMapStatus();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l == null) {
                    return;
                }
                l.onMapStatusChangeStart(reported);
                l.onMapStatusChangeStart(reported, reason);
                l.onMapStatusChange(reported);
                l.onMapStatusChangeFinish(reported);
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Does what a tap on the marker does: tells the marker click listener. */
    public boolean clickMarker(Marker marker) {
        return markerClickListener != null && marker != null && overlays.contains(marker)
                && markerClickListener.onMarkerClick(marker);
    }

    /** Does what a tap on the map does: tells the map click listener. */
    public void clickMap(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> added = new ArrayList<>();
        for (OverlayOptions o : options) {
            added.add(addOverlay(o));
        }
        return added;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    /** The overlays now on the map. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return myLocationConfiguration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }
}
