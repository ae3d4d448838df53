/*
 * Carries filter groups as a list of FilterBean entries, set in one piece through setResult and
 * read through getResult. Each entry keeps simple string attributes plus two lists: items of
 * OtherBaseVO for grouped filters and datas of KeyValueBean for plain options. Nothing here
 * validates or combines the values.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Reply of findQueryFilter: the filter groups of a list. A group has a type and property, a display
 * name, whether it allows several choices (mult), its options (datas) and, for grouped filters, the
 * items with their children.
 */
public class FilterListBean extends MyTag {
    private List<FilterBean> result;

    public List<FilterBean> getResult() {
        return result;
    }

    public void setResult(List<FilterBean> result) {
        this.result = result;
    }

    public static class FilterBean extends MyTag {
        private String name;
        private String type;
        private String property;
        private String mult;
        private String filterType;
        private List<OtherBaseVO> items;
        private List<KeyValueBean> datas;

        /**
         * This empty constructor is needed because declaring the six-argument constructor removes
         * Java's implicit no-argument one. Without it, code that creates an empty FilterBean and
         * fills it through setters would not compile.
         */
        public FilterBean() {
        }

        /**
         * Takes every field except filterType, which stays null until setFilterType is called.
         * Both lists are stored as the references passed in, not copies, so later changes to them
         * show through this bean.
         */
        public FilterBean(String name, String type, String property, String mult, List<OtherBaseVO> items,
                          List<KeyValueBean> datas) {
            this.name = name;
            this.type = type;
            this.property = property;
            this.mult = mult;
            this.items = items;
            this.datas = datas;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getProperty() {
            return property;
        }

        public void setProperty(String property) {
            this.property = property;
        }

        public String getMult() {
            return mult;
        }

        public void setMult(String mult) {
            this.mult = mult;
        }

        public String getFilterType() {
            return filterType;
        }

        public void setFilterType(String filterType) {
            this.filterType = filterType;
        }

        public List<OtherBaseVO> getItems() {
            return items;
        }

        public void setItems(List<OtherBaseVO> items) {
            this.items = items;
        }

        public List<KeyValueBean> getDatas() {
            return datas;
        }

        public void setDatas(List<KeyValueBean> datas) {
            this.datas = datas;
        }
    }
}
