/*
 * Each lookup runs on its own new thread with a fresh Geocoder asking for one result, and hands
 * its answer to mainHandler. deliver splits an Address into the callback's parts.
 * mapResultListener is read on the worker thread and again on the main thread, so it may be
 * changed or cleared while a lookup runs. The callback is fixed at construction and may be null.
 */
package map.location.geo.address;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.ellelix.collaboration.application.BaseApplication;

import java.util.List;
import java.util.Locale;

/**
 * Geocoding for the map screens, through the phone's Geocoder on a worker thread; results come
 * back on the main thread. reverseGeocode gives the address of a point to the AddressCallback;
 * geocode gives the point of an address or city name to the MapResultListener, or, when no such
 * listener is set, looks up that point's address for the AddressCallback. A lookup that finds
 * nothing (no geocoder on the phone, no network, unknown place) calls nothing.
 */
public class AddressResolver {
    private final AddressCallback callback;
    private MapResultListener mapResultListener;
    /**
     * It is bound to the main looper, so every result runs on the UI thread whichever thread
     * created the resolver.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface MapResultListener {
        void result(LatLng latLng);
    }

    public AddressResolver(AddressCallback callback) {
        this.callback = callback;
    }

    public void setMapResultListener(MapResultListener mapResultListener) {
        this.mapResultListener = mapResultListener;
    }

    public void reverseGeocode(final LatLng latLng) {
        // When Geocoder.isPresent() is false the phone has no geocoding service, so no thread is
        // started.
        if (latLng == null || !Geocoder.isPresent()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> list = new Geocoder(BaseApplication.context, Locale.CHINA)
                            .getFromLocation(latLng.latitude, latLng.longitude, 1);
                    if (list != null && !list.isEmpty()) {
                        deliver(list.get(0));
                    }
                } catch (Exception e) {
                    // Network or service failures throw here, typically IOException, and end the
                    // lookup with no callback.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void geocode(final String name) {
        if (name == null || name.trim().isEmpty() || !Geocoder.isPresent()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> list = new Geocoder(BaseApplication.context, Locale.CHINA)
                            .getFromLocationName(name, 1);
                    // The has-checks matter because Address.getLatitude and getLongitude throw
                    // IllegalStateException when no coordinate was set.
                    if (list != null && !list.isEmpty() && list.get(0).hasLatitude() && list.get(0).hasLongitude()) {
                        final LatLng point = new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude());
                        if (mapResultListener != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The listener is checked again because it may be cleared
                                    // between posting and running; in that case the point is
                                    // dropped and is not passed to the callback.
                                    if (mapResultListener != null) {
                                        mapResultListener.result(point);
                                    }
                                }
                            });
                        } else {
                            // With no listener set, the callback gets the parts of the address
                            // that matched the name.
                            deliver(list.get(0));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void deliver(Address a) {
        final String province = text(a.getAdminArea());
        // City falls back to SubAdminArea when Locality is missing. For example, a null locality
        // and a sub-admin area of "X" give the city "X".
        final String city = text(a.getLocality()).isEmpty() ? text(a.getSubAdminArea()) : text(a.getLocality());
        final String district = text(a.getSubLocality());
        final String street = text(a.getThoroughfare());
        final String number = text(a.getSubThoroughfare());
        String line = a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0)) : "";
        // Without an address line, the full address is the parts joined with no separators.
        final String full = line.isEmpty() ? province + city + district + street + number : line;
        // The feature name is often just the house number. For example, a feature name of "18"
        // with a street number of "18" gives an empty circle.
        final String circle = text(a.getFeatureName()).equals(number) ? "" : text(a.getFeatureName());
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onAddressResolved(circle, full, province, city, district, street, number);
            }
        });
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
