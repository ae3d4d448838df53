package com.ellelix.collaboration.bean;

/**
 * A phase of an opportunity or a room; state is true once reached.
 */
public class SalePhaseBean extends MyTag {

    private String name;
    private boolean state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
