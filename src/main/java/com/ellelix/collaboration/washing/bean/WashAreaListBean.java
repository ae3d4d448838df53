/*
 * Wraps the reply listing the user's area groups. Unlike the other list beans, result is itself
 * the list, with no ResultBean or paging layer. Readers call getResult() for the groups and then
 * getAreas() on each one, reusing ToiletAreaBean for the areas.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.washing.bean.ToiletAreaListInfoBean.ToiletAreaBean;
import java.util.List;

/**
 * Reply of findOwnAreaGroup: the user's area groups, each with its areas.
 */
public class WashAreaListBean extends MyTag {

    private List<WashAreaBean> result;

    public List<WashAreaBean> getResult() {
        return result;
    }

    public void setResult(List<WashAreaBean> result) {
        this.result = result;
    }

    public static class WashAreaBean extends MyTag {

        private String oid;
        private String name;
        /**
         * Each area is a ToiletAreaBean with its own toilet, type and image. Callers must handle
         * both a null list and an empty one.
         */
        private List<ToiletAreaBean> areas;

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

        public List<ToiletAreaBean> getAreas() {
            return areas;
        }

        public void setAreas(List<ToiletAreaBean> areas) {
            this.areas = areas;
        }
    }
}
