/*
 * Minimal project reference of oid and name with no links to other beans; inside PlanSearchBean a
 * nested ProjectBean shadows this name.
 */
package com.ellelix.collaboration.bean;

/**
 * A project reference.
 */
public class ProjectBean extends MyTag {

    private String oid;
    private String name;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
