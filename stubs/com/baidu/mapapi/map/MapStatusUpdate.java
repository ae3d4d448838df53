/*
 * A small stand-in for the Baidu Map SDK (com.baidu.mapapi), a plain stand-in that keeps state and listeners, written from this project's callers.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** A change of the map status: a new centre, zoom, bounds or whole status. */
public final class MapStatusUpdate {

    LatLng target;
    Float zoom;
    float zoomBy;
    LatLngBounds bounds;
    MapStatus status;

    MapStatusUpdate() {
    }

    /** The status this change makes from the current one. */
    MapStatus apply(MapStatus current) {
        if (status != null) {
            return status;
        }
        MapStatus.Builder b = new MapStatus.Builder(current);
        if (bounds != null) {
            b.target(bounds.getCenter());
        }
        if (target != null) {
            b.target(target);
        }
        float z = zoom != null ? zoom : current.zoom + zoomBy;
        b.zoom(Math.max(3f, Math.min(21f, z)));
        return b.build();
    }
}
