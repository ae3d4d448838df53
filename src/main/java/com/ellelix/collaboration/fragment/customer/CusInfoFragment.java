/*
 * Shows a sale opportunity's customer as a detail form inside a child InitDetailFragment and lets
 * the user open an edit screen for it. onResult takes the opportunity, requests the customer's
 * data, and hides the edit row when editing is not allowed. The callback filters the returned
 * fields by customer type and visibility, masks the office phone when the contact phone is masked,
 * and hands the list to the child. Returning from the edit screen repeats onResult with the same
 * opportunity.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.ModifyActivity;
import com.ellelix.collaboration.bean.AddCustomerInfoBean;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.CustomerDetailBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 客户-基本信息
 */

public class CusInfoFragment extends Base2Fragment {

    private CusOppoDetailActivity activity;
    private CustomerDetailBean customerDetail = new CustomerDetailBean();
    private CustomerBean customer;
    private AddCustomerInfoBean.CustomerBean customerInfo = new AddCustomerInfoBean.CustomerBean();
    private InitDetailFragment detailFragment;
    @BindView(R.id.editLinear)
    LinearLayout editLinear;
    private List<InitDataBean> initDataList = new ArrayList<>();
    private SaleOppoBean.SaleOpporunityVO saleOpporunityValue;
    private SaleOppoBean saleOppo;

    @Override
    protected void initViews(View view) {

        // Seeds saleOppo from the host activity so it is set before onResult supplies one.
        saleOppo = activity.saleOppoBean;

        detailFragment = new InitDetailFragment();
        // The child form is attached here and filled later by the callback through its onResult.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer, detailFragment).commit();

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Requires a CusOppoDetailActivity host; initViews reads saleOppoBean from it.
        activity = (CusOppoDetailActivity) getActivity();
        return inflater.inflate(R.layout.fragment_cus_info, null);
    }

    @Override
    public void onResult(Object data) {
        saleOppo = (SaleOppoBean) data;
        if (saleOppo != null) {
            saleOpporunityValue = saleOppo.getAddInfo().getValueObject();
            customer = saleOpporunityValue.getCustomer();
        }
        LogUtils.warn("saleOppo", this.getClass() + "--" + saleOppo.toString() + "--" + saleOppo.getName() + "--" + saleOppo.getOid());
        // customerDetail is handed to the request as the result holder, with customerInfo as its
        // current result.
        customerDetail.setResult(customerInfo);
        JSONObject object = new JSONObject();
        JsonUtil.putString(object, "saleOpporunity", saleOppo.getOid());
        // The saleOpporunity oid is sent with the request; the customer oid comes from the
        // opportunity's customer object, or from saleOppo's flat customer oid when that object is
        // missing.
        ApiRequests.modifyVOWithObject("Customer", customer == null ? saleOppo.getCustomer$$oid() : customer.getOid(),
                object, customerDetail, activity, callback);
        // Editing is hidden when the preference is exactly "false" or the opportunity's sales
        // group is marked public with "true".
        if ("false".equals(PrefsUtils.getStringPref(getContext(), "canModifySaleOpporunity", "true")) || "true".equals(saleOppo.getSaleGroup$$publicGroup())) {
            editLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edit screen returns no data, so its return reloads whether it saved or not.
        if (requestCode == 100) {
            onResult(saleOppo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.editLinear)
    public void onClick() {
        // The edit screen opens only when customerInfo carries an oid; the callback replaces
        // customerInfo with the loaded customer.
        if (customerInfo.getOid() != null) {
            Intent intent = new Intent(activity, ModifyActivity.class);
            intent.putExtra("item", customerInfo);
            intent.putExtra("saleOppoBean", saleOppo);
            // Request code 100 is matched in onActivityResult to reload the customer.
            startActivityForResult(intent, 100);
        }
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
        public void onSuccess(Message msg) {
            if (msg.obj instanceof CustomerDetailBean) {
                customerDetail = (CustomerDetailBean) msg.obj;
                // Replacing customerInfo also decides what the edit screen receives on the next
                // click.
                customerInfo = customerDetail.getResult();
                String customerType = customerInfo.getCustomerType();
                FragmentActivity fragmentActivity = getActivity();
                boolean show = true;
                if (fragmentActivity instanceof CusOppoDetailActivity) {
                    CusOppoDetailActivity detailActivity = (CusOppoDetailActivity) fragmentActivity;
                    // Copies the loaded name into the opportunity's customer and pushes the
                    // updated opportunity to the host through setValue.
                    CustomerBean customer = saleOppo.getAddInfo().getValueObject().getCustomer();
                    if (customer != null) {
                        customer.setName(customerInfo.getName());
                    }
                    saleOppo.getAddInfo().getValueObject().setCustomer(customer);
                    // The phone checked is linkTel if non-empty, else officeTel, else ""; show
                    // turns false only when it equals the asterisk mask, so an empty linkTel with
                    // a masked officeTel gives false.
                    show = (!TextUtils.isEmpty(saleOppo.getCustomer$$linkTel()) ? saleOppo.getCustomer$$linkTel() :
                            (!TextUtils.isEmpty(saleOppo.getCustomer$$officeTel()) ? saleOppo.getCustomer$$officeTel() : "")
                    ).equals("**********") ? false : true;
                    detailActivity.setValue(saleOppo);
                }
                if (customerInfo.getAddInfo().getInitData() != null) {
                    initDataList.clear();
                    for (InitDataBean initData : customerInfo.getAddInfo().getInitData()) {
                        InitDataBean.AddInfoBean addInfo = initData.getAddInfo();
                        // Skips avatar fields, hidden fields and fields on a tab whose name
                        // contains the follow-up label.
                        if ((initData.getMproperty() != null && initData.getMproperty().getName().contains("头像")) || addInfo.isHidden() || addInfo.getTab().contains("跟进")) {
                            continue;
                        }
                        // 判断客户类型
                        if (!TextUtils.isEmpty(addInfo.getType())) {
                            // Typed fields are kept only for the matching customer type: type "2"
                            // keeps fields whose type mentions enterprise, any other type keeps
                            // those mentioning individual, so type "1" drops an enterprise field;
                            // untyped fields always pass.
                            if ("2".equals(customerType)) {
                                if (!addInfo.getType().contains("企业")) {
                                    continue;
                                }
                            } else {
                                if (!addInfo.getType().contains("个人")) {
                                    continue;
                                }
                            }
                        }
                        // When the main phone is masked, the office phone field is masked too, in
                        // both its value and its display string.
                        if (!show && initData.getPropertyPath().equals("officeTel")) {
                            initData.getAddInfo().setValue("**********");
                            initData.getAddInfo().setValueString("**********");
                        }
                        initDataList.add(initData);
                    }
                    // The filtered fields and the customer's lines are wrapped in the list-result
                    // shape that the child form's onResult takes.
                    InitListDataBean initListData = new InitListDataBean();
                    InitListDataBean.ResultBean resultBean = new InitListDataBean.ResultBean();
                    InitListDataBean.AddInfoBean addInfoBean = new InitListDataBean.AddInfoBean();
                    addInfoBean.setInitData(initDataList);
                    addInfoBean.setLines(customerInfo.getAddInfo().getLines());
                    resultBean.setAddInfo(addInfoBean);
                    initListData.setResult(resultBean);
                    detailFragment.onResult(initListData);
                }
            }
        }
    };

}
