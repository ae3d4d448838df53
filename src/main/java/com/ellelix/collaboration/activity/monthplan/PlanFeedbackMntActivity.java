/*
 * Adds plan-feedback rules on top of the generic init-data form, so that the end-date and delay
 * fields depend on the schedule status value. initNoHiddenDataBefore caches the beans for those
 * fields by property path. loadDataFinish applies the rules once the data is loaded, and
 * afterInitDataItemChangeListener applies them again whenever the status item changes. The cached
 * beans are shared state, so the rules only act on fields that have already been captured.
 */
package com.ellelix.collaboration.activity.monthplan;

import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.utils.LogUtils;

import java.util.List;

import org.json.JSONObject;

public class PlanFeedbackMntActivity extends CommonAddInitDataActivity {
    /**
     * Each cached bean stays null until initNoHiddenDataBefore sees a bean with the matching
     * property path.
     */
    private InitDataBean scheduleStatusBean = null;
    private InitDataBean realEndDateBean = null;
    private InitDataBean expectedEndDateBean = null;
    private InitDataBean delayReasonClassifyBean = null;
    private InitDataBean delayReasonBean = null;
    private InitDataBean remedialMeasureBean = null;
    @Override
    public void beforeDisplayLineTab(InitListDataBean.AddInfoBean.LinesBean tab) {

    }

    @Override
    public void loadDataFinish(List<InitDataBean> data) {
        super.loadDataFinish(data);
        // Passes the cached status bean; if no status field was seen it is null, and
        // progressStatusChange does nothing.
        progressStatusChange(scheduleStatusBean);
    }

    @Override
    public void initNoHiddenDataBefore(InitDataBean bean) {
        // Paths are compared exactly, including "expecteEndDate" and "delayReasonClassfiy" as
        // spelled. If two beans share a path, the later one replaces the cached one.
        if("scheduleStatus".equals(bean.getPropertyPath())){
            scheduleStatusBean = bean;//进度状态
        }
        if("realStartDate".equals(bean.getPropertyPath())){
            //实际开始日期，不做处理
        }
        if("realEndDate".equals(bean.getPropertyPath())){
            realEndDateBean = bean;//实际结束日期
        }
        if("expecteEndDate".equals(bean.getPropertyPath())){
            expectedEndDateBean = bean;//预计完成时间
        }
        if("delayReasonClassfiy".equals(bean.getPropertyPath())){
            delayReasonClassifyBean = bean;//延迟原因分类
        }
        if("delayReason".equals(bean.getPropertyPath())){
            delayReasonBean = bean;//推迟原因
        }
        if("remedialMeasure".equals(bean.getPropertyPath())){
            remedialMeasureBean = bean;//补救措施
        }
    }

    @Override
    public void beforeSaveVO(JSONObject voObject) {

    }

    @Override
    public void beforeSaveInitData(InitDataBean bean) {

    }

    @Override
    public void afterInitDataItemChangeListener(List data, InitDataBean bean) {
        if("scheduleStatus".equals(bean.getPropertyPath())){
            // The changed bean is passed rather than the cached field, so the rules use the status
            // value just set.
            progressStatusChange(bean);
        }
    }

    public void progressStatusChange(InitDataBean scheduleStatusBean){
        // Requires both date beans and the status bean; otherwise nothing changes. Both date
        // fields are first reset to component type 3, so every call starts from the same state
        // before the status overrides one of them.
        if(expectedEndDateBean!=null && realEndDateBean!=null&& scheduleStatusBean!=null) {
            expectedEndDateBean.setMuicomponentTypeCon(Short.valueOf("3"));
            realEndDateBean.setMuicomponentTypeCon(Short.valueOf("3"));
            LogUtils.warn("进度状态",scheduleStatusBean.getAddInfo().getValue());
            // Statuses 1, 3, 5 and 7 empty the expected end date and the three delay fields and
            // set them to type -1, while the real end date stays at 3. For example, status "5"
            // clears delayReason's value and value string.
            if ("1".equals(scheduleStatusBean.getAddInfo().getValue()) || "3".equals(scheduleStatusBean.getAddInfo().getValue())|| "5".equals(scheduleStatusBean.getAddInfo().getValue())|| "7".equals(scheduleStatusBean.getAddInfo().getValue())) {
                if(expectedEndDateBean!=null) {
                    expectedEndDateBean.getAddInfo().setValue("");
                    expectedEndDateBean.getAddInfo().setValueString("");
                    expectedEndDateBean.setMuicomponentTypeCon(Short.valueOf("-1"));
                }
                if(delayReasonClassifyBean!=null) {
                    delayReasonClassifyBean.getAddInfo().setValue("");
                    delayReasonClassifyBean.getAddInfo().setValueString("");
                    delayReasonClassifyBean.setMuicomponentTypeCon(Short.valueOf("-1"));
                }
                if(delayReasonBean!=null) {
                    delayReasonBean.getAddInfo().setValue("");
                    delayReasonBean.getAddInfo().setValueString("");
                    delayReasonBean.setMuicomponentTypeCon(Short.valueOf("-1"));
                }
                if(remedialMeasureBean!=null) {
                    remedialMeasureBean.getAddInfo().setValue("");
                    remedialMeasureBean.getAddInfo().setValueString("");
                    remedialMeasureBean.setMuicomponentTypeCon(Short.valueOf("-1"));
                }
            } else if("2".equals(scheduleStatusBean.getAddInfo().getValue()) || "6".equals(scheduleStatusBean.getAddInfo().getValue())){
                if(realEndDateBean!=null) {
                    realEndDateBean.getAddInfo().setValue("");
                    realEndDateBean.getAddInfo().setValueString("");
                    realEndDateBean.setMuicomponentTypeCon(Short.valueOf("-1"));
                }
                if(delayReasonClassifyBean!=null)
                    delayReasonClassifyBean.setMuicomponentTypeCon(Short.valueOf("2"));
                if(delayReasonBean!=null)
                    delayReasonBean.setMuicomponentTypeCon(Short.valueOf("9"));
                if(remedialMeasureBean!=null)
                    remedialMeasureBean.setMuicomponentTypeCon(Short.valueOf("9"));
            }
            // The refresh goes through the expected end date bean's adapter, so the changed types
            // and emptied values are redrawn.
            if(expectedEndDateBean.getAdapter()!=null)
                expectedEndDateBean.getAdapter().notifyDataSetChanged();
        }
    }
}
