/*
 * Wraps one ResultBean under result with a code and a message as strings, with no checks, so unset
 * values read as null.
 */
package com.ellelix.collaboration.bean.channel;

import com.ellelix.collaboration.bean.MyTag;

/**
 * Reply of the Wxb customer save: result.code and result.msg.
 */
public class ChannelWxbSaveCustomerResultBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * It has the same fields as ChannelWxbQuekeResultBean.ResultBean but is a separate class, so a
     * change to one does not reach the other.
     */
    public static class ResultBean extends MyTag {
        private String code;
        private String msg;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
