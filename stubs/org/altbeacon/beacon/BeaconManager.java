/*
 * A small stand-in for the AltBeacon library (org.altbeacon.beacon); no beacons arrive unless a run or test hands them in through BeaconManager.deliverBeacons, written from this project's callers.
 */
package org.altbeacon.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the bound consumers, the parsers, the ranged regions and the range notifiers. It does
 * no Bluetooth scanning: beacons are seen only when a run or test hands them in through
 * deliverBeacons, which tells each notifier the beacons matching each ranged region.
 */
public class BeaconManager {

    private static BeaconManager instance;

    private final Context context;
    private final List<BeaconParser> beaconParsers = new CopyOnWriteArrayList<>();
    private final Set<BeaconConsumer> consumers = new CopyOnWriteArraySet<>();
    private final Set<RangeNotifier> rangeNotifiers = new CopyOnWriteArraySet<>();
    private final Set<Region> rangedRegions = new CopyOnWriteArraySet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scheduledScanJobsEnabled;

    private BeaconManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized BeaconManager getInstanceForApplication(Context context) {
        if (instance == null) {
            instance = new BeaconManager(context);
        }
        return instance;
    }

    public void setEnableScheduledScanJobs(boolean enabled) {
        scheduledScanJobsEnabled = enabled;
    }

    public List<BeaconParser> getBeaconParsers() {
        return beaconParsers;
    }

    /** Whether Bluetooth is on; throws if the device has no Bluetooth LE. */
    public boolean checkAvailability() throws BleNotAvailableException {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            throw new BleNotAvailableException("Bluetooth LE not supported by this device");
        }
        BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bm == null ? null : bm.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Binds the consumer and tells it, on the main thread, that the service is connected. */
    public void bind(final BeaconConsumer consumer) {
        if (!consumers.add(consumer)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (consumers.contains(consumer)) {
                    consumer.onBeaconServiceConnect();
                }
            }
        });
    }

    /** Unbinds the consumer; with none left, ranging stops. */
    public void unbind(BeaconConsumer consumer) {
        consumers.remove(consumer);
        if (consumers.isEmpty()) {
            rangedRegions.clear();
        }
    }

    public boolean isBound(BeaconConsumer consumer) {
        return consumers.contains(consumer);
    }

    public void setRangeNotifier(RangeNotifier notifier) {
        rangeNotifiers.clear();
        if (notifier != null) {
            rangeNotifiers.add(notifier);
        }
    }

    public void addRangeNotifier(RangeNotifier notifier) {
        if (notifier != null) {
            rangeNotifiers.add(notifier);
        }
    }

    public boolean removeRangeNotifier(RangeNotifier notifier) {
        return rangeNotifiers.remove(notifier);
    }

    public void removeAllRangeNotifiers() {
        rangeNotifiers.clear();
    }

    public void startRangingBeaconsInRegion(Region region) throws RemoteException {
        if (consumers.isEmpty()) {
            throw new RemoteException("The BeaconManager is not bound to the service.");
        }
        rangedRegions.remove(region);
        rangedRegions.add(region);
    }

    public void stopRangingBeaconsInRegion(Region region) throws RemoteException {
        rangedRegions.remove(region);
    }

    public Collection<Region> getRangedRegions() {
        return Collections.unmodifiableSet(new HashSet<>(rangedRegions));
    }

    /**
     * Hands in beacons as if a scan had seen them: each range notifier is told, for each ranged
     * region, the beacons that match it (on the main thread).
     */
    public static void deliverBeacons(final Collection<Beacon> beacons) {
        final BeaconManager manager = instance;
        if (manager == null) {
            return;
        }
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                for (Region region : manager.rangedRegions) {
                    List<Beacon> matching = new ArrayList<>();
                    for (Beacon b : beacons) {
                        if (region.matchesBeacon(b)) {
                            matching.add(b);
                        }
                    }
                    for (RangeNotifier n : manager.rangeNotifiers) {
                        n.didRangeBeaconsInRegion(new ArrayList<>(matching), region);
                    }
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            delivery.run();
        } else {
            manager.handler.post(delivery);
        }
    }
}
