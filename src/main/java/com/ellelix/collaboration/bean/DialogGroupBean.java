package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * One group of a grouped choice dialog: the group name and its child items.
 */
public class DialogGroupBean<T> extends MyTag {
    private String groupName;
    private List<T> childs;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<T> getChilds() {
        return childs;
    }

    public void setChilds(List<T> childs) {
        this.childs = childs;
    }
}
