/*
 * A small stand-in for the AltBeacon library (org.altbeacon.beacon); no beacons arrive unless a run or test hands them in through BeaconManager.deliverBeacons, written from this project's callers.
 */
package org.altbeacon.beacon;

/** The beacons to look for: those whose identifiers match the ones given (null matches any). */
public class Region {

    private final String uniqueId;
    private final Identifier id1;
    private final Identifier id2;
    private final Identifier id3;
    private final String bluetoothAddress;

    public Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3) {
        this(uniqueId, id1, id2, id3, null);
    }

    public Region(String uniqueId, String bluetoothAddress) {
        this(uniqueId, null, null, null, bluetoothAddress);
    }

    private Region(String uniqueId, Identifier id1, Identifier id2, Identifier id3, String bluetoothAddress) {
        if (uniqueId == null) {
            throw new NullPointerException("uniqueId may not be null");
        }
        this.uniqueId = uniqueId;
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
        this.bluetoothAddress = bluetoothAddress;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Identifier getId1() {
        return id1;
    }

    public Identifier getId2() {
        return id2;
    }

    public Identifier getId3() {
        return id3;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public boolean matchesBeacon(Beacon beacon) {
        Identifier[] ids = {id1, id2, id3};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != null && !ids[i].equals(beacon.getIdentifier(i))) {
                return false;
            }
        }
        return bluetoothAddress == null || bluetoothAddress.equalsIgnoreCase(beacon.getBluetoothAddress());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Region && ((Region) o).uniqueId.equals(uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }

    @Override
    public String toString() {
        return "id1: " + id1 + " id2: " + id2 + " id3: " + id3;
    }
}
