package com.ellelix.collaboration.weight.treeview;

import android.text.TextUtils;

import com.ellelix.collaboration.bean.BaseVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a tree out of the flat rows of a tree-list reply. A row's parent is the row whose struId
 * is the longest proper prefix of its own; rows without a parent in the list (or without a struId)
 * are roots. Children keep the order of the rows.
 */
public class TreeBuilder {

    private TreeBuilder() {
    }

    /**
     * Returns the roots. TreeData rows are linked in place; any other row becomes a new TreeData
     * with its oid and name.
     */
    public static List<TreeData> buildTree(List<? extends BaseVO> rows) {
        List<TreeData> nodes = new ArrayList<>();
        if (rows == null) {
            return nodes;
        }
        Map<String, TreeData> byStruId = new HashMap<>();
        for (BaseVO row : rows) {
            if (row == null) {
                continue;
            }
            TreeData node = row instanceof TreeData ? (TreeData) row : new TreeData(row.getOid(), row.getName(), null);
            node.getChildren().clear();
            node.setParentNode(null);
            node.setExpanded(false);
            nodes.add(node);
            if (!TextUtils.isEmpty(node.getStruId()) && !byStruId.containsKey(node.getStruId())) {
                byStruId.put(node.getStruId(), node);
            }
        }
        List<TreeData> roots = new ArrayList<>();
        for (TreeData node : nodes) {
            TreeData parent = findParent(node, byStruId);
            if (parent == null) {
                roots.add(node);
            } else {
                node.setParentNode(parent);
                parent.getChildren().add(node);
            }
        }
        for (TreeData root : roots) {
            setLevels(root, 0);
        }
        return roots;
    }

    private static TreeData findParent(TreeData node, Map<String, TreeData> byStruId) {
        String struId = node.getStruId();
        if (TextUtils.isEmpty(struId)) {
            return null;
        }
        for (int end = struId.length() - 1; end > 0; end--) {
            TreeData parent = byStruId.get(struId.substring(0, end));
            if (parent != null && parent != node) {
                return parent;
            }
        }
        return null;
    }

    private static void setLevels(TreeData node, int level) {
        node.setLevel(level);
        for (TreeData child : node.getChildren()) {
            setLevels(child, level + 1);
        }
    }

    /**
     * The nodes a list shows: the given roots, each followed by the shown nodes under it when it
     * is expanded.
     */
    public static List<TreeData> visibleNodes(List<TreeData> roots) {
        List<TreeData> result = new ArrayList<>();
        if (roots != null) {
            addVisible(roots, result);
        }
        return result;
    }

    private static void addVisible(List<TreeData> nodes, List<TreeData> out) {
        for (TreeData node : nodes) {
            out.add(node);
            if (node.isExpanded()) {
                addVisible(node.getChildren(), out);
            }
        }
    }
}
