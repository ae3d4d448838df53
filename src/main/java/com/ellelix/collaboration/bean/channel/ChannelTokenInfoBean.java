/*
 * Holds a result code, a message, a token string and a nested user record, with plain getters and
 * setters and no logic of its own. The outer bean and the nested ChannelUserBean both extend
 * MyTag, and the data field is the only thing that links them.
 */
package com.ellelix.collaboration.bean.channel;

import com.ellelix.collaboration.bean.MyTag;

public class ChannelTokenInfoBean extends MyTag {

    /**
     * Kept as an int, so it reads 0 when never set, and that cannot be told apart from an explicit
     * 0.
     */
    private int code;
    /**
     * Null until set, so callers reading user details must check it first.
     */
    private ChannelUserBean data;
    private String msg;
    private String token;

    public int getCode() {
        return code;
    }

    public ChannelUserBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ChannelUserBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Each field keeps a capitalised name, and every getter and setter reads or writes exactly the
     * field of that name. All seven values stay null until set.
     */
    public static class ChannelUserBean extends MyTag {

        private String CompanyId;
        private String CompanyName;
        private String CompanyNo;
        private String DeptName;
        private String Name;
        private String RoleName;
        private String UserId;

        public String getCompanyId() {
            return CompanyId;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public String getCompanyNo() {
            return CompanyNo;
        }

        public String getDeptName() {
            return DeptName;
        }

        public String getName() {
            return Name;
        }

        public String getRoleName() {
            return RoleName;
        }

        public String getUserId() {
            return UserId;
        }

        public void setCompanyId(String CompanyId) {
            this.CompanyId = CompanyId;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public void setCompanyNo(String CompanyNo) {
            this.CompanyNo = CompanyNo;
        }

        public void setDeptName(String DeptName) {
            this.DeptName = DeptName;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setRoleName(String RoleName) {
            this.RoleName = RoleName;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }
    }
}
