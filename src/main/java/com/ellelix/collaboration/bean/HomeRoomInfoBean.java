/*
 * Returns a list of groups, each with a name, a count held as a string and its RoomBean rows in
 * dataList. The count is set apart from the list, so it may differ from dataList.size() and must
 * be parsed before any arithmetic.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Rooms of the home statistics, grouped.
 */
public class HomeRoomInfoBean extends MyTag {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private String name;
        private String count;
        private List<RoomBean> dataList;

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

        public List<RoomBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<RoomBean> dataList) {
            this.dataList = dataList;
        }
    }
}
