/*
 * Holds one entry of a tree-shaped menu: code, name, URL, its order within its level and its
 * structure path, a leaf flag, an unread count and a flag marking the message menu. Only plain
 * accessors with no checks.
 */
package com.ellelix.collaboration.bean;

public class MenuBean extends MyTag {


    private String code;           //编码
    private boolean leaf;          //是否为叶子节点
    private String name;           //菜单名称
    private String oid;            //菜单集合的oid
    private int order;             //菜单的在同级中的序号
    private String struId;         //树形结构的路径
    private String url;            //访问路径
    /**
     * The unread count has no comment of its own; as an int it stays 0 until set.
     */
    private int unReadCount;

    private boolean isNewsMessage; //是否是消息菜单

    public String getCode() {
        return code;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }

    public int getOrder() {
        return order;
    }

    public String getStruId() {
        return struId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNewsMessage() {
        return isNewsMessage;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes the isNewsMessage field. The setter drops the "is" prefix while the getter keeps it,
     * following the usual bean naming for booleans.
     */
    public void setNewsMessage(boolean newsMessage) {
        isNewsMessage = newsMessage;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setStruId(String struId) {
        this.struId = struId;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
