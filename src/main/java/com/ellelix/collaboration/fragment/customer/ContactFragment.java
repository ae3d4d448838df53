/*
 * Shows the list under a sale opportunity's detail screen. It lists either the customer's contacts
 * or, when the stored class code is mainSaleOpporunity, the sale opportunities linked to this one,
 * each reshaped into a contact row. createContentView must run before initViews, because the
 * adapter and refresh listener use the activity and class code it sets. onResult stores the
 * opportunity and starts a refresh; the refresh listener sends the page-1 query, and the shared
 * callback fills displayedContacts, removes deleted rows and stops the spinner. Taps, long presses
 * and the add button open screens chosen by class code and the apiversion preference.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.PopupItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.AddContactActivity;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.CustomerContactActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.ContactAdapter;
import com.ellelix.collaboration.bean.ContactBean;
import com.ellelix.collaboration.bean.ContactListBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 客户-联系人列表
 */
public class ContactFragment extends Base2Fragment implements AdapterView.OnItemLongClickListener, PopupItemClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.contactLv)
    ListView contactLv;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.empty)
    TextView empty;
    private CusOppoDetailActivity activity;
    private ContactAdapter adapter;
    private List<ContactBean> contacts;
    private Intent intent;
    private PageBean page;
    private ContactBean selectedContact;
    private ContactBean deletingContact;
    private ConfirmDialog dialog;
    private SaleOppoBean saleOppo;
    private SaleOppoBean.SaleOpporunityVO saleOpporunity;
    @BindView(R.id.addContact)
    TextView addContact;
    /**
     * Default class code; createContentView replaces it from preferences, and the value decides
     * both the query sent on refresh and whether long-press editing is offered.
     */
    private String classCode = "CustomerContactLine";
    /**
     * Passed to the request as the result object, then replaced by the parsed response in
     * onSuccess.
     */
    private SaleOppoListBean saleOppoListResult = new SaleOppoListBean();
    /**
     * Customer type forwarded to the add screens; it stays 1 unless the opportunity's customer
     * supplies one in onResult.
     */
    private int customerType = 1;
    private ContactListBean contactListResult = new ContactListBean();
    /**
     * Rows backing the adapter; the adapter is built on this same list, so it is changed in place
     * and followed by notifyDataSetChanged.
     */
    private List<ContactBean> displayedContacts = new ArrayList<>();
    /**
     * Full opportunity objects kept beside the rows built from them, so a tap can open the
     * matching opportunity by oid.
     */
    List<SaleOppoBean> saleOppoItems = new ArrayList<>();

    @Override
    protected void initViews(View view) {
        // Hides the add button only when the preference is exactly "false"; a missing preference
        // defaults to "true" and leaves the button visible.
        if ("false".equals(PrefsUtils.getStringPref(getContext(), "canModifySaleOpporunity", "true"))) {
            addContact.setVisibility(View.GONE);
        }
        adapter = new ContactAdapter(activity, displayedContacts);
        // Only page 1 is ever requested, so load-more is switched off and each refresh replaces
        // the list.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                try {
                    if ("mainSaleOpporunity".equals(classCode)) {
                        JSONObject object = new JSONObject();
                        // Asks for the opportunities whose mainSaleOpporunity is the current one,
                        // first page of 20.
                        JsonUtil.putString(object, "mainSaleOpporunity", saleOpporunity.getOid());
                        ApiRequests.findDataListByCond(activity, "SaleOpporunityQuery_app", 1, 20,
                                object,
                                saleOppoListResult, callback);
                    } else {
                        JSONObject object = new JSONObject();
                        // The customer oid comes from the loaded opportunity value if present,
                        // otherwise from saleOppo, otherwise an empty string; a pull before
                        // onResult has run sends "".
                        JsonUtil.putString(object, "customerOid", saleOpporunity == null ?
                                        (saleOppo == null ? "" : saleOppo.getCustomer$$oid()) : saleOpporunity.getCustomer().getOid());
                        ApiRequests.findDataListByCondTenPerPage(activity, "CustomerContactQuery_app", 1,
                                object,
                                contactListResult, callback);
                    }

                } catch (Exception e) {
                    // A failure while building the request leaves no callback to stop the spinner,
                    // so it is stopped here.
                    e.printStackTrace();
                    refreshLayout.finishRefreshing();
                }
            }
        });
        contactLv.setAdapter(adapter);
        // The empty TextView replaces the list whenever the adapter has no rows.
        contactLv.setEmptyView(empty);
        contactLv.setOnItemClickListener(this);
        // The long-press edit and delete menu is attached only in contact mode; opportunity rows
        // get no long-press handling.
        if (!"mainSaleOpporunity".equals(classCode))
            contactLv.setOnItemLongClickListener(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // The cast requires a CusOppoDetailActivity host; any other host throws ClassCastException
        // here.
        activity = (CusOppoDetailActivity) getActivity();
        // Read here, before initViews, so the listeners set up there see the stored mode.
        classCode = PrefsUtils.getStringPref(getContext(), "CustomerContactClassCode", "CustomerContactLine");
        return inflater.inflate(R.layout.fragment_contact, null);
    }

    @Override
    public void onResult(Object data) {
        try {
            saleOppo = (SaleOppoBean) data;
            if (saleOppo.getAddInfo().getValueObject().getCustomer() != null) {
                customerType = saleOppo.getAddInfo().getValueObject().getCustomer().getCustomerType();
            }
            // startRefresh fires the listener set in initViews, which sends the query; it is
            // skipped while no views are bound.
            if (saleOppo != null && refreshLayout != null) {
                saleOpporunity = saleOppo.getAddInfo().getValueObject();
                saleOpporunity.getSales();
                refreshLayout.startRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.addContact)
    public void onClick() {
        try {
            // An apiversion preference of 30 or above selects the newer screens; below that,
            // AddContactActivity gets the parent, project and opportunity extras.
            if (PrefsUtils.getIntPref(activity, "apiversion", 0) >= 30) {
                if ("mainSaleOpporunity".equals(classCode)) {
                    // In opportunity mode the add screen receives the current oid as
                    // mainSaleOpporunity, plus the customer oid.
                    intent = new Intent(activity, AddCusOppoActivity.class);
                    intent.putExtra("mainSaleOpporunity", saleOpporunity.getOid());
                    intent.putExtra("cusOid", saleOpporunity.getCustomer().getOid());
                } else {
                    intent = new Intent(activity, CustomerContactActivity.class);
                    // The class bean tells the generic form which class to use;
                    // CustomerContactLine is fixed here whatever classCode holds.
                    InitDataBean.ClassBean cb = new InitDataBean.ClassBean();
                    cb.setClassName("新增信息");
                    cb.setClassCode("CustomerContactLine");
                    intent.putExtra("classBean", cb);
                    intent.putExtra("projectID", saleOpporunity.getProject().getOid());
                    intent.putExtra("customerType", customerType);
                    intent.putExtra("saleOpporunity", saleOpporunity.getOid());
                    intent.putExtra("parent", saleOpporunity.getCustomer().getOid());
                }
            } else {
                intent = new Intent(activity, AddContactActivity.class);
                intent.putExtra("parent", saleOpporunity.getCustomer().getOid());
                intent.putExtra("projectID", saleOpporunity.getProject().getOid());
                intent.putExtra("saleOpporunity", saleOpporunity.getOid());
                intent.putExtra("customerType", customerType);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The row is looked up by the adapter's item id cast to int, not by position.
            selectedContact = displayedContacts.get((int) id);
            if (PrefsUtils.getIntPref(activity, "apiversion", 0) >= 30) {
                if ("mainSaleOpporunity".equals(classCode)) {
                    // Rows in this mode were built from saleOppoItems with the same oid, so
                    // matching by oid recovers the full opportunity for the detail screen.
                    for (SaleOppoBean saleOppoBean : saleOppoItems) {
                        if (saleOppoBean.getOid().equals(selectedContact.getOid())) {
                            intent = new Intent(activity, CusOppoDetailActivity.class);
                            if (saleOppoBean.getAddInfo() != null && saleOppoBean.getAddInfo().getValueObject() != null && saleOppoBean.getAddInfo().getValueObject().getProject() != null) {
                                // The project oid and name are written to preferences before the
                                // detail screen starts, only when the opportunity carries a
                                // project.
                                PrefsUtils.putStringPref(activity, "projectoid", saleOppoBean.getAddInfo().getValueObject().getProject().getOid());
                                PrefsUtils.putStringPref(activity, "projectName", saleOppoBean.getAddInfo().getValueObject().getProject().getName());
                            }
                            intent.putExtra("saleOpporunity", saleOppoBean);
                            break;
                        }
                    }
                } else {
                    // Newer versions show the contact in SubscribeActivity, keyed by the contact's
                    // oid.
                    intent = new Intent(activity, SubscribeActivity.class);
                    InitDataBean.ClassBean cb = new InitDataBean.ClassBean();
                    cb.setClassName("联系人");
                    cb.setClassCode("CustomerContactLine");
                    cb.setOid(selectedContact.getOid());
                    intent.putExtra("classBean", cb);
                }

            } else {
                // Older versions open the contact object itself in AddContactActivity, with the
                // customer oid as parent.
                intent = new Intent(activity, AddContactActivity.class);
                intent.putExtra("contact", selectedContact);
                intent.putExtra("parent", saleOpporunity.getCustomer().getOid());
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedContact = displayedContacts.get((int) id);
        // The menu is placed at the last touch coordinates held by the host activity; returning
        // true consumes the long press.
        PopupHelper.showEditMenu(view, activity.touchX, activity.touchY, activity, this);
        return true;
    }

    @Override
    public void onPopupItemClick(View view) {
        // Menu items are told apart by their tag text, the delete and modify labels.
        if ("删除".equals(view.getTag().toString())) {
            dialog = new ConfirmDialog(activity, "你确定要删除此条目!", "确定", "取消");
            dialog.setSureListener(new DialogClickListener() {
                @Override
                public void onMyClick(View view) {
                    // The contact is captured when the user confirms, so the success handler
                    // removes this one even if another row is selected meanwhile.
                    deletingContact = selectedContact;
                    ApiRequests.removeValueObject("CustomerContactLine", deletingContact.getOid(), deleteResult, activity, callback);
                }
            });
            dialog.show();
        } else if ("修改".equals(view.getTag().toString())) {
            if (PrefsUtils.getIntPref(activity, "apiversion", 0) >= 30) {
                // Editing passes the same class code and contact oid as a tap, but opens
                // CustomerContactActivity with the customer oid as parent.
                intent = new Intent(activity, CustomerContactActivity.class);
                InitDataBean.ClassBean cb = new InitDataBean.ClassBean();
                cb.setClassName("联系人");
                cb.setClassCode("CustomerContactLine");
                cb.setOid(selectedContact.getOid());
                intent.putExtra("classBean", cb);
                intent.putExtra("parent", saleOpporunity.getCustomer().getOid());
            } else {
                intent = new Intent(activity, AddContactActivity.class);
                intent.putExtra("contact", selectedContact);
                intent.putExtra("parent", saleOpporunity.getCustomer().getOid());
            }
            startActivity(intent);
        }
    }
    /**
     * Result holder for the delete request, replaced by the parsed response.
     */
    private DelImageResultBean deleteResult = new DelImageResultBean();


    /**
     * One handler serves contact lists, opportunity lists and delete results, told apart by the
     * type of msg.obj.
     */
    private BaseMessageHandler callback = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // refreshLayout is null once the binder has unbound the views, so late responses skip
            // the spinner.
            if (refreshLayout != null)
                refreshLayout.finishRefreshing();
        }

        @Override
        public void onSuccess(Message msg) {
            if (refreshLayout != null)
                refreshLayout.finishRefreshing();
            if (msg.obj instanceof ContactListBean) {
                contactListResult = (ContactListBean) msg.obj;
                page = contactListResult.getResult().getPage();
                // A page-1 response replaces the rows; any other page would append to them.
                if (page.getCurrentPage() == 1)
                    displayedContacts.clear();
                contacts = contactListResult.getResult().getDataList();
                if (contacts != null)
                    displayedContacts.addAll(contacts);
                adapter.setSaleOppo(saleOppo);
                adapter.notifyDataSetChanged();
            }
            if (msg.obj instanceof SaleOppoListBean) {
                saleOppoListResult = (SaleOppoListBean) msg.obj;
                page = saleOppoListResult.getResult().getPage();
                if (page.getCurrentPage() == 1) {
                    displayedContacts.clear();
                    saleOppoItems.clear();
                }
                if (saleOppoListResult.getResult().getDataList() != null) {
                    List<SaleOppoBean> saleOppoBeans = saleOppoListResult.getResult().getDataList();
                    saleOppoItems.addAll(saleOppoBeans);
                    for (SaleOppoBean saleOppoBean : saleOppoBeans) {
                        ContactBean contactBean = new ContactBean();
                        contactBean.setOid(saleOppoBean.getOid());
                        // The name field holds customer and contact on two lines and the phone
                        // field holds linkTel, so opportunity rows fit the contact adapter's
                        // fields.
                        contactBean.setName(saleOppoBean.getCustomer() + "\n" + saleOppoBean.getCustomer$$contact());
                        contactBean.setLinkTel(saleOppoBean.getCustomer$$linkTel());
                        displayedContacts.add(contactBean);
                    }
                }
                // The adapter receives the current opportunity along with the rows on every
                // update.
                adapter.setSaleOppo(saleOppo);
                adapter.notifyDataSetChanged();
            }
            if (msg.obj instanceof DelImageResultBean) {
                deleteResult = (DelImageResultBean) msg.obj;
                if (deleteResult.getResult().isSuccess()) {
                    // Removes the row locally instead of reloading. This relies on deletingContact
                    // still being the same object held in the list.
                    displayedContacts.remove(deletingContact);
                    adapter.notifyDataSetChanged();
                } else {
                    // On failure the row stays in the list and only a toast is shown.
                    ViewUtils.showToastText("删除失败!", activity);
                }
            }
        }
    };
}
