/*
 * A small stand-in for the AltBeacon library (org.altbeacon.beacon); no beacons arrive unless a run or test hands them in through BeaconManager.deliverBeacons, written from this project's callers.
 */
package org.altbeacon.beacon;

/** The device has no Bluetooth LE. */
public class BleNotAvailableException extends RuntimeException {
    public BleNotAvailableException(String message) {
        super(message);
    }
}
