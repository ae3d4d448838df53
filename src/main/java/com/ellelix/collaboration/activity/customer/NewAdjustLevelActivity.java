/*
 * Extends the shared data-entry form for adjusting a customer's level so that a lose-reason field
 * appears only when the chosen new level is in the lost category. The lose-reason item is captured
 * when the form prepares its visible items. It is then removed and reinserted right after the
 * level item whenever that item changes, and its value goes into the saved JSON only while it is
 * shown. The sale opportunity id read from the intent is added to the value object this form
 * creates.
 */
package com.ellelix.collaboration.activity.customer;

import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.adapter.InitDataAdapter2;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.ReviewTabBuilder;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class NewAdjustLevelActivity extends CommonAddInitDataActivity {
    private String saleOpportunity = null;
    private InitDataBean loseReasonItem = null;

    @Override
    public void afterInitDataItemChangeListener(List itemList, InitDataBean itemData) {
        super.afterInitDataItemChangeListener(itemList, itemData);
        if ("newLevel".equals(itemData.getPropertyPath()) && itemData.getAdapter() instanceof InitDataAdapter2) {
            InitDataAdapter2 adapter = (InitDataAdapter2) itemData.getAdapter();
            List<InitDataBean> beanList = adapter.getItems();
            // An explicit iterator lets entries be removed during the walk without a
            // ConcurrentModificationException; removing every loseReason entry keeps the item from
            // appearing twice.
            for (Iterator<InitDataBean> iterator = beanList.iterator(); iterator.hasNext(); ) {
                InitDataBean bean = iterator.next();
                if ("loseReason".equals(bean.getPropertyPath())) {
                    bean.getAddInfo().setHidden(true);
                    iterator.remove();
                }
            }
            // Example: [a, newLevel, loseReason, b] becomes [a, newLevel, b] above, so index is 1
            // and the item goes back at 2; if itemData were not in the list, index would be -1 and
            // the item would go to the front.
            int index = beanList.indexOf(itemData);
            BaseDataInfoBean.DataListBean newLevelBean = (BaseDataInfoBean.DataListBean) itemData
                    .getAddInfo().dataValue;
            LogUtils.warn("类型", newLevelBean == null ? null : newLevelBean.getCustomerLevelCategory());
            // Category "1" and the fixed category text both count as lost; any other level, or no
            // selection, leaves the field removed.
            if (newLevelBean != null && ("1".equals(newLevelBean.getCustomerLevelCategory()) || "丢失"
                    .equals(newLevelBean.getCustomerLevelCategory()))) {
                loseReasonItem.getAddInfo().setHidden(false);
                beanList.add(index + 1, loseReasonItem);

            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeSaveVO(JSONObject json) {
        super.beforeSaveVO(json);
        // Checking the hidden flag keeps a stale reason out of the save once the level has been
        // changed away from lost.
        if (loseReasonItem != null && !loseReasonItem.getAddInfo().isHidden()) {
            JsonUtil.putString(json, loseReasonItem.getPropertyPath(),
                    loseReasonItem.getAddInfo().getValue());
        }
    }


    @Override
    protected int getLayoutId() {
        // The intent extra is read here, under the key spelled saleOpporunity, and kept for
        // createValueObject.
        saleOpportunity = getIntent().getStringExtra("saleOpporunity");
        return super.getLayoutId();
    }

    @Override
    public JSONObject createValueObject() {
        JSONObject json = super.createValueObject();
        JsonUtil.putString(json, "saleOpporunity", saleOpportunity);
        return json;
    }

    @Override
    public void initNoHiddenDataBefore(InitDataBean bean) {
        // The reference is kept so the item can be reinserted after it is removed from the adapter
        // list; its choices start loading through this activity's handler.
        if ("loseReason".equals(bean.getPropertyPath())) {
            loseReasonItem = bean;
            ReviewTabBuilder.loadSchemeData(bean, this, handler);
        }
        super.initNoHiddenDataBefore(bean);
    }
}
