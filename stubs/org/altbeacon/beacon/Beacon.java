/*
 * A small stand-in for the AltBeacon library (org.altbeacon.beacon); no beacons arrive unless a run or test hands them in through BeaconManager.deliverBeacons, written from this project's callers.
 */
package org.altbeacon.beacon;

import java.util.ArrayList;
import java.util.List;

/** A beacon seen: its identifiers, Bluetooth address, signal strength and estimated distance. */
public class Beacon {

    protected List<Identifier> mIdentifiers = new ArrayList<>();
    protected String mBluetoothAddress;
    protected int mRssi;
    protected int mTxPower;
    protected String mBluetoothName;

    protected Beacon() {
    }

    public Identifier getIdentifier(int i) {
        // An index past the last identifier gives null in this stub, unlike the library, which
        // throws IndexOutOfBoundsException.
        return i < mIdentifiers.size() ? mIdentifiers.get(i) : null;
    }

    public Identifier getId1() {
        return getIdentifier(0);
    }

    public Identifier getId2() {
        return getIdentifier(1);
    }

    public Identifier getId3() {
        return getIdentifier(2);
    }

    public List<Identifier> getIdentifiers() {
        return new ArrayList<>(mIdentifiers);
    }

    public String getBluetoothAddress() {
        return mBluetoothAddress;
    }

    public String getBluetoothName() {
        return mBluetoothName;
    }

    public int getRssi() {
        return mRssi;
    }

    public int getTxPower() {
        return mTxPower;
    }

    /** Metres, from the signal strength and the power at one metre (the library's default curve). */
    public double getDistance() {
        // The library gets this value from its distance calculator, which can use a
        // device-specific model and a running-average signal. This stub always uses one fixed
        // curve on the raw signal strength.
        if (mRssi == 0) {
            return -1.0;
        }
        double ratio = mRssi * 1.0 / mTxPower;
        if (ratio < 1.0) {
            return Math.pow(ratio, 10);
        }
        return 0.42093 * Math.pow(ratio, 6.9476) + 0.54992;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mIdentifiers.size(); i++) {
            if (i > 0) {
                sb.append(" ");
            }
            sb.append("id").append(i + 1).append(": ").append(mIdentifiers.get(i));
        }
        return sb.toString();
    }

    /** Builds a beacon. */
    public static class Builder {
        private final Beacon beacon = new Beacon();
        private Identifier id1, id2, id3;

        public Builder setId1(String id) {
            id1 = Identifier.parse(id);
            return this;
        }

        public Builder setId2(String id) {
            id2 = Identifier.parse(id);
            return this;
        }

        public Builder setId3(String id) {
            id3 = Identifier.parse(id);
            return this;
        }

        public Builder setBluetoothAddress(String address) {
            beacon.mBluetoothAddress = address;
            return this;
        }

        public Builder setBluetoothName(String name) {
            beacon.mBluetoothName = name;
            return this;
        }

        public Builder setRssi(int rssi) {
            beacon.mRssi = rssi;
            return this;
        }

        public Builder setTxPower(int txPower) {
            beacon.mTxPower = txPower;
            return this;
        }

        public Beacon build() {
            if (id1 != null) {
                beacon.mIdentifiers.add(id1);
                if (id2 != null) {
                    beacon.mIdentifiers.add(id2);
                    if (id3 != null) {
                        beacon.mIdentifiers.add(id3);
                    }
                }
            }
            return beacon;
        }
    }
}
