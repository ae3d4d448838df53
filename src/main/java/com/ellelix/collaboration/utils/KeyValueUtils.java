package com.ellelix.collaboration.utils;

import com.ellelix.collaboration.bean.KeyValueBean;

import java.util.List;

/**
 * Joins the labels of picked KeyValueBean tags into one filter value, as ListJoinUtil.join does.
 */
public class KeyValueUtils {
    public static String join(List<KeyValueBean> items) {
        return ListJoinUtil.join(items);
    }
}
