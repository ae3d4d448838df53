package com.ellelix.collaboration.weight.treeview;

import com.ellelix.collaboration.bean.BaseVO;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a choice tree: a row of a tree-list reply (oid, name and struId, the structure path
 * in which each level adds to its parent's path) and, once TreeBuilder has linked the rows, its
 * place in the tree. The tree fields are transient, so Gson neither reads nor writes them.
 */
public class TreeData extends BaseVO {
    private String struId;

    private transient TreeData parentNode;
    private transient List<TreeData> children = new ArrayList<>();
    private transient int level;
    private transient boolean expanded;

    public TreeData() {
    }

    public TreeData(String oid, String name, String struId) {
        super(oid, name);
        this.struId = struId;
    }

    public String getStruId() {
        return struId;
    }

    public void setStruId(String struId) {
        this.struId = struId;
    }

    public TreeData getParentNode() {
        return parentNode;
    }

    void setParentNode(TreeData parentNode) {
        this.parentNode = parentNode;
    }

    public List<TreeData> getChildren() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    /**
     * 0 for a root.
     */
    public int getLevel() {
        return level;
    }

    void setLevel(int level) {
        this.level = level;
    }

    public boolean isLeaf() {
        return getChildren().isEmpty();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
