package com.ellelix.collaboration.utils;

import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.KeyValueBean;

import java.util.List;

/**
 * Comma-separated lists of picked items for request parameters and field values. Lists may hold
 * KeyValueBean (key = id, value = label) or BaseVO (oid, name) items; a null list gives "".
 */
public class ListJoinUtil {
    public static final String SEPARATOR = ",";

    /** The labels (KeyValueBean values, BaseVO names). */
    public static String join(List<?> items) {
        return joinNames(items);
    }

    /** The keys of KeyValueBean items (BaseVO: the oid). */
    public static String joinKeys(List<?> items) {
        return joinOids(items);
    }

    /** The names: BaseVO name, KeyValueBean value. */
    public static String joinNames(List<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object o : items) {
                String s = o instanceof BaseVO ? ((BaseVO) o).getName()
                        : o instanceof KeyValueBean ? ((KeyValueBean) o).getValue() : String.valueOf(o);
                append(sb, s);
            }
        }
        return sb.toString();
    }

    /** The ids: BaseVO oid, KeyValueBean key. */
    public static String joinOids(List<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object o : items) {
                String s = o instanceof BaseVO ? ((BaseVO) o).getOid()
                        : o instanceof KeyValueBean ? ((KeyValueBean) o).getKey() : String.valueOf(o);
                append(sb, s);
            }
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String s) {
        if (sb.length() > 0) {
            sb.append(SEPARATOR);
        }
        sb.append(s == null ? "" : s);
    }
}
