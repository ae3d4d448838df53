/*
 * A small stand-in for the AltBeacon library (org.altbeacon.beacon); no beacons arrive unless a run or test hands them in through BeaconManager.deliverBeacons, written from this project's callers.
 */
package org.altbeacon.beacon;

import java.util.Locale;

/** One identifier of a beacon (a UUID, or a major or minor number), compared by its text. */
public class Identifier implements Comparable<Identifier> {

    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    /** A UUID is kept lower-case with dashes; a number as its decimal text. */
    public static Identifier parse(String stringValue) {
        if (stringValue == null) {
            throw new NullPointerException("Identifiers cannot be constructed from null pointers");
        }
        String s = stringValue.trim();
        if (s.startsWith("0x") || s.startsWith("0X")) {
            return new Identifier(s.toLowerCase(Locale.US));
        }
        if (s.matches("\\d+")) {
            return new Identifier(String.valueOf(Long.parseLong(s)));
        }
        return new Identifier(s.toLowerCase(Locale.US));
    }

    public static Identifier fromInt(int intValue) {
        return new Identifier(String.valueOf(intValue));
    }

    public int toInt() {
        return Integer.parseInt(value);
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Identifier && ((Identifier) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public int compareTo(Identifier o) {
        return value.compareTo(o.value);
    }
}
