/*
 * Carries reminder counts: unlike most replies here, result is a List of ResultBean, so a caller
 * must pick an element, for example result.get(0), after checking that the list is non-null and
 * non-empty.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Counts of the sale opportunity reminders.
 */
public class MsgCountBean extends MyTag {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Five counters, one per reminder kind. As ints they can never be null: a count left unset is
     * 0, which can't be told apart from a real zero.
     */
    public static class ResultBean extends MyTag {

        private int customerBirthday;
        private int newCustomer;
        private int overDueFollowUp;
        private int signReminder;
        private int todayVisit;

        public int getCustomerBirthday() {
            return customerBirthday;
        }

        public void setCustomerBirthday(int customerBirthday) {
            this.customerBirthday = customerBirthday;
        }

        public int getNewCustomer() {
            return newCustomer;
        }

        public void setNewCustomer(int newCustomer) {
            this.newCustomer = newCustomer;
        }

        public int getOverDueFollowUp() {
            return overDueFollowUp;
        }

        public void setOverDueFollowUp(int overDueFollowUp) {
            this.overDueFollowUp = overDueFollowUp;
        }

        public int getSignReminder() {
            return signReminder;
        }

        public void setSignReminder(int signReminder) {
            this.signReminder = signReminder;
        }

        public int getTodayVisit() {
            return todayVisit;
        }

        public void setTodayVisit(int todayVisit) {
            this.todayVisit = todayVisit;
        }
    }
}
