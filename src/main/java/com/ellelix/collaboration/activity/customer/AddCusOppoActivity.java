/*
 * Drives one screen that builds a server-defined form for a new or existing customer, a sales
 * opportunity and its first follow-up trace, and saves all three in one request. initView either
 * binds an opportunity passed in the intent (edit mode) or asks for settings or calls
 * applySettings, which requests a blank CustomerSaleOpporunity from the server. Every reply comes
 * back through the one handler, which branches on the reply's type and tag; create replies go to
 * bindCustomerData, then buildFieldGroups and buildTabViews, which build one collapsible list per
 * tab. A tap on a row records the row's field and value views, and the dialog or activity result
 * it opens writes its choice back into that field. Saving uploads attachments, then the customer
 * photo, and then submitForm checks required fields and posts everything.
 */
package com.ellelix.collaboration.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.ui.listener.CallbackListener;
import app.base.common.listener.CheckedListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.OnFinishListener;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.tools.CustomerChooseActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter;
import com.ellelix.collaboration.adapter.PhotoAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AddCustomerInfoBean;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CustomerCheckBean;
import com.ellelix.collaboration.bean.DialogGroupBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.FieldTypes;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.QuestionNaireListBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.SalesListBean;
import com.ellelix.collaboration.bean.SettingInfoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.fragment.customer.CustomerQuestionFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ListJoinUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.AreaPickerDialog;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.CustomerListDialog;
import com.ellelix.collaboration.weight.ExpandableDialog;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.TreeDialog;
import com.ellelix.collaboration.weight.treeview.TreeBuilder;
import com.ellelix.collaboration.weight.treeview.TreeData;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddCusOppoActivity extends Base2Activity implements  OnMyItemClickListener, DialogClickListener, ItemClickListener, CheckedListener, OnFinishListener {
    /**
     * Adapter most recently created in the buildTabViews loop; the same instance is also stored in
     * adapters, which is the list the rest of the class uses.
     */
    private CustomerAddAdapter currentAdapter;
    /**
     * Longitude, latitude, province, city and district come from the map activity's result;
     * submitForm sends the five of them only when both coordinates are non-empty.
     */
    private String longitude;
    private String latitude;
    private String province;
    private String city;
    /**
     * Editable photo list for the attachments the user picks under the attachment section; it
     * shares the attachments list with the save flow.
     */
    private PhotoAdapter attachmentAdapter;
    private String district;
    /**
     * Keys returned by the attachment upload, in upload order; submitForm wraps each one as an
     * attachment whose addInfo carries uploadKey, and sends no attachments key while this is still
     * null.
     */
    private List<String> uploadKeys;
    /**
     * Field for viewed rooms; buildFieldGroups always hides it, and onMyItemClick adds it back to
     * the obtain-type row's list only when the chosen obtain type's opportunity type is 看房.
     */
    private InitDataBean seeRoomsBean;
    private String address;
    /**
     * Rooms returned by the house picker; their oids and names are joined with commas into
     * seeRoomsBean.
     */
    private List<RoomBean> selectedRooms;
    /**
     * Value views of the row tapped last, read from that row's tags in onClick(View, int); every
     * dialog callback writes into these, so they always point at the most recent tap.
     */
    private TextView valueTextView;
    /**
     * The customer, opportunity and trace sections of the create or edit reply; submitForm reads
     * each one's oid and oprStatus.
     */
    private AddCustomerInfoBean.CustomerBean customerInfo;
    private TextView valueEditView;
    private AddCustomerInfoBean.SaleOpporunityBean saleOpporunityInfo;
    private ImageView imageView;
    private AddCustomerInfoBean.SaleOpporunityTraceBean saleOpporunityTraceInfo;
    /**
     * Local path of the photo taken through the camera callback (the first entry of its list);
     * when set, the save flow uploads it and onfinish stores the returned key in photoBean before
     * submitting.
     */
    private String uploadedPhotoKey;

    /**
     * Field definitions of the customer section; submitForm checks and serialises them in this
     * order, before the opportunity and trace sections.
     */
    private List<InitDataBean> customerInitData;
    /**
     * Scratch copy of the enumeration literals that setValueDialog turns into choices.
     */
    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> literalList;
    /**
     * Field definitions of the opportunity section; getQuestionNaireList reads its obtainType
     * value from here.
     */
    private List<InitDataBean> saleOpporunityInitData;
    private List<BaseDataInfoBean.DataListBean> dataList;
    /**
     * Field definitions of the trace section, serialised last by submitForm.
     */
    private List<InitDataBean> traceInitData;
    /**
     * 负责销售
     */
    private List<SalesBean.SalesVO> salesList;
    /**
     * Scratch entry reused by several loops; onMyItemClick also keeps the picked choice here, and
     * the customerProperty branch reads its key.
     */
    private KeyValueBean currentKeyValue;
    /**
     * Salesperson chosen last in either sales picker; its parent supplies the sales group values.
     */
    private SalesBean.SalesVO selectedSales;
    /**
     * Scratch holder for a salesperson's parent (sales group) while choices are built.
     */
    private BaseVO currentParent;
    private SalesListBean salesListBean;
    /**
     * The field whose option query has just returned, taken from the reply's object.
     */
    private InitDataBean currentInitBean;
    /**
     * Field definition of the row tapped last; every picker, dialog and activity result stores its
     * value into this bean.
     */
    private InitDataBean clickedBean;
    /**
     * Sales field, set by setupQueryField for a StaffQuery scheme whose property path is sales;
     * refreshSalesChoices does nothing more while this is null.
     */
    private InitDataBean salesBean;
    @BindView(R.id.attaLinear)
    LinearLayout attaLinear;
    @BindView(R.id.attachmentLv)
    ListView attachmentLv;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.title_text)
    TextView titleText;
    /**
     * 销售组
     */
    private InitDataBean groupBean;
    /**
     * 上传照片
     */
    private InitDataBean photoBean;
    /**
     * Single-choice list dialog; its item clicks arrive in onMyItemClick, which indexes choiceList
     * by the row id.
     */
    private SearchListDialog optionDialog;
    /**
     * Multi-choice dialog; its confirm button calls onMyClick, which joins the selected keys and
     * values.
     */
    private MoreListDialog multiChoiceDialog;
    /**
     * Tree picker for TreeList fields; its listener in initView writes the chosen node into
     * clickedBean.
     */
    private TreeDialog treeDialog;
    /**
     * Latest option-query reply; setupQueryField also reuses it as the holder of a new request, so
     * it is replaced on every query.
     */
    private BaseDataInfoBean baseDataInfo;
    /**
     * Region picker for fields whose name contains 区域; its result comes back through onChecked.
     */
    private AreaPickerDialog regionDialog;
    private JSONObject companyJson;
    /**
     * 项目选择
     */
    private ExpandableDialog projectDialog;
    /**
     * Display text of the customer type read while building groups; buildTabViews uses it to
     * choose the 企业 or 个人 list for the 详细信息 tab, and getCustomerType falls back to it.
     */
    private String customerTypeValue;
    /**
     * Grouped sales picker; its click listener in initView sets the sales field and the matching
     * group field.
     */
    private ExpandableDialog salesDialog;
    /**
     * Scratch enumeration type of the field being built in buildFieldGroups.
     */
    private InitDataBean.MenumerationTypeBean menumerationType;
    /**
     * Projects of one company while showProjectPicker builds a group.
     */
    private ArrayList<KeyValueBean> projectChoices;
    /**
     * Name, mobile and home phone fields; each adapter gets nameBean, and mobile and home phone
     * are handed to the first adapter as extra items.
     */
    private InitDataBean nameBean;
    private InitDataBean mobileBean;
    @BindView(R.id.mainView)
    NestedScrollView mainView;
    /**
     * Logged-in staff from the cached user; used as the trace's tracePeople and to preselect the
     * user as salesperson.
     */
    private StaffBean staffInfo;
    private InitDataBean homeTelBean;
    /**
     * 客户类型
     */
    private InitDataBean customerTypeBean;
    /**
     * Anchor view passed to the duplicate-customer dialog.
     */
    private View topView;
    /**
     * 商机类型
     */
    private InitDataBean opporunityTypeBean;
    /**
     * Loading overlay; its visibility also acts as a busy flag, because the save click and
     * getCustomerSaleOpporunitys return early while it is shown.
     */
    private View progressView;
    /**
     * 租购
     */
    private InitDataBean rentBuyBean;
    /**
     * 客户属性
     */
    private InitDataBean customerPropertyBean;
    private String projectName;
    /**
     * Customer oid from the cusOid extra, from the edit reply or from a duplicate-dialog choice;
     * when set, create requests attach the new opportunity to this customer.
     */
    private String customerId;
    private LinearLayoutManager layoutManager;
    /**
     * 关联业绩证明
     */
    private InitDataBean associationProofBean;
    /**
     * 主商机
     */
    private InitDataBean mainSaleOpporunityBean;
    /**
     * Current project and company oids, sent with every query, create and save request; changing
     * the project in the project picker also changes the company.
     */
    private String projectId;
    private String companyId;
    /**
     * Project entry picked or resolved from the company list; its sales list and intention regions
     * feed the sales picker and the intention region field.
     */
    private KeyValueBean selectedProject;
    /**
     * Choices shown by the single- and multi-choice dialogs; onMyItemClick reads them by the
     * clicked row id, so the list must not change while a dialog is open.
     */
    private List<KeyValueBean> choiceList = new ArrayList<>();
    /**
     * Group data shared by the sales and project pickers; each picker clears it before filling it.
     */
    private List<DialogGroupBean> groupItems = new ArrayList<>();
    /**
     * Header views of the tabs, in tab order.
     */
    private List<View> tabViews = new ArrayList<>();
    /**
     * Holder passed to create and save requests; its tag is what onSuccess reads to tell a save
     * reply from a create reply.
     */
    private AddCustomerInfoBean customerResult = new AddCustomerInfoBean();
    /**
     * setupQueryField locks a project field that already has a value only when this is not create.
     */
    private String action = "create";
    /**
     * Intention regions of the chosen project; they fill the intentionRegion field of a new
     * opportunity (oprStatus 1) when its option query returns.
     */
    private List<BaseVO> intentionRegions = null;
    /**
     * Company setting isSalesMultProject; it lets the project picker offer empty-key entries and
     * sends applySettings down its second path.
     */
    private boolean multiProject = false;
    /**
     * True when the intent carried an existing opportunity; it blocks applySettings, project
     * changes, duplicate warnings, sales preselection and intention region prefill.
     */
    private boolean editMode = false;
    /**
     * 主商机id
     */
    private String mainSaleOpporunityId = null;
    @BindView(R.id.questionLinear)
    LinearLayout questionLinear;
    /**
     * Names and fragments of the questionnaires shown on the form; the save click asks every
     * fragment for its answers.
     */
    private List<String> questionNames = new ArrayList<>();
    private List<CustomerQuestionFragment> questionFragments = new ArrayList<>();
    /**
     * Settings from the latest settings reply; its tag selects the handler branch, and its result
     * drives the duplicate rule and the first-date edit rules.
     */
    private SettingInfoBean settingInfo = new SettingInfoBean();
    private List<RecyclerImageBean> attachments = new ArrayList<>();
    /**
     * Cleared by submitForm when a required field is empty, stopping the save.
     */
    private boolean saveValid = true;
    /**
     * 首次接触日期
     */
    private String firstDate = null;
    /**
     * Answers collected from every questionnaire fragment on the save click; submitForm sends them
     * as SaleOpporunityQuestionNaire.
     */
    private JSONArray questionAnswers = null;
    /**
     * Fields of all three sections merged; callers clear it before a new create reply, since
     * bindCustomerData only appends.
     */
    private List<InitDataBean> allBeans = new ArrayList<>();
    /**
     * Cached reply of the media query, so media line choices can be derived from the chosen media
     * without another request.
     */
    private BaseDataInfoBean mediaDataInfo = null;
    /**
     * Receives every network reply of this screen and branches on the runtime type of msg.obj, and
     * for settings and customer replies on the tag set when the request was made.
     */
    private BaseMessageHandler handler = new BaseMessageHandler() {

        // The first step hides the loading overlay for any successful reply, whatever its type.
        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            if (msg.obj instanceof SettingInfoBean) {
                settingInfo = (SettingInfoBean) msg.obj;
                // The first settings reply on entry records whether several projects are allowed,
                // then creates the form through applySettings.
                if ("company".equals(settingInfo.tag)) {
                    multiProject = settingInfo.getResult().isSalesMultProject();
                    applySettings(settingInfo);
                } else if ("chooseProject".equals(settingInfo.tag)) {
                    customerTypeBean.getAddInfo().setValueString(settingInfo.getResult().getCustomerType().getName());
                    customerTypeBean.getAddInfo().setValue(settingInfo.getResult().getCustomerType().getId() + "");
                    typeFilteredBeans.clear();
                    // typeBeans is keyed by the customer type's display text, so the detail list
                    // is refilled with the fields of the new default type.
                    typeFilteredBeans.addAll(typeBeans.get(customerTypeBean.getAddInfo().getValueString()));
                    adapters.get(tabNames.indexOf(customerTypeBean.getAddInfo().getTab())).notifyDataSetChanged();
                    if (opporunityTypeBean != null) {
                        opporunityTypeBean.getAddInfo().setValueString(settingInfo.getResult().getOpporunityType().getName());
                        opporunityTypeBean.getAddInfo().setValue(settingInfo.getResult().getOpporunityType().getId());
                        // The row position inside its tab list and the tab's index in tabNames
                        // locate the adapter row to redraw; the size check skips tabs whose
                        // adapter has not been built.
                        int position = tabBeans.get(opporunityTypeBean.getAddInfo().getTab()).indexOf(opporunityTypeBean);
                        int tabIndex = tabNames.indexOf(opporunityTypeBean.getAddInfo().getTab());
                        if (adapters.size() > tabIndex && adapters.get(tabIndex) != null) {
                            adapters.get(tabIndex).notifyItemChanged(position);
                        }
                    }
                    if (adapters != null) {
                        for (CustomerAddAdapter adapter : adapters) {
                            adapter.setOppoInfo(companyId, projectId, getOpporunityType());
                        }
                    }

                    // Each query field is queried again so its option list matches the new
                    // project.
                    for (InitDataBean init : queryBeans) {
                        setupQueryField(init);
                    }
                    refreshSalesChoices();

                } else if ("createProject".equals(settingInfo.tag)) {
                    applySettings(settingInfo);
                }
                // The tag is reset so a later reply on the same object is not taken for this
                // branch again.
                settingInfo.tag = "";
            }
            // Duplicate-check replies count only while customerCheckEnabled is true; choosing to
            // add an opportunity for an existing customer turns it off.
            if (msg.obj instanceof CustomerCheckBean && customerCheckEnabled) {
                progressView.setVisibility(View.GONE);
                CustomerCheckBean checkBean = (CustomerCheckBean) msg.obj;
                // The duplicate dialog appears only for a non-empty result and never in edit mode.
                if (checkBean.getResult() != null && checkBean.getResult().size() > 0 && !editMode) {
                    showDuplicateCustomerDialog(topView, checkBean.getResult());//提示客户重复信息.
                }
            }

            if (msg.obj instanceof ErrorInfoBean) {
                ErrorInfoBean error = (ErrorInfoBean) msg.obj;
                // The toast shows the first entry of result, or of error when result is null.
                ViewUtils.showToastText((error.getResult() == null ? error.getError() : error.getResult()).get(0).toString(), AddCusOppoActivity.this);
            }
            if (msg.obj instanceof AddCustomerInfoBean) {
                customerResult = (AddCustomerInfoBean) msg.obj;
                // After a save, one questionnaire screen is started per returned questionnaire,
                // last to first, so the first one in the list is started last and lies on top;
                // then this screen closes.
                if ("save".equals(customerResult.tag)) {

                    List<QuestionNaireListBean.ResultBean> list = customerResult.getResult().getQuestionNaires();
                    if (list != null && list.size() > 0) {
                        for (int i = list.size() - 1; i >= 0; i--) {
                            Intent intent = new Intent(AddCusOppoActivity.this, QuestNaireActivity.class);
                            intent.putExtra("questionNaire", list.get(i));
                            intent.putExtra("saleOpporunity", customerResult.getResult().getSaleOpporunity().getOid());
                            intent.putExtra("noBack", "true");
                            startActivity(intent);
                        }
                    }
                    ViewUtils.flagA = true;
                    finish();
                } else {
                    // Any other customer reply is a create or re-create reply, and it is bound
                    // into the form.
                    bindCustomerData();
                }
            }
            if (msg.obj instanceof BaseDataInfoBean) {
                baseDataInfo = (BaseDataInfoBean) msg.obj;
                // setupQueryField stored the requesting field as the reply's object, so the reply
                // becomes that field's option source.
                if (baseDataInfo.object instanceof InitDataBean) {
                    currentInitBean = (InitDataBean) baseDataInfo.object;
                    currentInitBean.setValue(baseDataInfo);
                    if ("obtainType".equals(currentInitBean.getPropertyPath())) {
                        List<BaseDataInfoBean.DataListBean> list = baseDataInfo.getResult().getDataList();
                        if (list != null) {
                            for (BaseDataInfoBean.DataListBean bean : list) {
                            }
                        }
                    }
                    // Opportunity level entries whose category is 丢失 or 成交 are removed from the
                    // choices of this field.
                    if ("opporunityLevel".equals(currentInitBean.getPropertyPath())) {
                        List<BaseDataInfoBean.DataListBean> list = baseDataInfo.getResult().getDataList();
                        if (list != null) {
                            for (Iterator<BaseDataInfoBean.DataListBean> ite = list.iterator(); ite.hasNext(); ) {
                                BaseDataInfoBean.DataListBean bean = ite.next();
                                if ("丢失".equals(bean.getCustomerLevelCategory()) || "成交".equals(bean.getCustomerLevelCategory())) {
                                    ite.remove();
                                }
                            }
                        }
                    }
                    // The media reply is kept so that mediaLine choices can be filtered by the
                    // chosen media later.
                    if ("media".equals(currentInitBean.getPropertyPath())) {
                        mediaDataInfo = baseDataInfo;
                    }
                    // In edit mode processing stops here, so the stored intention region value is
                    // kept.
                    if (editMode) return;
                    // The intention region field is overwritten with the chosen project's regions
                    // for a new opportunity, and set to empty otherwise; regions A (oid 7) and B
                    // (oid 9) give the text A,B and the value 7,9.
                    if ("intentionRegion".equals(currentInitBean.getMproperty().getCode())) {
                        String valueStr = "";
                        String valueId = "";

                        if (intentionRegions != null && saleOpporunityInfo.getOprStatus() == 1) {
                            StringBuilder intentions = new StringBuilder();
                            StringBuilder intentionIds = new StringBuilder();
                            for (BaseVO vo : intentionRegions) {
                                intentions.append(vo.getName());
                                intentions.append(",");
                                intentionIds.append(vo.getOid());
                                intentionIds.append(",");
                            }
                            // Each name and oid was followed by a comma, so the last character is
                            // cut off; with no regions both values stay empty.
                            if (!TextUtils.isEmpty(intentions)) {
                                valueStr = intentions.substring(0, intentions.length() - 1);
                                valueId = intentionIds.substring(0, intentionIds.length() - 1);
                            }
                        }
                        currentInitBean.getAddInfo().setValueString(valueStr);
                        currentInitBean.getAddInfo().setValue(valueId);
                        int position = tabBeans.get(currentInitBean.getAddInfo().getTab()).indexOf(currentInitBean);
                        int tabIndex = tabNames.indexOf(currentInitBean.getAddInfo().getTab());
                        if (adapters.size() > tabIndex && adapters.get(tabIndex) != null) {
                            adapters.get(tabIndex).notifyItemChanged(position);
                        }
                    }
                }
            }

            // Opportunities of a duplicate customer: the first one opens in the detail screen, and
            // an empty result only shows a toast.
            if (msg.obj instanceof SaleOppoListBean) {
                progressView.setVisibility(View.GONE);
                saleOpporunityList = (SaleOppoListBean) msg.obj;
                List<SaleOppoBean> oppos = saleOpporunityList.getResult().getDataList();
                if (oppos != null && oppos.size() > 0) {
                    Intent intent = new Intent(AddCusOppoActivity.this, CusOppoDetailActivity.class);
                    intent.putExtra("saleOpporunity", oppos.get(0));
                    startActivity(intent);
                } else {
                    ViewUtils.showToastText("该客户没有有效商机或者你没有权限跟进该客户商机!", AddCusOppoActivity.this);
                }
            }
            // Questionnaire list for the current obtain type: old fragments are removed, then one
            // fragment is added per questionnaire, last to first, each with the opportunity oid
            // and its questionnaire.
            if (msg.obj instanceof QuestionNaireListBean) {
                questionLinear.setVisibility(View.GONE);
                //先清除之前的fragment
                if (questionFragments.size() > 0) {
                    for (Fragment fragment : questionFragments) {
                        getSupportFragmentManager()
                                .beginTransaction()
                                .remove(fragment)
                                .commit();
                    }
                }
                questionNaireList = (QuestionNaireListBean) msg.obj;
                List<QuestionNaireListBean.ResultBean> questionNaires = questionNaireList.getResult();
                // New lists replace the old ones so the save click asks only the fragments added
                // by this reply.
                questionFragments = new ArrayList<>();
                questionNames = new ArrayList<>();
                if (questionNaires != null && questionNaires.size() > 0) {
                    questionLinear.setVisibility(View.VISIBLE);
                    for (int i = questionNaires.size() - 1; i >= 0; i--) {
                        questionNames.add(questionNaires.get(i).getQuestName());
                        Fragment fragment = new CustomerQuestionFragment();
                        Bundle args = new Bundle();
                        args.putString("saleOpporunity", saleOpporunityInfo.getOid());
                        args.putSerializable("questionNaire", questionNaires.get(i));
                        args.putSerializable("questionName", questionNaires.get(i).getQuestName());
                        fragment.setArguments(args);
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.questionLinear, fragment)
                                .commit();
                        questionFragments.add((CustomerQuestionFragment) fragment);
                    }

                }
            }
        }

        // Any network error hides the overlay and shows the generic internet error text.
        @Override
        public void onNetworkError(Message msg) {
            progressView.setVisibility(View.GONE);
            ViewUtils.showToastResource(R.string.internet_error, AddCusOppoActivity.this);
        }
    };
    /**
     * Holder reused for every questionnaire request.
     */
    private QuestionNaireListBean questionNaireList = new QuestionNaireListBean();
    /**
     * Key:从服务端返回的标题(字段组) Value:标题(字段组)对应的字段集合
     */
    private Map<String, List<InitDataBean>> tabBeans = new HashMap<>();
    /**
     * Key:从服务端返回的客户类型(个人,企业) Value:对应的字段集合
     */
    private Map<String, List<InitDataBean>> typeBeans = new HashMap<>();
    /**
     * Tab names in first-seen order after sorting; a tab's index here is also its index in
     * adapters and recyclerViews.
     */
    private List<String> tabNames = new LinkedList<String>();
    @BindView(R.id.contentLinear)
    LinearLayout contentLinear;
    /**
     * Fields with a query scheme; they are queried again when the project changes.
     */
    private List<InitDataBean> queryBeans = new ArrayList<>();
    /**
     * Media and media line fields; picking a media clears the media line, and the media line's
     * choices come from the chosen media entry.
     */
    private InitDataBean mediaBean = null;
    private InitDataBean mediaLineBean = null;
    /**
     * Companies with their projects and sales, loaded in getLayoutId.
     */
    private List<CompanyBean> companies = new ArrayList<>();
    private List<RecyclerView> recyclerViews = new ArrayList<>();
    private List<LinearLayoutManager> layoutManagers = new ArrayList<>();
    /**
     * One adapter per tab, in tabNames order.
     */
    private List<CustomerAddAdapter> adapters = new ArrayList<>();
    /**
     * 当前客户类型（个人/企业）
     */
    private List<InitDataBean> typeFilteredBeans = new ArrayList<>();
    /**
     * Tree of each TreeList field keyed by property path, built once from its option reply.
     */
    Map treeCache = new HashMap<>();
    /**
     * Camera callback: the first path is kept as the photo to upload and shown in the tapped row's
     * image view.
     */
    public CallbackListener callback = new CallbackListener() {

        @Override
        public void onResult(List<String> photoList) {
            uploadedPhotoKey = photoList.get(0);
            BaseApplication.bind(imageView, uploadedPhotoKey);

            super.onResult(photoList);
        }
    };
    /**
     * While true, duplicate-check replies open the duplicate dialog and new adapters get the
     * handler; once false they get null instead.
     */
    private boolean customerCheckEnabled = true;
    /**
     * Dialog listing customers that match the entered data; a back press closes it before leaving
     * the screen.
     */
    private CustomerListDialog duplicateDialog = null;
    /**
     * Holder for the opportunity list of a duplicate customer.
     */
    private SaleOppoListBean saleOpporunityList = new SaleOppoListBean();

    /**
     * Groups salesList by the oid of each entry's parent (sales group), in first-seen order, and
     * shows them in the grouped dialog; children are keyed by projectStaff oid and carry the
     * SalesVO. Salespeople X in G1, Y in G2 and Z in G1 give G1 [X, Z] and G2 [Y]. Nothing is
     * shown when salesList is empty.
     */
    private void showSalesPicker() {
        //按销售组组装成dialog需要的数据格式
        groupItems.clear();
        if (salesList != null && salesList.size() > 0) {
            List<String> parentOids = new ArrayList<String>();
            for (int i = 0; i < salesList.size(); i++) {
                currentParent = salesList.get(i).getParent();
                if (!parentOids.contains(currentParent.getOid())) {
                    parentOids.add(currentParent.getOid());
                }
            }
            for (String pOid : parentOids) {
                DialogGroupBean groupBean = new DialogGroupBean();
                List<KeyValueBean> chidDataList = new ArrayList<>();
                String parentName = "";
                for (int i = 0; i < salesList.size(); i++) {
                    currentParent = salesList.get(i).getParent();
                    currentKeyValue = new KeyValueBean();
                    currentKeyValue.setKey(salesList.get(i).getProjectStaff().getOid());
                    currentKeyValue.setValue(salesList.get(i).getName());
                    currentKeyValue.dataValue = salesList.get(i);
                    // An entry joins a group only when its parent oid matches, and the group name
                    // is taken from the last such entry.
                    if (pOid.equals(currentParent.getOid()) && !chidDataList.contains(currentKeyValue)) {
                        parentName = currentParent.getName();
                        chidDataList.add(currentKeyValue);
                    }
                }
                groupBean.setGroupName(parentName);
                groupBean.setChilds(chidDataList);
                groupItems.add(groupBean);
            }
            // The dialog is shown first and then given its groups.
            salesDialog.show();
            salesDialog.setGroups(groupItems);
        }
    }

    @SuppressWarnings("unchecked")
    private void submitForm() throws Exception {
        saveValid = true;
        JSONObject request = new JSONObject();


        JSONObject customerVO = new JSONObject();
        JsonUtil.putString(customerVO, "project", projectId);
        JsonUtil.putString(customerVO, "oid", customerInfo.getOid());

        // Status 1 is sent as is, and any other status is sent as 2.
        if (customerInfo.getOprStatus() == 1) {
            JsonUtil.putValue(customerVO, "oprStatus", 1);
        } else {
            JsonUtil.putValue(customerVO, "oprStatus", 2);
        }

        // Location fields are sent only when both coordinates are non-empty.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            JsonUtil.putString(customerVO, "longitude", longitude);
            JsonUtil.putString(customerVO, "latitude", latitude);
            JsonUtil.putString(customerVO, "province", province);
            JsonUtil.putString(customerVO, "city", city);
            JsonUtil.putString(customerVO, "district", district);
        }
        JSONObject addInfo = new JSONObject();
        JSONArray fileFields = new JSONArray();
        // customerPhoto is listed as the customer's file field, sent under addInfo.fileFields.
        fileFields.put("customerPhoto");
        JSONObject addInfo2 = new JSONObject();
        JsonUtil.putArray(addInfo2, "fileFields", fileFields);
        JsonUtil.putObject(customerVO, "addInfo", addInfo2);

        // A field counts as required when it is visible and nullity is false; every field's value,
        // hidden ones included, is written under its property code.
        for (InitDataBean data : customerInitData) {
            if (!data.getAddInfo().isHidden() && !data.getMproperty().isNullity() && TextUtils.isEmpty(data.getAddInfo().getValueString())) {
                ViewUtils.showToastText(data.getAddInfo().getTab() + "中的'" + data.getMproperty().getName() + "'字段不可空!", this);
                saveValid = false;
                return;
            }
            JsonUtil.putString(customerVO, data.getMproperty().getCode(), data.getAddInfo().getValue());
        }

        //附件列表
        if (uploadKeys != null) {
            // Each upload key becomes an attachment object of the form addInfo.uploadKey.
            JSONArray array = new JSONArray();
            for (String key : uploadKeys) {
                JSONObject obj = new JSONObject();
                JsonUtil.putString(obj, "uploadKey", key);
                JSONObject attachment = new JSONObject();
                JsonUtil.putObject(attachment, "addInfo", obj);
                array.put(attachment);
            }
            JsonUtil.putArray(customerVO, "attachments", array);
        }

        LogUtils.warn("Customer", customerVO.toString());
        JsonUtil.putObject(request, "Customer", customerVO);

        JSONObject saleOpporunityVO = new JSONObject();
        // The opportunity carries the company, and its oid is sent both as oid and as onlyOid.
        JsonUtil.putString(saleOpporunityVO, "company", companyId);

        JsonUtil.putString(saleOpporunityVO, "project", projectId);
        JsonUtil.putString(saleOpporunityVO, "oid", saleOpporunityInfo.getOid());
        JsonUtil.putString(saleOpporunityVO, "onlyOid", saleOpporunityInfo.getOid());
        if (saleOpporunityInfo.getOprStatus() == 1) {
            JsonUtil.putValue(saleOpporunityVO, "oprStatus", 1);

        } else {
            JsonUtil.putValue(saleOpporunityVO, "oprStatus", 2);
        }

        for (InitDataBean data : saleOpporunityInitData) {
            if (!data.getAddInfo().isHidden() && !data.getMproperty().isNullity() && TextUtils.isEmpty(data.getAddInfo().getValueString())) {
                ViewUtils.showToastText(data.getAddInfo().getTab() + "中的'" + data.getMproperty().getName() + ",不可空!", this);
                saveValid = false;
                return;
            }
            JsonUtil.putString(saleOpporunityVO, data.getMproperty().getCode(), data.getAddInfo().getValue());

        }
        LogUtils.warn("SaleOpporunity", saleOpporunityVO.toString());
        JsonUtil.putObject(request, "SaleOpporunity", saleOpporunityVO);

        JSONObject traceVO = new JSONObject();
        // Trace type and date are taken from the obtainType and firstDate values already written
        // into the opportunity JSON; an empty date becomes the current date-time, and a yyyy-MM-dd
        // value gets 00:00:00 appended.
        String traceType = JsonUtil.getStringOrEmpty(saleOpporunityVO, "obtainType");
        String traceDate = JsonUtil.getStringOrEmpty(saleOpporunityVO, "firstDate");
        JsonUtil.putString(traceVO, "company", companyId);
        JsonUtil.putString(traceVO, "project", projectId);
        JsonUtil.putString(traceVO, "oid", saleOpporunityTraceInfo.getOid());
        JsonUtil.putString(traceVO, "traceType", traceType);
        JsonUtil.putString(traceVO, "traceDate", TextUtils.isEmpty(traceDate) ? DatePickerUtil.dateTimeFormat.format(new Date()) : traceDate + " 00:00:00");
        // The logged-in staff member is recorded as the one who made the trace.
        JsonUtil.putString(traceVO, "tracePeople", staffInfo.getOid());
        // Name and code are a fixed prefix plus the current time.
        JsonUtil.putString(traceVO, "name", "android_添加商机_" + DatePickerUtil.dateTimeFormat.format(new Date()));
        JsonUtil.putString(traceVO, "code", "android_添加商机_" + DatePickerUtil.dateTimeFormat.format(new Date()));
        if (saleOpporunityTraceInfo.getOprStatus() == 1) {
            JsonUtil.putValue(traceVO, "oprStatus", 1);

        } else {
            JsonUtil.putValue(traceVO, "oprStatus", 2);
        }
        // Trace fields go in after the fixed keys, so a trace field with the same property code
        // replaces the value set above.
        for (InitDataBean data : traceInitData) {
            if (!data.getAddInfo().isHidden() && !data.getMproperty().isNullity() && TextUtils.isEmpty(data.getAddInfo().getValueString())) {
                ViewUtils.showToastText(data.getAddInfo().getTab() + "中的'" + data.getMproperty().getName() + ",不可空!", this);
                saveValid = false;
                return;
            }
            JsonUtil.putString(traceVO, data.getMproperty().getCode(), data.getAddInfo().getValue());
        }
        if (!saveValid) return;
        // code is written again after the loop, so the generated code wins over any trace field
        // named code.
        JsonUtil.putString(traceVO, "code", "android_添加商机_" + DatePickerUtil.dateTimeFormat.format(new Date()));
        LogUtils.warn("SaleOpporunityTrace", traceVO.toString());
        JsonUtil.putObject(request, "SaleOpporunityTrace", traceVO);

        // Answers from the save click; this may be an empty array.
        JsonUtil.putArray(request, "SaleOpporunityQuestionNaire", questionAnswers);

        progressView.setVisibility(View.VISIBLE);
        // A fresh holder tagged save makes the reply finish the screen instead of rebuilding the
        // form.
        customerResult = new AddCustomerInfoBean();
        customerResult.tag = "save";
        ApiRequests.saveVO("CustomerSaleOpporunity", request, customerResult, this, handler);
    }

    /**
     * Shows the customers that match the entered data. Ticking one looks up that customer's
     * opportunities; selecting one may end the screen under the duplicate rule, otherwise it
     * records the customer and, only when the dialog reports position 200, asks whether to create
     * a new opportunity for that customer.
     */
    private void showDuplicateCustomerDialog(View parent, List<CustomerCheckBean.ResultBean> customers) {
        duplicateDialog = new CustomerListDialog(this);
        duplicateDialog.setData(new CheckedListener() {
            @Override
            public void onChecked(Object object) {
                duplicateDialog.dismiss();

                CustomerCheckBean.ResultBean userBean = (CustomerCheckBean.ResultBean) object;
                getCustomerSaleOpporunitys(userBean.getOid());
            }
        }, customers, new ItemSelectListener() {
            @Override
            public void onItemSelect(final int position, Object object) {
                CustomerCheckBean.ResultBean userBean = (CustomerCheckBean.ResultBean) object;
                // When settings forbid adding opportunities for a duplicate customer and this
                // customer already has opportunities in the current project, the screen shows a
                // toast and closes.
                if (settingInfo != null && !settingInfo.getResult().isAllowAddOpporunityWhenCustomerIsRepeat()
                        && userBean.getSaleOpporunityNumber() > 0 && userBean.getProjects() != null && userBean.getProjects().contains(projectId)) {
                    ViewUtils.showToastText("系统参数客户校验重复时不允许新增商机!", AddCusOppoActivity.this);
                    finish();
                    return;
                }

                duplicateDialog.dismiss();
                customerId = userBean.getOid();
                if (position == 200) {
                    final ConfirmDialog dialog = new ConfirmDialog(AddCusOppoActivity.this, "是否确认创建新商机！", "创建", "取消");
                    dialog.setSureListener(new DialogClickListener() {
                        @Override
                        public void onMyClick(View v) {

                            progressView.setVisibility(View.VISIBLE);


                            // All field collections are cleared before the new blank form is
                            // requested, because bindCustomerData only appends to allBeans.
                            allBeans.clear();
                            tabBeans.clear();
                            typeBeans.clear();
                            adapters.clear();
                            typeFilteredBeans.clear();
                            queryBeans.clear();
                            // The new opportunity is tied to the chosen customer and dated today.
                            JSONObject saleVO = new JSONObject();
                            JsonUtil.putString(saleVO, "customer", customerId);
                            JsonUtil.putString(saleVO, "project", projectId);
                            JsonUtil.putString(saleVO, "opporunityType", getOpporunityType());
                            JsonUtil.putString(saleVO, "firstDate",
                                    new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                            JSONObject request = new JSONObject();
                            JsonUtil.putObject(request, "SaleOpporunity", saleVO);

                            ApiRequests.createVO("CustomerSaleOpporunity", request, customerResult, AddCusOppoActivity.this, handler);

                            customerCheckEnabled = false;//设置标记，客户重复提示过一次，终身不再提示，进而不多次执行handler
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * Asks the server for a blank CustomerSaleOpporunity to build the form from, and returns at
     * once in edit mode. With no settings or single-project mode, the project comes from
     * preferences checked against the company's project list; in multi-project mode the stored
     * project is used as is and sales choices are refreshed first.
     */
    private void applySettings(SettingInfoBean settingInfo) {
        if (editMode) return;
        progressView.setVisibility(View.VISIBLE);
        customerResult = new AddCustomerInfoBean();
        customerResult.tag = "create";
        if (settingInfo == null || !multiProject) {
            projectId = PrefsUtils.getStringPref(this, "projectoid", "");
            projectName = PrefsUtils.getStringPref(this, "projectName", "");
            for (CompanyBean company : companies) {
                if (companyId.equals(company.getOid()) && company.getProject() != null && !company.getProject().isEmpty()) {
                    // An empty stored project or 全部 falls back to the company's first project.
                    if (TextUtils.isEmpty(projectId) || "全部".equals(projectId)) {
                        projectId = company.getProject().get(0).getKey();
                        projectName = company.getProject().get(0).getValue();
                    }
                    // The first project with a non-empty key that matches projectId, or any
                    // non-empty key when projectId is empty, is chosen; projects [empty, P1, P2]
                    // with nothing stored resolve to P1.
                    for (KeyValueBean kv : company.getProject()) {
                        if (!TextUtils.isEmpty(kv.getKey()) && (TextUtils.isEmpty(projectId) || projectId.equals(kv.getKey()))) {
                            selectedProject = kv;
                            projectId = kv.getKey();
                            projectName = kv.getValue();
                            break;
                        }
                    }
                    break;
                }
            }
            progressView.setVisibility(View.VISIBLE);
            // On the first company settings reply with apiversion 4 or higher, creation waits for
            // project-level settings tagged createProject, whose reply calls this method again; in
            // both cases the method returns here.
            if (settingInfo != null && "company".equals(settingInfo.tag)) {
                if (PrefsUtils.getIntPref(this, "apiversion", 0) >= 4 && "company".equals(settingInfo.tag)) {
                    MyTag tag = new SettingInfoBean();
                    tag.tag = "createProject";
                    JSONArray array = new JSONArray();
                    array.put("project");
                    JSONObject obj = new JSONObject();
                    JsonUtil.putString(obj, "company", companyId);
                    JsonUtil.putString(obj, "project", projectId);
                    JsonUtil.putString(obj, "opporunityType", getOpporunityType());
                    array.put(obj);
                    ApiRequests.invokeService(this, "settingInfo", array, tag, handler);
                }
                return;
            }
            // A new customer takes the default customer type from settings when settings exist.
            if (TextUtils.isEmpty(customerId)) {
                if (settingInfo != null) {
                    JSONObject saleVO = new JSONObject();
                    JsonUtil.putString(saleVO, "opporunityType", getOpporunityType());
                    JsonUtil.putString(saleVO, "firstDate",
                            new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    JsonUtil.putString(saleVO, "project", projectId);
                    JSONObject request = new JSONObject();
                    JsonUtil.putObject(request, "SaleOpporunity", saleVO);

                    JSONObject customerVO = new JSONObject();
                    JsonUtil.putString(customerVO, "customerType", settingInfo.getResult().getCustomerType().getId());
                    JsonUtil.putObject(request, "Customer", customerVO);
                    ApiRequests.createVO("CustomerSaleOpporunity", request, customerResult, this, handler);
                } else {
                    JSONObject saleVO = new JSONObject();
                    JsonUtil.putString(saleVO, "firstDate",
                            new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    JsonUtil.putString(saleVO, "opporunityType", getOpporunityType());
                    JsonUtil.putString(saleVO, "project", projectId);

                    JSONObject request = new JSONObject();
                    JsonUtil.putObject(request, "SaleOpporunity", saleVO);
                    ApiRequests.createVO("CustomerSaleOpporunity", request, customerResult, this, handler);
                }
            } else {
                JSONObject saleVO = new JSONObject();
                // An existing customer gets the new opportunity; with a main opportunity id the
                // request names that opportunity and drops the customer.
                JsonUtil.putString(saleVO, "customer", customerId);//老客户增加新商机
                JsonUtil.putString(saleVO, "firstDate",
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                JsonUtil.putString(saleVO, "opporunityType", getOpporunityType());
                JsonUtil.putString(saleVO, "project", projectId);
                if (!TextUtils.isEmpty(mainSaleOpporunityId)) {
                    JsonUtil.putString(saleVO, "mainSaleOpporunity", mainSaleOpporunityId);
                    saleVO.remove("customer");
                }
                JSONObject request = new JSONObject();
                JsonUtil.putObject(request, "SaleOpporunity", saleVO);
                ApiRequests.createVO("CustomerSaleOpporunity", request, customerResult, this, handler);
            }

            return;
        }

        // Multi-project path: the stored project is used directly as the selected project.
        projectId = PrefsUtils.getStringPref(this, "projectoid", "");
        projectName = PrefsUtils.getStringPref(this, "projectName", "");
        selectedProject = new KeyValueBean();
        selectedProject.setKey(projectId);
        selectedProject.setValue(projectName);
        refreshSalesChoices();
        progressView.setVisibility(View.VISIBLE);
        // Same requests as above, except that the opportunity also carries the company and the
        // main opportunity id is not sent.
        if (TextUtils.isEmpty(customerId)) {
            if (settingInfo != null) {
                JSONObject saleVO = new JSONObject();

                JsonUtil.putString(saleVO, "opporunityType", getOpporunityType());
                JsonUtil.putString(saleVO, "firstDate",
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                JsonUtil.putString(saleVO, "company", companyId);
                JsonUtil.putString(saleVO, "project", projectId);
                JSONObject request = new JSONObject();
                JsonUtil.putObject(request, "SaleOpporunity", saleVO);

                JSONObject customerVO = new JSONObject();
                JsonUtil.putString(customerVO, "customerType", settingInfo.getResult().getCustomerType().getId());
                JsonUtil.putObject(request, "Customer", customerVO);
                ApiRequests.createVO("CustomerSaleOpporunity", request, customerResult, this, handler);
            } else {
                JSONObject saleVO = new JSONObject();
                JsonUtil.putString(saleVO, "opporunityType", getOpporunityType());
                JsonUtil.putString(saleVO, "firstDate",
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                JsonUtil.putString(saleVO, "company", companyId);
                JsonUtil.putString(saleVO, "project", projectId);
                JSONObject request = new JSONObject();
                JsonUtil.putObject(request, "SaleOpporunity", saleVO);
                ApiRequests.createVO("CustomerSaleOpporunity", request, customerResult, this, handler);
            }
        } else {
            JSONObject saleVO = new JSONObject();
            JsonUtil.putString(saleVO, "customer", customerId);//老客户增加新商机
            JsonUtil.putString(saleVO, "firstDate",
                    new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            JsonUtil.putString(saleVO, "project", projectId);
            JsonUtil.putString(saleVO, "opporunityType", getOpporunityType());
            JsonUtil.putObject(new JSONObject(), "SaleOpporunity", saleVO);

            JSONObject request = new JSONObject();
            JsonUtil.putObject(request, "SaleOpporunity", saleVO);

            ApiRequests.createVO("CustomerSaleOpporunity", request, customerResult, this, handler);
        }
    }

    /**
     * Shows the form, takes the three sections from the reply, appends each section's field list
     * to allBeans and keeps the original first date, then groups the fields. initView calls it in
     * edit mode and the handler calls it for create replies.
     */
    private void bindCustomerData() {
        mainView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        customerInfo = customerResult.getResult().getCustomer();
        customerInitData = customerInfo.getAddInfo().getInitData();
        if (customerInitData != null) {
            allBeans.addAll(customerInitData);//添加所有字段

        }

        saleOpporunityInfo = customerResult.getResult().getSaleOpporunity();
        saleOpporunityInitData = saleOpporunityInfo.getAddInfo().getInitData();
        if (saleOpporunityInitData != null) {
            allBeans.addAll(saleOpporunityInitData);//添加所有字段
        }

        saleOpporunityTraceInfo = customerResult.getResult().getSaleOpporunityTrace();
        traceInitData = saleOpporunityTraceInfo.getAddInfo().getInitData();
        firstDate = saleOpporunityInfo.getFirstDate();
        if (traceInitData != null) {
            allBeans.addAll(traceInitData);//添加所有字段
        }

        buildFieldGroups();
    }

    /**
     * Sorts all fields by index, then walks them once: records special fields, fixes hidden flags
     * and labels, assigns tabs and UI types, files fields by customer type, starts option queries,
     * sets enumeration defaults, and finally builds the tab views.
     */
    private void buildFieldGroups() {

        // Ties on index keep their order, because Collections.sort is stable; equal indexes stay
        // in customer, opportunity, trace order.
        Collections.sort(allBeans, new IndexComparator());

        tabNames.clear();
        tabBeans.clear();
        queryBeans.clear();
        companyJson = new JSONObject();
        JsonUtil.putString(companyJson, "company", companyId);
        if (!TextUtils.isEmpty(projectId)) {
            JsonUtil.putString(companyJson, "project", projectId);
        }
        for (InitDataBean bean : allBeans) {
            // Fields hidden by the server are skipped completely, so they get no tab, type group
            // or query.
            if (bean.getAddInfo().isHidden()) continue;
            if ("customerProperty".equals(bean.getMproperty().getCode())) {
                //客户属性
                customerPropertyBean = bean;
                attaLinear.setVisibility(View.VISIBLE);
            }
            if ("mainSaleOpporunity".equals(bean.getMproperty().getCode())) {
                //主商机
                mainSaleOpporunityBean = bean;
                // Main opportunity and association proof are shown only when the customer property
                // field came earlier in the sort and its value is not 1; otherwise they are
                // hidden.
                if (customerPropertyBean != null && !"1".equals(customerPropertyBean.getAddInfo().getValue())) {
                    mainSaleOpporunityBean.getAddInfo().setHidden(false);
                } else {
                    mainSaleOpporunityBean.getAddInfo().setHidden(true);
                }
            }
            if ("associationProof".equals(bean.getMproperty().getCode())) {
                //关联业绩证明
                associationProofBean = bean;
                if (customerPropertyBean != null && !"1".equals(customerPropertyBean.getAddInfo().getValue())) {
                    associationProofBean.getAddInfo().setHidden(false);
                } else {
                    associationProofBean.getAddInfo().setHidden(true);
                }
            }
            //默认隐藏看房
            if ("seeRooms".equals(bean.getMproperty().getCode())) {
                seeRoomsBean = bean;
                seeRoomsBean.getAddInfo().setHidden(true);
            }
            if ("name".equals(bean.getMproperty().getCode())) {
                nameBean = bean;
            }
            if ("officeTel".equals(bean.getMproperty().getCode())) {
            }
            // An introduce field that already has a value becomes read-only.
            if ("introduce".equals(bean.getMproperty().getCode())) {
                if (!TextUtils.isEmpty(bean.getAddInfo().getValue())) {
                    bean.setReadOnly(true);
                }
            }
            if ("mobile".equals(bean.getMproperty().getCode())) {
                mobileBean = bean;
            }
            if ("homeTel".equals(bean.getMproperty().getCode())) {
                homeTelBean = bean;
            }
            if ("intentionRegion".equals(bean.getMproperty().getCode())) {
            }
            String tab = bean.getAddInfo().getTab();
            // Tab order is the order in which tabs first appear among visible fields.
            if (!tabNames.contains(tab)) {
                tabNames.add(tab);
            }
            if ("customerType".equals(bean.getMproperty().getCode())) {
                customerTypeBean = bean;
                customerTypeValue = bean.getAddInfo().getValueString();
            }
            if ("opporunityType".equals(bean.getMproperty().getCode())) {
                opporunityTypeBean = bean;
            }

            if ("rentBuy".equals(bean.getMproperty().getCode())) {
                rentBuyBean = bean;
                // The rentBuy label depends on an opportunity type field met earlier: value 2
                // gives the 租楼 label, anything else the 购买 label.
                if (opporunityTypeBean != null && "2".equals(opporunityTypeBean.getAddInfo().getValue())) {
                    rentBuyBean.setLabel("租楼(㎡)");
                } else {
                    rentBuyBean.setLabel("购买(㎡)");
                }
            }
            // Line breaks are removed from the field's display name.
            bean.getMproperty().setName(bean.getMproperty().getName().replaceAll("\n", "").replaceAll("\r", ""));
            bean.setUiType(FieldTypes.typeName(bean.getMuicomponentTypeCon()));
            // The customer photo field is always shown as an image picker, whatever its component
            // type.
            if ("customerPhoto".equals(bean.getMproperty().getCode())) {
                photoBean = bean;
                bean.setUiType("Image");
            }
            // Hidden is checked again because the steps above may have hidden this field
            // (seeRooms, the main-opportunity pair), and such fields stay out of the tab lists.
            if (tab != null && !bean.getAddInfo().isHidden()) {
                if (tabBeans.get(tab) == null) {
                    tabBeans.put(tab, new ArrayList<InitDataBean>());
                }
                tabBeans.get(tab).add(bean);
            }

            // The type text decides the lists: 个人,企业 goes into both, and an empty type into
            // neither.
            String type = bean.getAddInfo().getType();
            if (!TextUtils.isEmpty(type)) {
                if (typeBeans.get("个人") == null) {
                    typeBeans.put("个人", new ArrayList<InitDataBean>());
                }
                if (typeBeans.get("企业") == null) {
                    typeBeans.put("企业", new ArrayList<InitDataBean>());
                }
                if (type.contains("个人")) {
                    typeBeans.get("个人").add(bean);
                }
                if (type.contains("企业")) {
                    typeBeans.get("企业").add(bean);
                }
            }
            // Fields with a query scheme start their option request now; otherwise a field with an
            // enumeration type gets its literals as its value.
            if (bean.getMqueryScheme() != null) {
                queryBeans.add(bean);
                setupQueryField(bean);
            } else if (bean.getMproperty().getMdataType() != null) {
                menumerationType = bean.getMproperty().getMdataType().getMenumerationType();
                if (menumerationType != null && menumerationType.getMenumerationLiteralList() != null) {
                    bean.setValue(menumerationType);
                    //下拉框默认显示第一项
                    if (TextUtils.isEmpty(bean.getAddInfo().getValueString()) || "-1".equals(bean.getAddInfo().getValueString())) {
                        bean.getAddInfo().setValueString(menumerationType.getMenumerationLiteralList().get(0).getName());
                        bean.getAddInfo().setValue(menumerationType.getMenumerationLiteralList().get(0).getId() + "");
                    } else {
                        for (InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean item : menumerationType.getMenumerationLiteralList()) {
                            if (bean.getAddInfo().getValueString().equals(item.getName())) {
                                bean.getAddInfo().setValue(item.getId() + "");
                                break;
                            }
                        }
                    }
                }
            }
        }
        buildTabViews();
    }

    /**
     * Rebuilds salesList from the company's entry for projectId (multi-project, or no selected
     * project name) or from the selected project, keeping entries with no opportunity type or type
     * equal to getOpporunityType. The list then goes to the sales field, affected rows are
     * redrawn, and outside edit mode entries whose group name contains 公池 are dropped and the
     * logged-in staff member is preselected. Any exception is printed and ignored.
     */
    private void refreshSalesChoices() {
        try {
            salesList = new ArrayList<>();
            if (multiProject || selectedProject == null || TextUtils.isEmpty(selectedProject.getValue())) {
                for (CompanyBean company : companies) {
                    // Company entries are used only when the company matches and a project is
                    // selected or known.
                    if (companyId.equals(company.getOid()) && company.getProject() != null
                            && (selectedProject != null || !TextUtils.isEmpty(projectId))) {
                        for (KeyValueBean kv : company.getProject()) {

                            // Only the first project entry whose key equals projectId is used.
                            if (kv.getKey().equals(projectId)) {
                                if (kv.getSales() != null) {
                                    for (SalesBean.SalesVO vo : kv.getSales()) {
                                        if (vo.getOpporunityType() == null || getOpporunityType().equals(vo.getOpporunityType())) {
                                            salesList.add(vo);
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            } else {
                if (selectedProject.getSales() != null) {
                    for (SalesBean.SalesVO vo : selectedProject.getSales()) {
                        if (vo.getOpporunityType() == null || getOpporunityType().equals(vo.getOpporunityType())) {
                            salesList.add(vo);
                        }
                    }
                }
            }

            // Nothing is shown until the sales field is known, and in edit mode the stored
            // salesperson stays untouched.
            if (salesBean == null) return;
            salesBean.setValue(salesList);
            if (editMode) return;
            int position = tabBeans.get(salesBean.getAddInfo().getTab()).indexOf(salesBean);
            int tabIndex = tabNames.indexOf(salesBean.getAddInfo().getTab());
            if (adapters.size() > tabIndex && adapters.get(tabIndex) != null) {
                adapters.get(tabIndex).notifyItemChanged(position);
            }
            // Preselection needs the group field as well, so it stops when that field is unknown.
            if (groupBean == null) return;
            position = tabBeans.get(groupBean.getAddInfo().getTab()).indexOf(groupBean);
            tabIndex = tabNames.indexOf(groupBean.getAddInfo().getTab());
            if (adapters.size() > tabIndex && adapters.get(tabIndex) != null) {
                adapters.get(tabIndex).notifyItemChanged(position);
            }

            BaseVO staff = null;
            BaseVO group = null;
            if (salesList != null && salesList.size() > 0) {
                // Entries whose parent name contains 公池 are removed. The first entry belonging to
                // the logged-in staff member is remembered.
                for (Iterator<SalesBean.SalesVO> it = salesList.iterator(); it.hasNext(); ) {
                    SalesBean.SalesVO sales = it.next();
                    if (sales.getParent().getName().contains("公池")) {
                        it.remove();
                    }
                    BaseVO projectStaff = sales.getProjectStaff();
                    BaseVO parent = sales.getParent();
                    LogUtils.warn("销售员:" + projectStaff.getName(), "销售组:" + parent.getName());
                    if (staff == null && staffInfo.getOid().equals(projectStaff.getOid())) {
                        staff = projectStaff;
                        group = parent;
                    }
                }

            }
            // The list is set again after pool entries are removed.
            salesBean.setValue(salesList);

            // When the logged-in staff member is in the list, the first matching entry fills the
            // sales field and its parent fills the group field.
            if (staff != null) {
                salesBean.getAddInfo().setValueString(staff.getName());
                salesBean.getAddInfo().setValue(staff.getOid());
                position = tabBeans.get(salesBean.getAddInfo().getTab()).indexOf(salesBean);
                tabIndex = tabNames.indexOf(salesBean.getAddInfo().getTab());
                if (adapters.size() > tabIndex && adapters.get(tabIndex) != null) {
                    adapters.get(tabIndex).notifyItemChanged(position);
                }

                groupBean.getAddInfo().setValueString(group.getName());
                groupBean.getAddInfo().setValue(group.getOid());
                position = tabBeans.get(groupBean.getAddInfo().getTab()).indexOf(groupBean);
                tabIndex = tabNames.indexOf(groupBean.getAddInfo().getTab());
                if (adapters.size() > tabIndex && adapters.get(tabIndex) != null) {
                    adapters.get(tabIndex).notifyItemChanged(position);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one collapsible section per tab, each with a header and a RecyclerView, then gives
     * each section an adapter over its field list. The 详细信息 tab uses the type-filtered list, and
     * every adapter gets the current company, project and opportunity type.
     */
    private void buildTabViews() {
        // With apiversion below 30, mobile and home phone leave the 基本信息 list; they reach the
        // first adapter through setExtraItems at the end.
        if (PrefsUtils.getIntPref(this, "apiversion", 0) < 30) {
            tabBeans.get("基本信息").remove(mobileBean);
            tabBeans.get("基本信息").remove(homeTelBean);
        }
        tabViews.clear();
        contentLinear.removeAllViews();
        recyclerViews.clear();
        adapters.clear();
        // A local copy of the tab names is walked here.
        List<String> tabNames = new ArrayList<>(this.tabNames);
        for (int i = 0; i < tabNames.size(); i++) {
            View headView = LayoutInflater.from(this).inflate(R.layout.layout_create_voucher_item, null);
            LinearLayout openLinear = (LinearLayout) headView.findViewById(R.id.openLinear);
            RecyclerView recyclerView = (RecyclerView) headView.findViewById(R.id.recycler);
            // The header carries its list and icon as tags so its click handler can toggle them.
            openLinear.setTag(R.id.recycler, recyclerView);
            TextView nameTv = (TextView) openLinear.findViewById(R.id.nameTv);
            nameTv.setText(tabNames.get(i));
            openLinear.setTag(R.id.iconIv, (ImageView) openLinear.findViewById(R.id.iconIv));
            openLinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RecyclerView rv = (RecyclerView) v.getTag(R.id.recycler);
                    ImageView iconIv = (ImageView) v.getTag(R.id.iconIv);
                    if (rv.getVisibility() == View.VISIBLE) {
                        iconIv.setImageResource(R.mipmap.btn_right);
                        rv.setVisibility(View.GONE);
                    } else {
                        iconIv.setImageResource(R.mipmap.btn_down);
                        rv.setVisibility(View.VISIBLE);
                    }
                }
            });
            // These main tabs run their click handler once, so they start toggled from the
            // layout's initial state, showing the list with the down icon.
            if ("基本信息".equals(tabNames.get(i)) || "客户信息".equals(tabNames.get(i))
                    || "需求内容".equals(tabNames.get(i)) || "需求信息".equals(tabNames.get(i))
                    || "机会信息".equals(tabNames.get(i)) || "企业及项目简介".equals(tabNames.get(i))
                    || "跟进信息".equals(tabNames.get(i))) {
                openLinear.callOnClick();
            }
            tabViews.add(openLinear);
            recyclerViews.add(recyclerView);
            contentLinear.addView(headView);

        }

        for (int i = 0; i < recyclerViews.size(); i++) {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setSmoothScrollbarEnabled(true);
            LogUtils.warn("tabs", tabNames.get(i));
            // Only the 详细信息 tab uses typeFilteredBeans, filled with the 企业 list when the customer
            // type text is 企业 and with the 个人 list otherwise.
            if (i == tabNames.indexOf("详细信息")) {
                typeFilteredBeans.addAll(typeBeans.get("企业".equals(customerTypeValue) ? "企业" : "个人"));
                // The handler is passed only while the duplicate check is enabled; later adapters
                // get null.
                if (customerCheckEnabled) {
                    currentAdapter = new CustomerAddAdapter(typeFilteredBeans, this, handler);
                } else {
                    currentAdapter = new CustomerAddAdapter(typeFilteredBeans, this, null);
                }
            } else {
                if (customerCheckEnabled) {
                    currentAdapter = new CustomerAddAdapter(tabBeans.get(tabNames.get(i)), this, handler);
                } else {
                    currentAdapter = new CustomerAddAdapter(tabBeans.get(tabNames.get(i)), this, null);
                }
            }
            currentAdapter.setOppoInfo(companyId, projectId, getOpporunityType());
            currentAdapter.setNameItem(nameBean);
            currentAdapter.setListener(this);
            adapters.add(currentAdapter);
            layoutManagers.add(layoutManager);
            recyclerViews.get(i).setLayoutManager(layoutManager);
            recyclerViews.get(i).setHasFixedSize(true);
            recyclerViews.get(i).setNestedScrollingEnabled(false);

            recyclerViews.get(i).setAdapter(currentAdapter);
        }

        // Mobile and home phone go to the first adapter, the first tab in tabNames.
        adapters.get(0).setExtraItems(mobileBean, homeTelBean);
    }


    /**
     * Groups every company's projects for the project picker; an entry with an empty key is
     * offered only in multi-project mode. Each entry is tagged with its company oid so that a pick
     * can also switch companyId. Without a company list only a toast is shown.
     */
    private void showProjectPicker() {
        //组装成dialog需要的数据格式
        groupItems.clear();
        if (companies != null) {
            for (CompanyBean company : companies) {
                DialogGroupBean groupBean = new DialogGroupBean();
                groupBean.setGroupName(company.getName());
                projectChoices = new ArrayList<>();
                if (company.getProject() != null) {
                    for (KeyValueBean kv : company.getProject()) {
                        if (TextUtils.isEmpty(kv.getKey()) && !multiProject) {//开启了多项目，可以选择全部
                            continue;
                        }
                        kv.tag = company.getOid();
                        projectChoices.add(kv);
                    }
                }
                groupBean.setChilds(projectChoices);
                groupItems.add(groupBean);
            }


            projectDialog.show();
            projectDialog.setGroups(groupItems);
        } else {
            ViewUtils.showToastText("公司项目数据为空!", AddCusOppoActivity.this);
        }
    }

    @SuppressWarnings("unchecked")
    private void setupQueryField(InitDataBean bean) {

        if (bean.getMqueryScheme() == null && bean.getAddInfo().getSchemeCode() == null)
            return;
        // A new reply holder is made per query so each reply can name its own field.
        baseDataInfo = new BaseDataInfoBean();
        baseDataInfo.object = bean;//设置该请求的object
        if (bean.getMqueryScheme().getCode().contains("StaffQuery")) {
            if ("sales".equals(bean.getPropertyPath())) {
                salesBean = bean;
                salesListBean = new SalesListBean();
                salesListBean.object = bean;
                refreshSalesChoices();
            }

        } else if (bean.getMqueryScheme().getCode().contains("Group")) {
            groupBean = bean;
            refreshSalesChoices();
        } else if ("project".equals(bean.getPropertyPath())) {
            if (TextUtils.isEmpty(bean.getAddInfo().getValue())) {
                bean.getAddInfo().setValue(projectId);
                bean.getAddInfo().setValueString(projectName);
            } else if (!"create".equals(action)) {//非新增模式
                // Outside create mode, a project field that already has a value gets component
                // type -1.
                bean.setMuicomponentTypeCon(Short.valueOf("-1"));
            }
        } else {
            JSONObject queryObj = new JSONObject();
            JsonUtil.putString(queryObj, "company", companyId);
            if (!TextUtils.isEmpty(projectId)) {
                JsonUtil.putString(queryObj, "project", projectId);
            }
            if ("media".equals(bean.getPropertyPath())) mediaBean = bean;
            if ("mediaLine".equals(bean.getPropertyPath())) mediaLineBean = bean;

            String scheme = bean.getMqueryScheme().getCode();
            // A scheme code in addInfo takes the place of the field's own query scheme.
            if (!TextUtils.isEmpty(bean.getAddInfo().getSchemeCode())) {
                scheme = bean.getAddInfo().getSchemeCode();
            }
            JsonUtil.putString(queryObj, "opporunityType", getOpporunityType());
            ApiRequests.findDataListByCond(this, scheme, 1, 500, queryObj, baseDataInfo, handler);
        }
    }

    @Override
    public Handler bindHandler() {
        return this.handler;
    }

    @Override
    protected int getLayoutId() {

        companies = BaseApplication.getNewComList(BaseApplication.saleCompanys);
        return R.layout.activity_add_cus_oppo;
    }

    /**
     * Looks up the first page of opportunities of the given customer in the current company and
     * project, and does nothing while the overlay is shown; the handler opens the first result or
     * shows a toast.
     */
    public void getCustomerSaleOpporunitys(String oid) {
        if (progressView.getVisibility() == View.VISIBLE) {
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        JSONObject queryObj = new JSONObject();
        JsonUtil.putString(queryObj, "project", projectId);
        JsonUtil.putString(queryObj, "company", companyId);
        JsonUtil.putString(queryObj, "customer", oid);

        ApiRequests.findFirstPageByCond(this, "SaleOpporunityQuery_app",
                1, queryObj, saleOpporunityList, handler);
    }

    /**
     * Value of the customer type field, or the text captured while building when that field is
     * unknown.
     */
    public String getCustomerType() {
        if (customerTypeBean != null) return customerTypeBean.getAddInfo().getValue();
        return customerTypeValue;
    }

    /**
     * Every request and the sales filter use this fixed opportunity type, 1.
     */
    public String getOpporunityType() {
        return "1";
    }

    @Override
    public Handler getHandler() {
        return super.getHandler();
    }

    /**
     * Asks the server for the questionnaires that match the chosen obtain type and customer
     * category in the current project; no request is made while the obtain type is empty. The
     * reply replaces the questionnaire fragments in the handler.
     */
    public void getQuestionNaireList() {
        //调用获取问卷接口
        String obtainType = null;//获客类型
        String customerCategory = null;//客户类型
        if (saleOpporunityInitData != null) {
            for (InitDataBean bean : saleOpporunityInitData) {
                if ("obtainType".equals(bean.getPropertyPath())) {
                    obtainType = bean.getAddInfo().getValue();
                    break;
                }
            }
        }
        if (customerInitData != null) {
            for (InitDataBean bean : customerInitData) {
                if ("customerCategory".equals(bean.getPropertyPath())) {
                    customerCategory = bean.getAddInfo().getValue();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(obtainType)) return;
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        JsonUtil.putString(obj, "obtainType", obtainType);
        JsonUtil.putString(obj, "customerCategory", customerCategory);
        JsonUtil.putString(obj, "opporunityType", getOpporunityType());
        JsonUtil.putString(obj, "project", projectId);
        array.put(obj);
        ApiRequests.invokeServiceWithDialog(this, "getQuestionNaire", array, questionNaireList, handler, false);
    }

    @Override
    protected void initView() {
        topView = findViewById(R.id.mainTopView);

        customerId = getIntent().getStringExtra("cusOid");
        mainSaleOpporunityId = getIntent().getStringExtra("mainSaleOpporunity");
        customerResult = (AddCustomerInfoBean) getIntent().getSerializableExtra("SaleOpporunityVO");

        // Without a cached user staffInfo stays null.
        UserBean user = (UserBean) CacheUtils.readCachedObject("m.rim");
        if (user != null) {
            staffInfo = new StaffBean();
            staffInfo.setName(user.getStaff().getName());
            staffInfo.setOid(user.getStaff().getOid());
        }

        titleRight.setText("保存");

        optionDialog = new SearchListDialog(this);
        optionDialog.setItemClickListener(this);
        multiChoiceDialog = new MoreListDialog(this);
        multiChoiceDialog.setSureListener(this);
        treeDialog = new TreeDialog(this);
        // A tree pick writes the node's name and oid into the tapped field and both its value
        // views.
        treeDialog.setSelectListener(new ItemSelectListener() {
            @Override
            public void onItemSelect(int position, Object object) {
                TreeData bean = (TreeData) object;
                clickedBean.getAddInfo().setValueString(bean.getName());
                clickedBean.getAddInfo().setValue(bean.getOid());
                valueTextView.setText(bean.getName());
                valueEditView.setText(bean.getName());
                treeDialog.dismiss();
            }
        });

        regionDialog = new AreaPickerDialog(this);
        regionDialog.setCheckedListener(this);


        // A project pick updates company, project and the tapped field only when the project
        // changed. Below apiversion 4 option queries and sales run again directly; otherwise
        // settings are requested with the chooseProject tag, company-level when the project key is
        // empty. Questionnaires are always reloaded.
        projectDialog = new ExpandableDialog(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyValueBean kv = (KeyValueBean) v.getTag(R.layout.menu_item_item);
                selectedProject = kv;
                // Intention regions are taken from every picked project, even when it is the
                // current one.
                intentionRegions = selectedProject.getIntentionRegions();
                LogUtils.warn("意向区域", "" + intentionRegions);
                if (!projectId.equals(kv.getKey())) {
                    companyId = kv.tag;
                    projectId = kv.getKey();
                    projectName = kv.getValue();
                    valueTextView.setText(kv.getValue());
                    clickedBean.getAddInfo().setValueString(kv.getValue());
                    clickedBean.getAddInfo().setValue(kv.getKey());
                    LogUtils.warn("Expandable", companyId + "--" + projectId + "--" + kv.getValue() + "--" + kv.tag + "--" + kv.getKey());
                    if (PrefsUtils.getIntPref(AddCusOppoActivity.this, "apiversion", 0) < 4) {
                        for (InitDataBean init : queryBeans) {
                            setupQueryField(init);
                        }
                        refreshSalesChoices();
                    } else {
                        settingInfo = new SettingInfoBean();
                        settingInfo.tag = "chooseProject";
                        JSONArray array = new JSONArray();
                        JSONObject obj = new JSONObject();
                        JsonUtil.putString(obj, "company", companyId);
                        if (TextUtils.isEmpty(projectId)) {
                            array.put("company");
                        } else {
                            array.put("project");
                            JsonUtil.putString(obj, "project", projectId);
                        }
                        JsonUtil.putString(obj, "opporunityType", getOpporunityType());
                        array.put(obj);
                        ApiRequests.invokeService(AddCusOppoActivity.this, "settingInfo",
                                array, settingInfo, handler);
                    }
                }
                //商机问卷回显
                getQuestionNaireList();
                projectDialog.dismiss();
            }
        });
        // A sales pick fills the sales field and copies the salesperson's group into the group
        // field, or empty values when there is no group.
        salesDialog = new ExpandableDialog(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyValueBean kv = (KeyValueBean) v.getTag(R.layout.menu_item_item);
                Object ob = kv.dataValue;
                if (ob != null) {
                    selectedSales = (SalesBean.SalesVO) ob;
                    valueTextView.setText(selectedSales.getName());
                    clickedBean.getAddInfo().setValueString(selectedSales.getName());
                    clickedBean.getAddInfo().setValue(kv.getKey());
                    BaseVO group = selectedSales.getParent();
                    groupBean.getAddInfo().setValueString(group != null ? group.getName() : "");
                    groupBean.getAddInfo().setValue(group != null ? group.getOid() : "");

                    int position = tabBeans.get(groupBean.getAddInfo().getTab()).indexOf(groupBean);
                    int tabIndex = tabNames.indexOf(groupBean.getAddInfo().getTab());
                    adapters.get(tabIndex).notifyItemChanged(position);
                }

                salesDialog.dismiss();
            }
        });

        progressView = findViewById(R.id.progressLinear);
        // Edit mode: company, project and customer come from the passed opportunity, and the
        // project entry is looked up in the company list, with the same fallback to the first
        // project as in applySettings.
        if (customerResult != null) {
            titleText.setText("修改信息");
            editMode = true;
            companyId = customerResult.getResult().getSaleOpporunity().getCompany();
            projectId = customerResult.getResult().getSaleOpporunity().getProject();
            customerId = customerResult.getResult().getCustomer().getOid();
            for (CompanyBean company : companies) {
                if (companyId.equals(company.getOid()) && company.getProject() != null && !company.getProject().isEmpty()) {
                    if (TextUtils.isEmpty(projectId) || "全部".equals(projectId)) {
                        projectId = company.getProject().get(0).getKey();
                        projectName = company.getProject().get(0).getValue();
                    }
                    for (KeyValueBean kv : company.getProject()) {
                        if (projectId.equals(kv.getKey())) {
                            selectedProject = kv;
                            break;
                        }
                    }

                    break;
                }
            }

            bindCustomerData();
        } else {
            titleText.setText("添加客户");
            companyId = PrefsUtils.getStringPref(this, "companyId", "");
        }


        // Settings are tagged createProject when the project is already known, and company
        // otherwise, which sets the handler branch taken on reply.
        if (PrefsUtils.getIntPref(this, "apiversion", 0) < 4 && !editMode) {//添加模式&&旧版
            applySettings(null);
        } else {
            settingInfo = new SettingInfoBean();
            JSONArray array = new JSONArray();
            settingInfo.tag = "company";
            JSONObject obj = new JSONObject();
            JsonUtil.putString(obj, "company", companyId);
            if (!TextUtils.isEmpty(projectId)) {
                settingInfo.tag = "createProject";
                array.put("project");
                JsonUtil.putString(obj, "project", projectId);
            } else {
                array.put("company");
            }
            JsonUtil.putString(obj, "opporunityType", getOpporunityType());
            array.put(obj);
            ApiRequests.invokeService(this, "settingInfo",
                    array, settingInfo, handler);
        }

        // The attachment list is editable and shares its list with the save flow.
        attachmentAdapter = new PhotoAdapter(this, attachments);
        attachmentAdapter.setEditable(true);
        attachmentLv.setAdapter(attachmentAdapter);

    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data != null) {
            selectedRooms = (List<RoomBean>) data.getSerializableExtra("data");
            if (selectedRooms != null && selectedRooms.size() > 0) {
                // Rooms R1 (oid 3) and R2 (oid 5) give the value 3,5 and the text R1,R2 once the
                // trailing comma is cut.
                String oids = "";
                String names = "";
                for (RoomBean room : selectedRooms) {
                    oids += room.getOid() + ",";
                    names += room.getName() + ",";
                }
                if (seeRoomsBean != null) {
                    seeRoomsBean.getAddInfo().setValue(oids.substring(0, oids.length() - 1));
                    seeRoomsBean.getAddInfo().setValueString(names.substring(0, names.length() - 1));
                    valueTextView.setText(seeRoomsBean.getAddInfo().getValueString());
                }
                return;
            }
        }
        // A chosen main opportunity clears all field collections and requests a new blank
        // opportunity for the current customer that references it.
        if (data != null) {
            SaleOppoBean mainSaleOpporunity = (SaleOppoBean) data.getSerializableExtra("saleOpporunity");
            if (mainSaleOpporunity != null) {
                progressView.setVisibility(View.VISIBLE);
                allBeans.clear();
                tabBeans.clear();
                typeBeans.clear();
                adapters.clear();
                typeFilteredBeans.clear();
                queryBeans.clear();
                JSONObject request = new JSONObject();

                JSONObject saleVO = new JSONObject();
                JsonUtil.putString(saleVO, "customer", customerId);
                JsonUtil.putString(saleVO, "project", projectId);
                JsonUtil.putString(saleVO, "opporunityType", getOpporunityType());
                JsonUtil.putString(saleVO, "firstDate",
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                if (mainSaleOpporunity != null) {
                    JsonUtil.putString(saleVO, "mainSaleOpporunity", mainSaleOpporunity.getOid());
                }

                JsonUtil.putObject(request, "SaleOpporunity", saleVO);

                ApiRequests.createVO("CustomerSaleOpporunity", request, customerResult, this, handler);

                customerCheckEnabled = false;//设置标记，客户重复提示过一次，终身不再提示，进而不多次执行handler
            }
        }
        if (StaffQueryActivity.STAFFQUERYREQUESTCODE == requestCode && data != null) {
            List list = (List) data.getExtras().getSerializable("list");
            if (list != null) {
                clickedBean.getAddInfo().setValueString(ListJoinUtil.joinNames(list));
                clickedBean.getAddInfo().setValue(ListJoinUtil.joinOids(list));
                valueTextView.setText(ListJoinUtil.joinNames(list));
            }

        } else if (data != null) {
            address = data.getStringExtra("address");
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            // Address values change the tapped field only when an address came back.
            if (!TextUtils.isEmpty(address)) {
                clickedBean.getAddInfo().setValueString(address);
                clickedBean.getAddInfo().setValue(address);
                valueTextView.setText(address);
                valueEditView.setText(address);

            }
        }
    }

    @Override
    public void onBackPressed() {
        if (duplicateDialog != null && duplicateDialog.isShowing()) {
            duplicateDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onChecked(Object object) {
        if (object instanceof BaseVO) {
            BaseVO bean = (BaseVO) object;
            valueTextView.setText(bean.getName());
            clickedBean.getAddInfo().setValueString(bean.getName());
            clickedBean.getAddInfo().setValue(bean.getOid());
        } else {
            List<BaseVO> list = (List<BaseVO>) object;
            StringBuilder values = new StringBuilder();
            StringBuilder keys = new StringBuilder();
            for (BaseVO kv : list) {
                values.append(kv.getName());
                values.append(",");
                keys.append(kv.getOid());
                keys.append(",");
            }
            if (!TextUtils.isEmpty(values)) {
                String txt = values.substring(0, values.length() - 1);
                String oids = keys.substring(0, keys.length() - 1);
                valueTextView.setText(txt);
                clickedBean.getAddInfo().setValueString(txt);
                clickedBean.getAddInfo().setValue(oids);
            }
        }
        try {
            if (rentBuyBean != null && "opporunityType".equals(clickedBean.getPropertyPath())) {

                int listIndex = tabNames.indexOf(rentBuyBean.getAddInfo().getTab());
                List<InitDataBean> fieldList = tabBeans.get(rentBuyBean.getAddInfo().getTab());
                LogUtils.warn("rentBuyInit", listIndex + "--" + fieldList.size() + "--" + fieldList.toString());
                if (fieldList != null && listIndex >= 0 && listIndex < adapters.size()) {
                    CustomerAddAdapter adapter = adapters.get(listIndex);
                    if (adapter != null) {
                        if ("2".equals(clickedBean.getAddInfo().getValue())) {
                            rentBuyBean.setLabel("租楼(㎡)");
                        } else {
                            rentBuyBean.setLabel("购买(㎡)");
                        }

                        adapter.notifyItemChanged(fieldList.indexOf(rentBuyBean));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear, R.id.attaTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // Any fragment that returns null from buildSubmitJson stops the save before
                // uploads begin.
                questionAnswers = new JSONArray();
                if (questionFragments.size() > 0) {
                    for (int i = 0; i < questionFragments.size(); i++) {
                        JSONObject jsonObject = questionFragments.get(i).buildSubmitJson();
                        if (jsonObject == null) {
                            return;
                        }
                        questionAnswers.put(jsonObject);
                    }
                }
                ViewUtils.hideKeyboard(view, this);
                // A save already in progress (overlay shown) ignores the tap.
                if (progressView.getVisibility() == View.VISIBLE) {
                    return;
                }
                // The attachment upload runs first if there are attachments, followed by the
                // single photo upload if a photo was picked; otherwise an immediate submit. The
                // upload callbacks call submitForm themselves.
                if(attachments!=null && attachments.size()>0){
                    ApiRequests.uploadImageList(attachments, this, new OnFinishListener() {

                        @Override
                        public void onfinish(List<String> data) {
                            uploadKeys = data;
                            if (!TextUtils.isEmpty(uploadedPhotoKey)) {
                                // This screen is passed as the finish listener, so the photo
                                // upload's result arrives in onfinish, which submits.
                                ApiRequests.uploadSingleImage(uploadedPhotoKey, progressView, AddCusOppoActivity.this, AddCusOppoActivity.this);
                                return;
                            }
                            try {
                                submitForm();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }else if(!TextUtils.isEmpty(uploadedPhotoKey)){
                    ApiRequests.uploadSingleImage(uploadedPhotoKey, progressView, this, this);
                } else {
                    try {
                        submitForm();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.attaTv:
                // Each picked path becomes a local file entry named after the file.
                GalleryHelper.showPickMenu(this, true, new CallbackListener() {

                    @Override
                    public void onResult(List<String> photoList) {
                        super.onResult(photoList);
                        for(String path:photoList){
                            new RecyclerImageBean();
                            RecyclerImageBean bean=new RecyclerImageBean();
                            bean.setImgName(new File(path).getName());
                            bean.setImgFullName(path);
                            bean.setFile(true);
                            bean.setPathStr(path);
                            attachments.add(bean);
                        }
                        attachmentAdapter.notifyDataSetChanged();
                    }
                });
                break;
        }
    }


    @Override
    public void onMyClick(View v) {
        List<KeyValueBean> list = multiChoiceDialog.getSelectedBeans();
        StringBuilder values = new StringBuilder();
        StringBuilder keys = new StringBuilder();
        for (KeyValueBean kv : list) {
            values.append(kv.getValue());
            values.append(",");
            keys.append(kv.getKey());
            keys.append(",");
        }
        if (!TextUtils.isEmpty(values)) {
            String txt = values.substring(0, values.length() - 1);
            String oids = keys.substring(0, keys.length() - 1);
            valueTextView.setText(txt);
            clickedBean.getAddInfo().setValueString(txt);
            clickedBean.getAddInfo().setValue(oids);
        }

        multiChoiceDialog.dismiss();
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        currentKeyValue = choiceList.get((int) id);
        Object ob = currentKeyValue.dataValue;

        if (ob != null) {
            selectedSales = (SalesBean.SalesVO) ob;
            valueTextView.setText(selectedSales.getName());
            clickedBean.getAddInfo().setValueString(selectedSales.getName());
            clickedBean.getAddInfo().setValue(currentKeyValue.getKey());
            BaseVO group = selectedSales.getParent();
            groupBean.getAddInfo().setValueString(group != null ? group.getName() : "");
            groupBean.getAddInfo().setValue(group != null ? group.getOid() : "");

            int groupPosition = tabBeans.get(groupBean.getAddInfo().getTab()).indexOf(groupBean);
            int tabIndex = tabNames.indexOf(groupBean.getAddInfo().getTab());
            adapters.get(tabIndex).notifyItemChanged(groupPosition);
        } else {
            valueTextView.setText(currentKeyValue.getValue());
            clickedBean.getAddInfo().setValueString(currentKeyValue.getValue());
            clickedBean.getAddInfo().setValue(currentKeyValue.getKey());
        }
        if ("customerType".equals(clickedBean.getMproperty().getCode())) {
            //客户类型发生变化更新适配器
            typeFilteredBeans.clear();
            // The detail list is refilled from the list of the new type's display text.
            typeFilteredBeans.addAll(typeBeans.get(clickedBean.getAddInfo().getValueString()));
            adapters.get(tabNames.indexOf(clickedBean.getAddInfo().getTab())).notifyDataSetChanged();
        }
        if ("customerProperty".equals(clickedBean.getMproperty().getCode())) {
            //客户属性发生变化更新适配器
            CustomerAddAdapter adapter = adapters.get(tabNames.indexOf(clickedBean.getAddInfo().getTab()));
            List<InitDataBean> items = adapter.getItems();
            // Key 2 inserts the dependent fields just after the customer property row; both go in
            // at the same index, so the main opportunity ends up above association proof. Any
            // other key hides and removes them.
            if ("2".equals(currentKeyValue.getKey())) {
                int idx = items.indexOf(customerPropertyBean) + 1;
                if (associationProofBean != null) {
                    associationProofBean.getAddInfo().setHidden(false);
                    items.add(idx, associationProofBean);
                }
                if (mainSaleOpporunityBean != null) {
                    mainSaleOpporunityBean.getAddInfo().setHidden(false);
                    items.add(idx, mainSaleOpporunityBean);
                }
            } else {
                if (mainSaleOpporunityBean != null) {
                    mainSaleOpporunityBean.getAddInfo().setHidden(true);
                    items.remove(mainSaleOpporunityBean);
                }
                if (associationProofBean != null) {
                    associationProofBean.getAddInfo().setHidden(true);
                    items.remove(associationProofBean);
                }
            }
            adapter.notifyDataSetChanged();

        }
        try {
            if (rentBuyBean != null && "opporunityType".equals(clickedBean.getPropertyPath())) {

                int listIndex = tabNames.indexOf(rentBuyBean.getAddInfo().getTab());
                List<InitDataBean> fieldList = tabBeans.get(rentBuyBean.getAddInfo().getTab());
                LogUtils.warn("rentBuyInit", listIndex + "--" + fieldList.size() + "--" + fieldList.toString());
                if (fieldList != null && listIndex >= 0 && listIndex < adapters.size()) {
                    CustomerAddAdapter adapter = adapters.get(listIndex);
                    if (adapter != null) {
                        if ("2".equals(clickedBean.getAddInfo().getValue())) {
                            rentBuyBean.setLabel("租楼(㎡)");
                        } else {
                            rentBuyBean.setLabel("购买(㎡)");
                        }

                        adapter.notifyItemChanged(fieldList.indexOf(rentBuyBean));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new media choice empties the media line, whose choices depend on the media.
        if ("media".equals(clickedBean.getPropertyPath())) {
            if (mediaLineBean != null) {
                mediaLineBean.getAddInfo().setValueString("");
                mediaLineBean.getAddInfo().setValue("");
                int listIndex = tabNames.indexOf(mediaLineBean.getAddInfo().getTab());
                adapters.get(listIndex).notifyDataSetChanged();
            }
        }
        if ("customerCategory".equals(clickedBean.getMproperty().getCode())
                || "obtainType".equals(clickedBean.getMproperty().getCode())) {
            getQuestionNaireList();
        }
        if ("obtainType".equals(clickedBean.getMproperty().getCode())) {
            // The chosen obtain type is found by oid among its query results; when its opportunity
            // type is 看房 the room field is appended to the row's list once, otherwise the field is
            // removed.
            BaseDataInfoBean currentBean = (BaseDataInfoBean) clickedBean.getValue();
            List<BaseDataInfoBean.DataListBean> list = currentBean.getResult().getDataList();
            BaseDataInfoBean.DataListBean bean = null;
            if (list != null) {
                for (BaseDataInfoBean.DataListBean dataListBean : list) {
                    if (dataListBean.getOid().equals(clickedBean.getAddInfo().getValue())) {
                        bean = dataListBean;
                    }
                }
            }
            if (bean != null) LogUtils.warn(bean.getName(), bean.getOid() + " " + clickedBean.getAddInfo().getValue() + " " + bean.getGetOpportunityType());
            if (clickedBean.getAdapter() instanceof CustomerAddAdapter) {
                CustomerAddAdapter adapter = (CustomerAddAdapter) clickedBean.getAdapter();
                if (bean != null && "看房".equals(bean.getGetOpportunityType())) {
                    if (!adapter.getItems().contains(seeRoomsBean)) {
                        adapter.getItems().add(seeRoomsBean);
                    }
                } else if (adapter.getItems().contains(seeRoomsBean)) {
                    adapter.getItems().remove(seeRoomsBean);
                }
                clickedBean.getAdapter().notifyDataSetChanged();
            }
        }
        optionDialog.dismiss();
    }

    @Override
    public void onfinish(List<String> attachements) {
        try {
            photoBean.getAddInfo().setValue(attachements.get(0));
            photoBean.getAddInfo().setValueString(attachements.get(0));
            submitForm();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * Orders fields by ascending addInfo index; indexes 2, 5 and 5 sort as 2, 5, 5 with the two
     * fives kept in input order.
     */
    public static class IndexComparator implements Comparator<InitDataBean> {
        @Override
        public int compare(InitDataBean arg0, InitDataBean arg1) {
            if (arg0.getAddInfo().getIndex() > arg1.getAddInfo().getIndex()) {
                return 1;
            } else if ((arg0.getAddInfo().getIndex() == arg1.getAddInfo().getIndex())) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Fills choiceList from a field's option source: enumeration literals (opporunitySalePhase
     * leaves out ids 3 to 6), query results led by one blank entry when nullity is set, or the
     * sales list with group name and salesperson name separated by two tabs. Exceptions are
     * printed and leave the list partly filled.
     */
    public void setValueDialog(Object item) {
        try {
            choiceList.clear();
            if (item instanceof InitDataBean.MenumerationTypeBean) {
                InitDataBean.MenumerationTypeBean bean = (InitDataBean.MenumerationTypeBean) item;
                literalList = bean.getMenumerationLiteralList();
                if (literalList != null && literalList.size() > 0) {
                    for (int i = 0; i < literalList.size(); i++) {

                        //商机阶段 去掉下拉菜单选项3,4,5,6
                        currentKeyValue = new KeyValueBean();
                        currentKeyValue.setKey(literalList.get(i).getId() + "");
                        currentKeyValue.setValue(literalList.get(i).getName());
                        if ("opporunitySalePhase".equals(clickedBean.getMproperty().getCode())
                                && ("3".equals(currentKeyValue.getKey()) || "4".equals(currentKeyValue.getKey())
                                || "5".equals(currentKeyValue.getKey()) || "6".equals(currentKeyValue.getKey()))) {
                            continue;
                        }

                        choiceList.add(currentKeyValue);
                    }
                }
            } else if (item instanceof BaseDataInfoBean) {
                // The blank entry lets an optional field be emptied; required fields get no blank
                // choice.
                if (clickedBean != null && clickedBean.getMproperty() != null && clickedBean.getMproperty().isNullity()) {
                    choiceList.add(new KeyValueBean("", ""));
                }
                dataList = ((BaseDataInfoBean) item).getResult().getDataList();
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        currentKeyValue = new KeyValueBean();
                        currentKeyValue.setKey(dataList.get(i).getOid() + "");
                        currentKeyValue.setValue(dataList.get(i).getName());
                        choiceList.add(currentKeyValue);
                    }
                }
            } else if (item instanceof List) {
                if (salesList != null && salesList.size() > 0) {
                    for (int i = 0; i < salesList.size(); i++) {
                        currentParent = salesList.get(i).getParent();
                        currentKeyValue = new KeyValueBean();
                        currentKeyValue.setKey(salesList.get(i).getProjectStaff().getOid());
                        currentKeyValue.setValue((currentParent != null ? currentParent.getName() : "")
                                + "\t\t" + salesList.get(i).getName());
                        currentKeyValue.dataValue = salesList.get(i);
                        choiceList.add(currentKeyValue);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View view, int position) {
        //点了字段,取消获得焦点
        ViewUtils.hideKeyboard(view, this);
        clickedBean = (InitDataBean) view.getTag(R.layout.customer_add_item);
        valueTextView = (TextView) view.getTag(R.id.valueTv);
        valueEditView = (TextView) view.getTag(R.id.valueEt);
        imageView = (ImageView) view.getTag(R.id.imageIv);

        LogUtils.warn("点击的是" + clickedBean.getMproperty().getName(), "类型" + clickedBean.getUiType() + "--" + clickedBean.getMuicomponentTypeCon());
        if ("unionSales".equals(clickedBean.getPropertyPath())) {
            Intent intent = new Intent(AddCusOppoActivity.this, StaffQueryActivity.class);
            startActivityForResult(intent, StaffQueryActivity.STAFFQUERYREQUESTCODE);
        } else if ("seeRooms".equals(clickedBean.getPropertyPath())) {
            Intent intent = new Intent(AddCusOppoActivity.this, HouseDataActivity.class);
            intent.putExtra("choosetype", "mult");
            startActivityForResult(intent, 100);
        } else if ("mainSaleOpporunity".equals(clickedBean.getPropertyPath())) {
            Intent intent = new Intent(AddCusOppoActivity.this, CustomerChooseActivity.class);
            intent.putExtra("type", "single");
            intent.putExtra("customer$$customerProperty", "1");
            startActivityForResult(intent, 100);
        } else if (clickedBean.getMproperty().getName().contains("区域")) {
            regionDialog.showRegionPicker(clickedBean.getMproperty().getName().contains("意向"));
        } else if ("Image".equals(clickedBean.getUiType())) {
            GalleryHelper.openCameraWithConfig(this,
                    GalleryHelper.createSingleConfig(callback));

        } else if ("RadioButton".equals(clickedBean.getUiType())) {
            if (clickedBean.getMproperty().getName().contains("项目")) {
                // The project cannot be changed in edit mode; a toast explains and nothing opens.
                if (editMode) {
                    ViewUtils.showToastText("项目不可修改,请核实!", this);
                    return;
                } else {
                    showProjectPicker();
                }
            } else if ("saleGroup".equals(clickedBean.getPropertyPath())) {
            } else if ("sales".equals(clickedBean.getPropertyPath())) {
                showSalesPicker();
            } else {
                setValueDialog(clickedBean.getValue());
                // Media line choices replace the generic list and come from the media line entries
                // of the chosen media in the cached media reply.
                if ("mediaLine".equals(clickedBean.getPropertyPath())) {
                    choiceList.clear();
                    String mediaId = mediaBean.getAddInfo().getValue();
                    if (!TextUtils.isEmpty(mediaId) && mediaDataInfo != null) {
                        for (BaseDataInfoBean.DataListBean bean : mediaDataInfo.getResult().getDataList()) {
                            if (mediaId.equals(bean.getOid())) {
                                List<BaseDataInfoBean.MediaLineVO> mediaLines = bean.getAdvertisingMediaLine();
                                for (int i = 0; i < mediaLines.size(); i++) {
                                    currentKeyValue = new KeyValueBean();
                                    currentKeyValue.setKey(mediaLines.get(i).getOid() + "");
                                    currentKeyValue.setValue(mediaLines.get(i).getName());
                                    choiceList.add(currentKeyValue);
                                }
                                break;
                            }
                        }
                    }
                }
                optionDialog.showKeyValueItems(choiceList);
            }
        } else if ("CheckBox".equals(clickedBean.getUiType()) || "CheckBoxList".equals(clickedBean.getUiType())) {
            setValueDialog(clickedBean.getValue());
            multiChoiceDialog.setKeyValueItems(choiceList);
        } else if ("TreeList".equals(clickedBean.getUiType())) {
            if (clickedBean.getValue() instanceof BaseDataInfoBean) {
                List<TreeData> treeList = (List<TreeData>) treeCache.get(clickedBean.getPropertyPath());
                // The tree is built and stored on first use; later taps show the cached tree.
                if (treeList == null) {
                    treeList = TreeBuilder.buildTree(((BaseDataInfoBean) clickedBean.getValue()).getResult().getDataList());
                    treeDialog.setItems(treeList);
                    treeCache.put(clickedBean.getPropertyPath(), treeList);
                } else {
                    treeDialog.show();
                }
            }
        } else if ("File".equals(clickedBean.getUiType())) {
        } else if ("Date".equals(clickedBean.getUiType())) {
            // When settings say first date may not change, the picker does not open at all.
            if ("firstDate".equals(clickedBean.getMproperty().getCode()) && "false".equals(settingInfo.getResult().getFirstDateModify())) {
                ViewUtils.showToastText("系统参数设置:首接日期不允许修改,请核实!", this);
                return;
            }

            DatePickerUtil.showDateWithCallback(this, getSupportFragmentManager(), new ItemSelectListener() {
                @Override
                public void onItemSelect(int position, Object object) {
                    String dateTime = (String) object;
                    // The new first date is compared with the original one in whole days: false
                    // forbids any change, and true with a positive range forbids a gap beyond it.
                    // With a range of 3, moving the date by 5 days shows a toast and keeps the old
                    // value.
                    if ("firstDate".equals(clickedBean.getMproperty().getCode()) && !TextUtils.isEmpty(settingInfo.getResult().getFirstDateModify())) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            Date oldDate = TextUtils.isEmpty(firstDate) ? new Date() : format.parse(firstDate);
                            Date newDate = format.parse(dateTime);
                            int days = new BigDecimal(DatePickerUtil.daysBetween(oldDate, newDate)).abs().intValue();
                            LogUtils.warn("old:" + firstDate, "new:" + dateTime + "days:" + days);
                            if ("false".equals(settingInfo.getResult().getFirstDateModify()) && days > 0) {
                                ViewUtils.showToastText("系统参数设置:首接日期不允许修改,请核实!", AddCusOppoActivity.this);
                                return;
                            } else if ("true".equals(settingInfo.getResult().getFirstDateModify()) && settingInfo.getResult().getFirstDateModifyDayRange() > 0
                                    && days > settingInfo.getResult().getFirstDateModifyDayRange()) {
                                ViewUtils.showToastText("系统参数设置:首接日期允许调整的幅度是" + settingInfo.getResult().getFirstDateModifyDayRange()
                                        + "天,请核实!", AddCusOppoActivity.this);
                                return;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }


                    valueTextView.setText(dateTime);
                    clickedBean.getAddInfo().setValueString(dateTime);
                    clickedBean.getAddInfo().setValue(dateTime);
                }
            });
        } else if ("Map".equals(clickedBean.getUiType())) {
            // The map opens at the customer's stored address and the last picked coordinates; its
            // result comes back through onActivityResult.
            Intent intent = new Intent(this, BaiduMapActivity.class);
            intent.putExtra("address", customerInfo.getAddress());
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitude", latitude);
            startActivityForResult(intent, 100);
        }
    }
}
