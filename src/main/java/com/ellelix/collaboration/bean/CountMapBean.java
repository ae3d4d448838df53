/*
 * Carries counts of plan tasks, one int per state, inside a single ResultBean wrapped by the outer
 * object. The setters store values as given, so no total is kept and nothing checks that counts
 * are non-negative or add up.
 */
package com.ellelix.collaboration.bean;

/**
 * Plan task counts by state.
 */
public class CountMapBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        /**
         * Each count is a primitive int, so a count never set reads as 0, and a reader cannot tell
         * a missing count from a real zero.
         */
        private int expire;
        private int start;
        private int delay;
        /**
         * The spelling finsh is part of the accessor names getFinsh and setFinsh, so renaming it
         * means renaming the field and both accessors together.
         */
        private int finsh;
        private int executing;
        private int noStart;
        private int expDelay;

        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getDelay() {
            return delay;
        }

        public void setDelay(int delay) {
            this.delay = delay;
        }

        public int getFinsh() {
            return finsh;
        }

        public void setFinsh(int finsh) {
            this.finsh = finsh;
        }

        public int getExecuting() {
            return executing;
        }

        public void setExecuting(int executing) {
            this.executing = executing;
        }

        public int getNoStart() {
            return noStart;
        }

        public void setNoStart(int noStart) {
            this.noStart = noStart;
        }

        public int getExpDelay() {
            return expDelay;
        }

        public void setExpDelay(int expDelay) {
            this.expDelay = expDelay;
        }
    }
}
