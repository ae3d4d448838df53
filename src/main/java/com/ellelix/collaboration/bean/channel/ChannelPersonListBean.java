/*
 * Holds a list of employees, each with an id and a name, in plain holders with no checks, so
 * whatever the source gives, including null or an empty list, passes through as is.
 */
package com.ellelix.collaboration.bean.channel;

import com.ellelix.collaboration.bean.MyTag;
import java.util.List;

/**
 * The channel's employees who can take a customer.
 */
public class ChannelPersonListBean extends MyTag {
    /**
     * getData returns this same list, so changes a caller makes to it show in the bean.
     */
    private List<EmpUserBean> data;

    public List<EmpUserBean> getData() {
        return data;
    }

    public void setData(List<EmpUserBean> data) {
        this.data = data;
    }

    public static class EmpUserBean extends MyTag {
        private String empId;
        private String empName;

        public String getEmpId() {
            return empId;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }
    }
}
