/*
 * A small stand-in for the Baidu location SDK (com.baidu.location), a plain stand-in that reports Android LocationManager's last known location, written from this project's callers.
 */
package com.baidu.location;

/** The address parts of a location. */
public final class Address {

    public final String country;
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    public final String streetNumber;
    public final String address;

    Address(String country, String province, String city, String district, String street, String streetNumber,
            String address) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.streetNumber = streetNumber;
        this.address = address;
    }

    static final Address EMPTY = new Address(null, null, null, null, null, null, null);
}
