/*
 * Holds one message recipient as three Strings and can be built empty or filled in one call.
 */
package com.ellelix.collaboration.bean;

/**
 * A message recipient: opportunity oid, name and phone.
 */
public class MsgPeopleBean extends MyTag {

    private String oid;
    private String name;
    private String tel;

    /**
     * Written out because declaring the three-argument constructor stops Java from supplying a
     * default one; code that creates an empty instance and fills it through the setters needs
     * this.
     */
    public MsgPeopleBean() {
    }

    public MsgPeopleBean(String oid, String name, String tel) {
        this.oid = oid;
        this.name = name;
        this.tel = tel;
    }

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
