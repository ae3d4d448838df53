/*
 * Customer contact form built on the common init-data screen. It takes parent, projectID and
 * customerType from the intent. As items initialise, it sorts those typed "企业" and "个人" into two
 * groups and hides the group that doesn't match the form's customerType item. When that item's
 * value changes, it swaps one group out of the adapter's list for the other. The object-creation
 * request and the save request both get parent and projectID.
 */
package com.ellelix.collaboration.activity.customer;

import android.support.v7.widget.RecyclerView;

import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.adapter.InitDataAdapter2;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CustomerContactActivity extends CommonAddInitDataActivity {
    /**
     * Items typed "企业", shown only when the customerType item's value is "2".
     */
    private List<InitDataBean> enterpriseItems = new ArrayList<>();
    /**
     * Items typed "个人", shown when the customerType item's value is anything but "2".
     */
    private List<InitDataBean> personalItems = new ArrayList<>();
    private InitDataBean customerTypeBean = null;
    private String parentOid = null;
    private String projectId = null;
    private int customerType = 1;

    @Override
    protected int getLayoutId() {
        parentOid = getIntent().getStringExtra("parent");
        projectId = getIntent().getStringExtra("projectID");
        // customerType defaults to 1 when the intent lacks it.
        customerType = getIntent().getIntExtra("customerType", 1);
        LogUtils.warn("parent+projectID+customerType", parentOid+projectId+" "+customerType);
        return super.getLayoutId();
    }

    @Override
    public void initNoHiddenDataBefore(InitDataBean dataBean) {
        super.initNoHiddenDataBefore(dataBean);
        if ("customerType".equals(dataBean.getPropertyPath())) {
            customerTypeBean = dataBean;
        }
        if ("企业".equals(dataBean.getAddInfo().getType())) {
            enterpriseItems.add(dataBean);
            // Example: a customerType value of "1" hides each "企业" item that follows, while "2"
            // leaves it visible.
            if (null != customerTypeBean && !"2".equals(customerTypeBean.getAddInfo().getValue())) {
                dataBean.getAddInfo().setHidden(true);
            }
        }
        if ("个人".equals(dataBean.getAddInfo().getType())) {
            personalItems.add(dataBean);
            // Mirror rule: the value "2" hides the "个人" items, and any other value leaves them
            // shown.
            if (null != customerTypeBean && "2".equals(customerTypeBean.getAddInfo().getValue())) {
                dataBean.getAddInfo().setHidden(true);
            }
        }
    }

    @Override
    public void afterInitDataItemChangeListener(List items, InitDataBean dataBean) {
        super.afterInitDataItemChangeListener(items, dataBean);
        if ("customerType".equals(dataBean.getPropertyPath())) {
            RecyclerView.Adapter<?> adapter = dataBean.getAdapter();
            if (adapter instanceof InitDataAdapter2) {
                InitDataAdapter2 adapter2 = (InitDataAdapter2) adapter;
                List<InitDataBean> items2 = adapter2.getItems();
                if (!"2".equals(customerTypeBean.getAddInfo().getValue())) {
                    // Removal goes through the iterator so the list can be changed while it is
                    // being walked.
                    for (Iterator<InitDataBean> iterator = items2.iterator(); iterator.hasNext(); ) {
                        InitDataBean bean = iterator.next();
                        if (enterpriseItems.contains(bean)) {
                            iterator.remove();
                        }
                    }
                    for (InitDataBean bean : personalItems) {
                        // The contains check keeps an item from being added twice; re-added items
                        // go to the end of the list.
                        if (!items2.contains(bean)) {
                            items2.add(bean);
                        }
                    }
                } else {
                    // With value "2" the groups swap roles: personal items leave and enterprise
                    // items return.
                    for (Iterator<InitDataBean> iterator = items2.iterator(); iterator.hasNext(); ) {
                        InitDataBean bean = iterator.next();
                        if (personalItems.contains(bean)) {
                            iterator.remove();
                        }
                    }
                    for (InitDataBean bean : enterpriseItems) {
                        if (!items2.contains(bean)) {
                            items2.add(bean);
                        }
                    }
                }
                adapter2.notifyDataSetChanged();
            }
        }
    }

    @Override
    public JSONObject createValueObject() {
        JSONObject requestJson = super.createValueObject();
        // customerType here is the intent's integer, not the value chosen in the form's
        // customerType item.
        JsonUtil.putString(requestJson, "parent", parentOid);
        JsonUtil.putString(requestJson, "projectID", projectId);
        JsonUtil.putValue(requestJson, "customerType", customerType);
        LogUtils.warn("createValueObject", requestJson.toString());
        return requestJson;
    }

    @Override
    public void beforeSaveVO(JSONObject requestJson) {
        super.beforeSaveVO(requestJson);
        JsonUtil.putString(requestJson, "parent", parentOid);
        JsonUtil.putString(requestJson, "projectID", projectId);
    }
}
