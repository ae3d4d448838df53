/*
 * Holds one selectable option as an oid and a display name, both Strings that stay null when not
 * set.
 */
package com.ellelix.collaboration.bean;

/**
 * 会议计划类型 / 检查类型 option.
 */
public class MeetingPlanTypeBean extends MyTag {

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
