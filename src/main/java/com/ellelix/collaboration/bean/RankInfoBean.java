/*
 * Keeps a ranking as a list of name and amount pairs, in the order given, since nothing here sorts
 * it.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A ranking.
 */
public class RankInfoBean extends MyTag {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private String name;
        /**
         * A float keeps about seven significant decimal digits, so 1234567.89 reads back as
         * 1234567.875.
         */
        private float money;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }
    }
}
