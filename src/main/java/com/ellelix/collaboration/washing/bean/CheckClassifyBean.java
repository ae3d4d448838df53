/*
 * Holds one check classify and the check contents under it as plain data. Every accessor stores or
 * returns its value unchanged, with no parsing or checks, so info, result and the oids stay text.
 * Every field is null until its setter is called.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.util.List;

/**
 * 检查分类 with its check contents. info is the text "true" when the classify takes a remark.
 */
public class CheckClassifyBean extends MyTag {

    private String oid;
    private String name;
    private String info;
    /**
     * The list passed to setContents is kept and handed back as the same reference, with no copy,
     * so changes made through either reference show in both. A classify whose contents were never
     * set returns null rather than an empty list.
     */
    private List<CheckContentBean> contents;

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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<CheckContentBean> getContents() {
        return contents;
    }

    public void setContents(List<CheckContentBean> contents) {
        this.contents = contents;
    }

    /**
     * As a static nested class it holds no link to the enclosing classify; its only tie to one is
     * being an element of that classify's contents list.
     */
    public static class CheckContentBean extends MyTag {

        private String oid;
        private String name;
        /**
         * check status chosen for the content; empty or "0" when none was chosen
         */
        private String result;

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

        /**
         * Returns the stored text as is; callers must treat both empty and "0" as no choice
         * themselves, since nothing here turns one into the other.
         */
        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
