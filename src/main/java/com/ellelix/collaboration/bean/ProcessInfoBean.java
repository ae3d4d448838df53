/*
 * Holds a mail's simulated workflow as result, then a list of nodes, reusing
 * MailListBean.AuditInfoListBean as the node type so each node has the same fields as an audit
 * entry in a mail list.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

import com.ellelix.collaboration.bean.MailListBean.AuditInfoListBean;

/**
 * Simulated workflow of a mail: its nodes.
 */
public class ProcessInfoBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<AuditInfoListBean> nodes;

        public List<AuditInfoListBean> getNodes() {
            return nodes;
        }

        public void setNodes(List<AuditInfoListBean> nodes) {
            this.nodes = nodes;
        }
    }
}
