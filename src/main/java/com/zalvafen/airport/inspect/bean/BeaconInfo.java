package com.zalvafen.airport.inspect.bean;

import java.io.Serializable;

/**
 * A registered beacon: its bluetooth mac and the distance limit in meters (0 or less means the default).
 */
public class BeaconInfo implements Serializable {

    private String mac;
    private double limits;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public double getLimits() {
        return limits;
    }

    public void setLimits(double limits) {
        this.limits = limits;
    }
}
