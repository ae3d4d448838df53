/*
 * Pairs a string key with a display value and carries extra options: a comma-separated module
 * filter, rent, sale and sporadic flags, lists of BaseVO and sales entries, and a free-form
 * addInfo map. Equality and hashing use only the key, so two beans with the same non-empty key
 * match in collections whatever their values. baseToKeyValues builds these pairs from each
 * BaseVO's oid and name.
 */
package com.ellelix.collaboration.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class KeyValueBean implements Serializable {
    /**
     * 设置视图
     */
    public String tag;
    /**
     * 解析取值
     */
    public Object dataValue;

    private String key;
    private String value;

    private String moduleCon; //模块

    private boolean isRent;

    private boolean isSale;

    private boolean isSporadic = false;

    /**
     * Public and raw-typed, so callers can replace it, even with null; setAddInfo recreates the
     * map in that case.
     */
    public Map addInfo = new HashMap<>();

    private ArrayList<SalesBean.SalesVO> sales;

    private ArrayList<BaseVO> projectStages;

    private ArrayList<BaseVO> intentionRegions;


    private ArrayList<BaseVO> propertyType;

    public KeyValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValueBean(){
    }

    /**
     * A null input list yields an empty list, never null. Each BaseVO's oid becomes the key and
     * its name the value, in input order.
     */
    public static List<KeyValueBean> baseToKeyValues(List<BaseVO> list) {
        List<KeyValueBean> keyValues = new ArrayList<>();
        if (list != null) {
            for (BaseVO vo : list) {
                keyValues.add(new KeyValueBean(vo.getOid(), vo.getName()));
            }
        }

        return keyValues;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof KeyValueBean) {
            KeyValueBean item = (KeyValueBean) obj;
            // A null or empty key on either side means not equal, even when a bean is compared
            // with itself, so such beans are never found by List.contains or indexOf.
            if (TextUtils.isEmpty(item.getKey()) || TextUtils.isEmpty(key)) return false;
            return key.equals(item.getKey());
        }
        return false;
    }

    public Object getAddInfo(String key) {
        return addInfo.get(key);
    }

    public ArrayList<BaseVO> getIntentionRegions() {
        return intentionRegions;
    }

    public String getKey() {
        return key;
    }

    public String getModuleCon() {
        return moduleCon;
    }

    public ArrayList<BaseVO> getProjectStages() {
        return projectStages;
    }

    public ArrayList<BaseVO> getPropertyType() {
        return propertyType;
    }

    public ArrayList<SalesBean.SalesVO> getSales() {
        return sales;
    }

    public String getValue() {
        return value;
    }

    @SuppressLint("NewApi")
    @Override
    public int hashCode() {
        // Objects.hash accepts a null key without throwing.
        return Objects.hash(key);
    }

    public boolean isRent() {
        return isRent;
    }

    public boolean isSale() {
        return isSale;
    }

    public boolean isSporadic() {
        return isSporadic;
    }

    /**
     * An empty or null moduleCon matches every con. Otherwise the text is split on commas without
     * trimming, so "a,b" matches "b", but "a, b" yields " b" and does not.
     */
    public boolean moduleCon(String con) {
        if (TextUtils.isEmpty(getModuleCon())) {
            return true;
        } else {
            List<String> cons = new ArrayList<>();
            Collections.addAll(cons, getModuleCon().split(","));
            return cons.contains(con);
        }
    }

    public void setAddInfo(String key, Object value) {
        // Guards against callers that have set the public map to null, so that put does not throw.
        if (addInfo == null) {
            addInfo = new HashMap<>();
        }
        addInfo.put(key, value);
    }

    public void setIntentionRegions(ArrayList<BaseVO> intentionRegions) {
        this.intentionRegions = intentionRegions;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setModuleCon(String moduleCon) {
        this.moduleCon = moduleCon;
    }

    public void setProjectStages(ArrayList<BaseVO> projectStages) {
        this.projectStages = projectStages;
    }

    public void setPropertyType(ArrayList<BaseVO> propertyType) {
        this.propertyType = propertyType;
    }


    public void setRent(boolean rent) {
        isRent = rent;
    }

    public void setSale(boolean sale) {
        isSale = sale;
    }

    public void setSales(ArrayList<SalesBean.SalesVO> sales) {
        this.sales = sales;
    }

    public void setSporadic(boolean sporadic) {
        isSporadic = sporadic;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // A null key or value prints as "null"; for example, key "1" with no value gives "1:null".
        return key + ":" + value;
    }
}
