package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A customer level (group) of the customer lists, with its count; childs holds the rows loaded for
 * it.
 */
public class LevelBean extends MyTag {
    private String oid;
    private String name;
    private String count;
    private List<WorkContactBillInfoBean.WorkContactBillBean> childs;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<WorkContactBillInfoBean.WorkContactBillBean> getChilds() {
        return childs;
    }

    public void setChilds(List<WorkContactBillInfoBean.WorkContactBillBean> childs) {
        this.childs = childs;
    }
}
