/*
 * A small stand-in for the AltBeacon library (org.altbeacon.beacon); no beacons arrive unless a run or test hands them in through BeaconManager.deliverBeacons, written from this project's callers.
 */
package org.altbeacon.beacon;

/** The layout of the advertisements a beacon type sends. */
public class BeaconParser {

    private String beaconLayout;

    public BeaconParser setBeaconLayout(String beaconLayout) {
        if (beaconLayout == null || !beaconLayout.contains("i:")) {
            throw new IllegalArgumentException("Cannot parse beacon layout: " + beaconLayout);
        }
        this.beaconLayout = beaconLayout;
        return this;
    }

    public String getLayout() {
        return beaconLayout;
    }
}
