/*
 * Loads one sale opportunity's fields from the server and shows them through a child
 * InitDetailFragment, with an edit row that opens a modify or add screen. onResult picks the
 * request by host: when the host activity has a customer tab, it loads the opportunity alone into
 * detailBean; otherwise it loads customer and opportunity together into customerInfo.
 * callback.onSuccess tells the two replies apart by type, keeps only the non-hidden InitDataBean
 * entries and passes them to detailFragment. Returning from either edit screen with request code
 * 100 runs onResult again, so the shown data is reloaded.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.ModifyActivity;
import com.ellelix.collaboration.bean.AddCustomerInfoBean;
import com.ellelix.collaboration.bean.CustomerOppoDetailBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SaleOppoInfoFragment extends Base2Fragment {

    /**
     * The view binder binds this row and also wires its clicks to onClick. onResult can hide it,
     * and nothing here makes it visible again.
     */
    @BindView(R.id.editLinear)
    LinearLayout editLinear;

    private SaleOppoBean saleOppo;
    /**
     * Starts as an empty bean so that onClick can test getResult before any customer reply has
     * replaced it.
     */
    private AddCustomerInfoBean customerInfo = new AddCustomerInfoBean();

    private CusOppoDetailActivity activity;

    private CustomerOppoDetailBean detailBean = new CustomerOppoDetailBean();

    private AddCustomerInfoBean.SaleOpporunityBean saleOpportunity = new AddCustomerInfoBean.SaleOpporunityBean();
    /**
     * Reused for every reply: it is cleared and refilled rather than replaced, and the customer
     * branch hands it as is to detailFragment.
     */
    private List<InitDataBean> initDataList = new ArrayList<>();
    private AddCustomerInfoBean.CustomerBean customer;

    @Override
    protected void initViews(View v) {
        // detailFragment is created here, so replies handled by callback must not arrive before
        // initViews has run.
        detailFragment = new InitDetailFragment();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.fragmentContainer, detailFragment);
        ft.commit();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        activity = (CusOppoDetailActivity) getActivity();
        return inflater.inflate(R.layout.fragment_sale_oppo_info, null);
    }

    @Override
    public void onResult(Object o) {
        saleOppo = (SaleOppoBean) o;
        LogUtils.warn("saleOppo", getClass() + "--" + saleOppo.toString() + "--" + saleOppo.getName() + "--" + saleOppo.getOid());
        detailBean.setResult(saleOpportunity);
        // The instanceof test guards the cast. The two branches request different object kinds
        // with different beans, and onSuccess tells the replies apart as CustomerOppoDetailBean or
        // AddCustomerInfoBean.
        if (getActivity() instanceof CusOppoDetailActivity && ((CusOppoDetailActivity) getActivity()).hasCustomerTab) {
            ApiRequests.modifyVO("SaleOpporunity", saleOppo.getOid(), detailBean, activity, callback);
        } else {
            ApiRequests.modifyVO("CustomerSaleOpporunity", saleOppo.getOid(), customerInfo, activity, callback);
        }
        // A missing preference counts as "true". Editing therefore stays allowed unless the
        // preference is "false" or the opportunity's public-group flag is "true".
        if ("false".equals(PrefsUtils.getStringPref(getContext(), "canModifySaleOpporunity", "true")) || "true".equals(saleOppo.getSaleGroup$$publicGroup())) {
            editLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edit screens return no data, so their return reloads the same opportunity whether
        // they saved or not.
        if (requestCode == 100) {
            // Re-running onResult with the kept saleOppo re-sends the load request and re-checks
            // whether the edit row may show.
            onResult(saleOppo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadData() {

    }

    public BaseMessageHandler callback = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, activity);
        }

        @Override
        public void onSuccess(Message message) {
            if (message.obj instanceof CustomerOppoDetailBean) {
                detailBean = (CustomerOppoDetailBean) message.obj;
                saleOpportunity = detailBean.getResult();
                // The requirement text becomes the opportunity's name, both on saleOppo and on its
                // value object. setValue then passes the updated bean back to the host activity.
                FragmentActivity fragmentActivity = getActivity();
                if (fragmentActivity instanceof CusOppoDetailActivity) {
                    CusOppoDetailActivity detailActivity = (CusOppoDetailActivity) fragmentActivity;
                    SaleOppoBean.SaleOpporunityVO valueObject = saleOppo.getAddInfo().getValueObject();
                    valueObject.setName(saleOpportunity.getRequirement());
                    saleOppo.getAddInfo().setValueObject(valueObject);
                    saleOppo.setName(saleOpportunity.getRequirement());
                    detailActivity.setValue(saleOppo);
                }
                if (saleOpportunity.getAddInfo().getInitData() != null) {
                    initDataList.clear();
                    for (InitDataBean initDataBean : saleOpportunity.getAddInfo().getInitData()) {
                        if (!initDataBean.getAddInfo().isHidden()) {
                            initDataList.add(initDataBean);
                        }
                    }
                }
                // In this branch detailFragment receives the filtered fields and the reply's lines
                // wrapped as InitListDataBean, then result, then addInfo. The customer branch
                // below passes the bare list instead.
                InitListDataBean initListData = new InitListDataBean();
                InitListDataBean.ResultBean resultBean = new InitListDataBean.ResultBean();
                InitListDataBean.AddInfoBean addInfoBean = new InitListDataBean.AddInfoBean();
                addInfoBean.setInitData(initDataList);
                addInfoBean.setLines(saleOpportunity.getAddInfo().getLines());
                resultBean.setAddInfo(addInfoBean);
                initListData.setResult(resultBean);
                detailFragment.onResult(initListData);
            } else if (message.obj instanceof AddCustomerInfoBean) {
                initDataList.clear();
                customerInfo = (AddCustomerInfoBean) message.obj;
                customer = customerInfo.getResult().getCustomer();
                // Customer fields come first, then opportunity fields, then trace fields, and the
                // detail view receives them in that order. Hidden entries are skipped in all
                // three.
                List<InitDataBean> customerInitDataList = customer.getAddInfo().getInitData();
                if (customerInitDataList != null) {
                    for (InitDataBean initDataBean : customerInitDataList) {
                        if (!initDataBean.getAddInfo().isHidden()) {
                            String tab = initDataBean.getAddInfo().getTab();
                            String type = initDataBean.getAddInfo().getType();
                            // detail fields are only shown when they match the customer type (enterprise / personal)
                            if ("详细信息".equals(tab)) {
                                if (type != null) {
                                    // For example, customerType "2" keeps detail-tab fields whose
                                    // type contains the first literal. Any other value, null
                                    // included, keeps those containing the second. A detail-tab
                                    // field with a null type is always dropped, and fields on
                                    // other tabs pass whatever their type.
                                    if ("2".equals(customer.getCustomerType())) {
                                        if (!type.contains("企业")) {
                                            continue;
                                        }
                                    } else {
                                        if (!type.contains("个人")) {
                                            continue;
                                        }
                                    }
                                } else {
                                    continue;
                                }
                            }
                            initDataList.add(initDataBean);
                        }
                    }
                }

                List<InitDataBean> saleOpportunityInitDataList = customerInfo.getResult().getSaleOpporunity().getAddInfo().getInitData();
                if (saleOpportunityInitDataList != null) {
                    for (InitDataBean initDataBean : saleOpportunityInitDataList) {
                        if (!initDataBean.getAddInfo().isHidden()) {
                            initDataList.add(initDataBean);
                        }
                    }
                }
                List<InitDataBean> saleOpportunityTraceInitDataList = customerInfo.getResult().getSaleOpporunityTrace().getAddInfo().getInitData();
                if (saleOpportunityTraceInitDataList != null) {
                    for (InitDataBean initDataBean : saleOpportunityTraceInitDataList) {
                        if (!initDataBean.getAddInfo().isHidden()) {
                            initDataList.add(initDataBean);
                        }
                    }
                }
                detailFragment.onResult(initDataList);
            }
        }
    };
    private InitDetailFragment detailFragment;

    @OnClick
    public void onClick() {
        // saleOpportunity is replaced only by an opportunity-only reply, so an oid there selects
        // the modify screen with that bean. Otherwise, once a customer reply has set
        // customerInfo's result, the whole customerInfo goes to the add screen. With neither, the
        // click does nothing. Both screens use request code 100, which onActivityResult answers
        // with a reload.
        if (saleOpportunity.getOid() != null) {
            Intent intent = new Intent(activity, ModifyActivity.class);
            intent.putExtra("item", saleOpportunity);
            startActivityForResult(intent, 100);
        } else if (customerInfo.getResult() != null) {
            Intent intent = new Intent(activity, AddCusOppoActivity.class);
            intent.putExtra("SaleOpporunityVO", customerInfo);
            startActivityForResult(intent, 100);
        }
    }
}
