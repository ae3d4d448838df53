/*
 * Lets the user record a follow-up ("trace") on the sales opportunity passed in the intent: type,
 * date, text, photos, a voice clip, location, next contact and, for one type, houses viewed.
 * Pressing send starts a chain. Local images upload first, then the voice clip, then createTrace
 * asks the server for a new record, and saveTrace fills and saves it. The uploadType and
 * createVO.tag fields record which stage the next callback belongs to. responseHandler receives
 * every server reply and picks its branch by the class of the result object. getLayoutId reads the
 * opportunity and requests settings, initView fills the views, and onViewReady loads the trace
 * types.
 */
package com.ellelix.collaboration.activity.customer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.OnFinishListener;
import app.base.ui.listener.OnMyItemClickListener;
import map.location.geo.address.AddressCallback;
import map.location.geo.address.AddressResolver;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.LocationClient;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.adapter.ImageAdapter;
import com.ellelix.collaboration.adapter.RoomAdapter;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.QuestionNaireListBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SettingInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PermissionUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.AudioRecordButton;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.ellelix.collaboration.weight.swipe.SwipeMenu;
import com.ellelix.collaboration.weight.swipe.SwipeMenuCreator;
import com.ellelix.collaboration.weight.swipe.SwipeMenuItem;
import com.ellelix.collaboration.weight.picker.DateSelectListener;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 跟进信息新增跟进窗口
 */
public class NewTraceActivity extends Base2Activity implements OnMyItemClickListener,
        OnFinishListener, AudioRecordButton.OnFinishedListener, View.OnLongClickListener, RefreshSwipeMenuListView.SwipeMenuItemClickListener {
    /**
     * Names shown in the type picker, built in the same order as traceTypeList, so picker index i
     * selects traceTypeList.get(i) in onMyItemClick.
     */
    private List<String> traceTypeNames = new ArrayList<>();
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.saleOppoTv)
    TextView saleOppoTv;
    @BindView(R.id.saleOppoLinear)
    LinearLayout saleOppoLinear;
    @BindView(R.id.traceTypeTv)
    TextView traceTypeTv;
    @BindView(R.id.tractTypeLinear)
    LinearLayout tractTypeLinear;
    @BindView(R.id.traceDateLinear)
    LinearLayout traceDateLinear;
    @BindView(R.id.tractDateTv)
    TextView tractDateTv;
    @BindView(R.id.traceContext)
    EditText traceContext;
    @BindView(R.id.imageGv)
    RecyclerView imageGv;
    @BindView(R.id.voiceIv)
    View voiceIv;
    @BindView(R.id.voiceTime)
    TextView voiceTime;
    @BindView(R.id.voiceDel)
    ImageView voiceDel;
    @BindView(R.id.voiceLinear)
    LinearLayout voiceLinear;
    @BindView(R.id.locationTv)
    TextView locationTv;
    @BindView(R.id.locationLinear)
    LinearLayout locationLinear;
    @BindView(R.id.nextDateTv)
    TextView nextDateTv;
    @BindView(R.id.nextDateLinear)
    LinearLayout nextDateLinear;
    @BindView(R.id.nextContent)
    EditText nextContent;
    @BindView(R.id.addSeeHouse)
    LinearLayout addSeeHouse;
    @BindView(R.id.houseLv)
    RefreshSwipeMenuListView houseLv;
    @BindView(R.id.audioBtn)
    AudioRecordButton audioBtn;
    @BindView(R.id.phoneInfoTv)
    EditText phoneInfoTv;
    private SearchListDialog typePicker;
    /**
     * Backs imageAdapter. It holds local files (isFile true) added through the callback and any
     * non-file entries the adapter already has.
     */
    private ArrayList<RecyclerImageBean> imageList = new ArrayList<>();
    /**
     * Rebuilt on each send from imageList with only the entries still to upload. saveTrace later
     * checks it to decide whether imageUrls apply.
     */
    private ArrayList<RecyclerImageBean> selectedImages = new ArrayList<>();
    /**
     * Set before each upload so onfinish knows whether the returned URLs are images or voice.
     */
    private String uploadType = "image";
    private List<String> imageUrls;
    private List<String> voiceUrls;
    private SaleOppoBean saleOppo;
    private SaleOppoBean.SaleOpporunityVO saleOpportunity;
    private SettingInfoBean settingInfo = new SettingInfoBean();
    /**
     * Shared by createTrace and saveTrace and replaced by each reply. Its tag ("create" or "save")
     * selects the branch in onSuccess.
     */
    private CreateVOBean createVO = new CreateVOBean();
    private BaseDataInfoBean dataInfo = new BaseDataInfoBean();
    /**
     * Starts as the "请选择" placeholder, whose oid is empty, so send refuses to proceed until a real
     * type is chosen.
     */
    private BaseDataInfoBean.DataListBean selectedTraceType;
    private List<BaseDataInfoBean.DataListBean> traceTypeList = new ArrayList<>();
    private JSONArray fileFields;
    private JSONObject addInfo;
    private RecyclerImageBean voiceImage;
    /**
     * Set by onFinished; it is uploaded only while voiceLinear is visible.
     */
    private String voicePath;
    private int voiceSeconds;
    /**
     * Houses chosen for a "看房" trace; it backs roomAdapter, and onMenuItemClick removes from it by
     * position.
     */
    private List<RoomBean> seeRooms = new ArrayList<>();
    private RoomAdapter roomAdapter;
    private List<RoomBean> roomList;
    /**
     * address, longitude and latitude come from the map screen's result and are sent back to it
     * when it is opened again.
     */
    private String address;
    private String longitude;
    private String latitude;
    private Intent navIntent;
    private LocationClient locationClient;
    private TextView numberCountTv;
    private View traceProgressView;
    private RoundProgressBar uploadProgress;
    private View progressLayout;
    /**
     * Intent extra "type". "去电" changes where the incoming content is shown and which trace type
     * is preselected.
     */
    private String entryType = null;

    public NewTraceActivity() {
        // The address callback writes the resolved address to the field and, once views are bound,
        // to locationTv. The null check covers a callback that arrives before binding.
        new AddressResolver(new AddressCallback() {
            @Override
            public void onAddressResolved(String info, String locationAddress,
                                           String country, String province, String city,
                                           String district, String street) {
                LogUtils.warn("屏幕中间位置指定地址信息", locationAddress);
                NewTraceActivity.this.address = locationAddress;
                if (locationTv != null) {
                    locationTv.setText(locationAddress);
                }
            }
        });

    }

    /**
     * Receives picked file paths. Each one becomes a local-file entry and is skipped when
     * imageList already contains an equal one, then the grid is refreshed.
     */
    public CallbackListener callback = new CallbackListener() {
        @Override
        public void onResult(List<String> resultStrings) {
            super.onResult(resultStrings);
            for (String resultString : resultStrings) {
                voiceImage = new RecyclerImageBean();
                voiceImage.setImgFullName(resultString);
                voiceImage.setImgName(resultString);
                voiceImage.setFile(true);
                if (!imageList.contains(voiceImage)) imageList.add(voiceImage);
            }
            imageAdapter.notifyDataSetChanged();
        }
    };
    private ImageAdapter imageAdapter;

    /**
     * First of the two server calls. The "create" tag makes onSuccess go on to saveTrace with the
     * new record's oid.
     */
    private void createTrace() {
        progressLayout.setVisibility(View.VISIBLE);
        createVO.tag = "create";
        ApiRequests.createVODefault("SaleOpporunityTrace", createVO, this, responseHandler);
    }

    /**
     * Receives the replies for settings, create, save and the type list. It branches on the
     * result's class and, for CreateVOBean, on its tag.
     */
    private BaseMessageHandler responseHandler = new BaseMessageHandler() {

        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, NewTraceActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {
            Object object = msg.obj;
            if (object instanceof SettingInfoBean) {
                settingInfo = (SettingInfoBean) object;
                // A "false" firstDateModify hides the date row; the date row's click handler
                // checks the same flag.
                if (settingInfo.getResult() != null && "false".equals(settingInfo.getResult().getFirstDateModify())) {
                    traceDateLinear.setVisibility(View.GONE);
                }
            } else if (object instanceof CreateVOBean) {
                createVO = (CreateVOBean) object;
                // The tag is switched to "save" before saveTrace runs, so the next CreateVOBean
                // reply takes the questionnaire-and-finish branch.
                if ("create".equals(createVO.tag)) {
                    createVO.tag = "save";
                    progressLayout.setVisibility(View.VISIBLE);
                    saveTrace(createVO.getResult().getOid());
                } else if ("save".equals(createVO.tag)) {
                    // 到了保存阶段
                    List<QuestionNaireListBean.ResultBean> qlist = createVO.getResult().getQuestionNaires();
                    if (qlist != null && qlist.size() > 0) {
                        // 跳转问卷调查页面
                        for (int i = qlist.size() - 1; i >= 0; i--) {
                            QuestionNaireListBean.ResultBean naireBean = qlist.get(i);
                            Intent intent = new Intent(NewTraceActivity.this, QuestNaireActivity.class);
                            intent.putExtra("questionNaire", naireBean);
                            intent.putExtra("saleOpporunity", saleOppo.getOid());
                            intent.putExtra("noBack","true");
                            startActivity(intent);
                        }
                    }
                    finish();
                }
            } else if (object instanceof BaseDataInfoBean) {
                dataInfo = (BaseDataInfoBean) object;
                traceTypeList.clear();
                // The placeholder always sits at index 0, even when the server list is null,
                // keeping picker indexes aligned with traceTypeList.
                traceTypeList.add(new BaseDataInfoBean.DataListBean("", "请选择"));
                if (dataInfo.getResult().getDataList() != null) {
                    traceTypeList.addAll(dataInfo.getResult().getDataList());
                    // Index 0 is the placeholder, so by default no real type is selected and the
                    // house row visibility follows the placeholder's type.
                    selectedTraceType = traceTypeList.get(0);
                    if ("看房".equals(selectedTraceType.getGetOpportunityType())) {
                        addSeeHouse.setVisibility(View.VISIBLE);
                    } else {
                        addSeeHouse.setVisibility(View.GONE);
                    }
                    // For a phone-call entry, preselects the first type whose name contains "去电";
                    // if none matches, the placeholder stays selected.
                    if ("去电".equals(entryType)) {
                        for (BaseDataInfoBean.DataListBean data : traceTypeList) {
                            if (data.getName().contains("去电")) {
                                selectedTraceType = data;
                                break;
                            }
                        }
                    }

                    traceTypeTv.setText(selectedTraceType.getName());
                }
                // Rebuilt from the whole list every time, so a null server list leaves only the
                // placeholder name.
                traceTypeNames.clear();
                for (BaseVO traceType : traceTypeList) {
                    traceTypeNames.add(traceType.getName());
                }
            }
        }
    };

    private void initSwipeMenu() {
        // One red delete item, 80dp wide; tapping it calls onMenuItemClick with the row position.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(
                        0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(DensityUtils.dp2px(NewTraceActivity.this, 80));
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleSize(16);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        houseLv.setMenuCreator(creator);
    }

    @Override
    protected void onViewReady() {
        // Shows progressLayout while requests run through this handler.
        responseHandler.setLoadingView(progressLayout);
        JSONObject searchData = new JSONObject();
        JsonUtil.putString(searchData, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
        // Loads page 1 with up to 20 types for the stored project. apiversion 5 or higher queries
        // FollowTypeQuery; a missing value defaults to 0, so e.g. 4 or 0 query VisitTypeQuery.
        ApiRequests.findDataListByCond(this, (PrefsUtils.getIntPref(this, "apiversion", 0) >= 0x05 ? "FollowTypeQuery" : "VisitTypeQuery"), 1, 20, searchData, dataInfo, responseHandler);
    }

    @Override
    public Handler bindHandler() {
        return responseHandler;
    }

    /**
     * Besides returning the layout, reads the opportunity extra. initView uses saleOpportunity and
     * saleOppo without null checks, so the screen needs that extra.
     */
    @Override
    protected int getLayoutId() {
        saleOppo = (SaleOppoBean) getIntent().getSerializableExtra("saleOpporunity");
        if (saleOppo != null) {
            saleOpportunity = saleOppo.getAddInfo().getValueObject();
            saleOpportunity.getSales();
            try {
                // Settings are requested only for apiversion 4 or higher. The args are ["project",
                // {company, project}] when the opportunity has a project, else ["company",
                // {company}].
                if (PrefsUtils.getIntPref(this, "apiversion", 0) >= 0x04) {
                    settingInfo = new SettingInfoBean();
                    JSONArray jsonArray = new JSONArray();
                    JSONObject param = new JSONObject();
                    JsonUtil.putString(param, "company", PrefsUtils.getStringPref(this, "companyId", ""));
                    if (!TextUtils.isEmpty(saleOppo.getProject())) {
                        jsonArray.put("project");
                        JsonUtil.putString(param, "project", saleOpportunity.getProject().getOid());
                    } else jsonArray.put("company");
                    jsonArray.put(param);
                    ApiRequests.invokeService(this, "settingInfo", jsonArray, settingInfo, responseHandler);
                }
            } catch (Exception e) {
                // Any failure building the request is only printed, so the screen still opens with
                // default settings.
                e.printStackTrace();
            }
        }
        return R.layout.activity_new_trace;
    }

    @Override
    protected void initView() {
        audioBtn.setStyle(R.color.white, "长按录一段话吧");
        progressLayout = findViewById(R.id.progressLinear);
        numberCountTv = (TextView) findViewById(R.id.numberCount);
        traceProgressView = findViewById(R.id.traceNumberProgress);
        uploadProgress = (RoundProgressBar) findViewById(R.id.numberProgress);
        voiceLinear.setOnLongClickListener(this);
        titleText.setText("跟进信息");
        titleRight.setText("发送");
        // Shows the opportunity name, or the customer's name when the opportunity name is empty
        // and a customer is set.
        saleOppoTv.setText(TextUtils.isEmpty(saleOpportunity.getName()) && saleOpportunity.getCustomer() != null ? saleOpportunity.getCustomer().getName() : saleOpportunity.getName());
        // The trace date defaults to now; saveTrace sends this text as traceDate.
        tractDateTv.setText(DatePickerUtil.dateTimeFormat.format(new Date()));
        typePicker = new SearchListDialog(this);
        typePicker.setItemClickListener(this);
        audioBtn.setAudioFinishRecorderListener(this);
        //图片编辑框适配
        imageAdapter = new ImageAdapter(imageList, this, false);
        // The grid shares imageList with the adapter; picked files arrive through callback.
        ViewUtils.setupEditableList(imageGv, imageAdapter, this, callback, true);
        roomAdapter = new RoomAdapter(this, seeRooms);
        roomAdapter.setShowType(true);
        // Prices are hidden when the opportunity type is "租赁".
        roomAdapter.setShowPrice(!"租赁".equals(saleOppo.getOpporunityType()));
        houseLv.setAdapter(roomAdapter);
        houseLv.setListViewMode(3);
        initSwipeMenu();
        houseLv.setOnMenuItemClickListener(this);

        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.ACCESS_FINE_LOCATION");
        permissions.add("android.permission.ACCESS_COARSE_LOCATION");
        permissions.add("android.permission.RECORD_AUDIO");
        PermissionUtils.requestMissingPermissions(this, permissions);
        // For "去电" the incoming content fills phoneInfoTv, which saveTrace prepends to the trace
        // text; otherwise it fills traceContext directly.
        entryType = getIntent().getStringExtra("type");
        if("去电".equals(entryType)){
            String content = getIntent().getStringExtra("content");
            phoneInfoTv.setText(content);
        }else{
            String content = getIntent().getStringExtra("content");
            traceContext.setText(content);
        }

    }

    /**
     * The map and house screens both use request code 100, so results are told apart by extras. A
     * "data" list means houses; otherwise a non-null "address" means a location.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            roomList = (List<RoomBean>) data.getSerializableExtra("data");
            if (roomList != null) {
                for (RoomBean room : roomList) {
                    // Only rooms seeRooms does not already contain are appended, so choosing the
                    // same house twice keeps one row.
                    if (!seeRooms.contains(room))
                        seeRooms.add(room);
                }
                roomAdapter.notifyDataSetChanged();
            } else {
                address = data.getStringExtra("address");
                if (address != null) {
                    longitude = data.getStringExtra("longitude");
                    latitude = data.getStringExtra("latitude");
                    locationTv.setText(address);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // In delete mode the first back press only leaves that mode; a second press closes the
        // screen.
        if (voiceDel.getVisibility() == View.VISIBLE || imageAdapter.isShowDelete()) {
            voiceDel.setVisibility(View.INVISIBLE);
            imageAdapter.setShowDelete(false);
            imageAdapter.notifyDataSetChanged();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear, R.id.saleOppoLinear, R.id.tractTypeLinear, R.id.traceDateLinear, R.id.voiceLinear, R.id.locationLinear, R.id.nextDateLinear,
            R.id.addSeeHouse})
    public void onClick(View v) {
        // Single handler for the nine views bound with a click listener.
        switch (v.getId()) {
            case R.id.title_leftlinear:
                ViewUtils.hideKeyboard(v, this);
                finish();
                break;
            case R.id.title_rightlinear:
                // Rejects both no selection and the placeholder, whose oid is empty.
                if (selectedTraceType == null || TextUtils.isEmpty(selectedTraceType.getOid())) {
                    ViewUtils.showToastText("跟进类型不能为空，请核实！", this);
                    return;
                }
                ViewUtils.hideKeyboard(v, this);
                //检测图片或者音频是否需要上传
                if (imageAdapter.getImages().size() > 0) {
                    selectedImages.clear();
                    StringBuilder urlBuilder = new StringBuilder();
                    for (RecyclerImageBean rv : imageList) {
                        if (rv.isFile())
                            selectedImages.add(rv);
                        else {
                            urlBuilder.append(rv.getPathStr()).append(",");
                        }
                    }
                    TextUtils.isEmpty(urlBuilder);
                }
                // Starts the send chain at the first stage that has work: images, then voice, else
                // straight to createTrace. The remaining stages run from onfinish.
                if (selectedImages.size() > 0) {
                    uploadType = "image";
                    ApiRequests.uploadImageListWithViews(selectedImages, uploadProgress, traceProgressView, numberCountTv, progressLayout, this, this);
                } else if (voiceLinear.getVisibility() == View.VISIBLE) {
                    uploadType = "voice";
                    List<RecyclerImageBean> voiceImages = new ArrayList<>();
                    voiceImage = new RecyclerImageBean();
                    voiceImage.setImgFullName(voicePath);
                    voiceImage.setImgName(voicePath);
                    voiceImages.add(voiceImage);
                    ApiRequests.uploadImageListWithViews(voiceImages, uploadProgress, traceProgressView, numberCountTv, progressLayout, this, this);
                } else {
                    createTrace();
                }
                break;
            case R.id.traceDateLinear:
                //选择跟进日期
                if (settingInfo.getResult() != null && "false".equals(settingInfo.getResult().getFirstDateModify())) {
                    ViewUtils.showToastText("客户首接日期或跟进日期不可修改,请核实!", this);
                } else {
                    DatePickerUtil.showDateTimePicker(this, getSupportFragmentManager(), new DateSelectListener() {
                        @Override
                        public void onDateSelected(Date inputDate) {
                            //获取现在和输入时间间隔的天数
                            Date nowDate = new Date();
                            // The day gap is made absolute and truncated, e.g. 3.8 days becomes 3.
                            // With a range of 2 that is rejected; with 2.9 days (2) it is
                            // accepted. A range of 0 or less means no limit.
                            double days = DatePickerUtil.daysBetween(nowDate, inputDate);
                            int daysg = new BigDecimal(days).abs().intValue();
                            if (settingInfo.getResult() != null && "true".equals(settingInfo.getResult().getFirstDateModify()) && settingInfo.getResult().getFirstDateModifyDayRange() > 0 && daysg > settingInfo.getResult().getFirstDateModifyDayRange()) {
                                ViewUtils.showToastText("营销系统参数设置:首接日期或跟进日期允许调整的幅度是" + settingInfo.getResult().getFirstDateModifyDayRange() + "天,请核实!", NewTraceActivity.this);
                            } else
                                tractDateTv.setText(DatePickerUtil.dateTimeFormat.format(inputDate));
                        }
                    });
                }
                break;
            case R.id.tractTypeLinear:
                // The picker opens only after the type list has loaded.
                if (traceTypeNames.size() > 0) {
                    typePicker.show();
                    typePicker.showStringItems(traceTypeNames);
                }
                break;
            case R.id.voiceLinear:
                // In delete mode a tap removes the clip by hiding the row, which excludes it from
                // upload; otherwise it plays the file whose path onFinished stored in the tag.
                if (voiceDel.getVisibility() == View.VISIBLE) {
                    voiceDel.setVisibility(View.INVISIBLE);
                    voiceLinear.setVisibility(View.GONE);
                } else {
                    //播放语音
                    String voiceUrl = (String) v.getTag();
                    FileCacheHelper.playVoice(new File(voiceUrl), voiceIv, this);
                }
                break;
            case R.id.locationLinear:
                //定位
                navIntent = new Intent(NewTraceActivity.this, BaiduMapActivity.class);
                navIntent.putExtra("address", address);
                navIntent.putExtra("longitude", longitude);
                navIntent.putExtra("latitude", latitude);
                startActivityForResult(navIntent, 100);
                break;
            case R.id.nextDateLinear:
                //选择下次联系日期
                DatePickerUtil.showDateForTextView(this, getSupportFragmentManager(), nextDateTv);
                break;
            case R.id.addSeeHouse:
                navIntent = new Intent(NewTraceActivity.this, HouseDataActivity.class);
                // "mult" requests multiple selection; the chosen rooms return as the "data" list.
                navIntent.putExtra("choosetype", "mult");
                startActivityForResult(navIntent, 100);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates if a client was started.
        if (locationClient != null)
            locationClient.stop();
        super.onDestroy();
    }

    @Override
    public void onFinished(float seconds, String filePath) {
        // Seconds are truncated for storage and display, e.g. 4.7 becomes 4, shown as 4'.
        voiceSeconds = (int) seconds;
        voicePath = filePath;
        voiceTime.setText(voiceSeconds + "'");
        // The tag carries the file path for playback in onClick.
        voiceLinear.setTag(voicePath);
        voiceLinear.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press toggles delete mode for the voice clip; returning true keeps it from also
        // counting as a click.
        if (voiceDel.getVisibility() == View.VISIBLE)
            voiceDel.setVisibility(View.INVISIBLE);
        else
            voiceDel.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Removes by list position; the adapter is refreshed so the row disappears.
        RoomBean data = seeRooms.remove(position);
        LogUtils.warn("删除的是:", data.getName());
        roomAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //跟进类型选择
        selectedTraceType = traceTypeList.get(i);
        if ("看房".equals(selectedTraceType.getGetOpportunityType())) {
            addSeeHouse.setVisibility(View.VISIBLE);
        } else {
            addSeeHouse.setVisibility(View.GONE);
        }
        traceTypeTv.setText(selectedTraceType.getName());
    }

    @Override
    protected void onResume() {
        // Restarts location updates on return, only if a client exists and is stopped.
        if (locationClient != null) {
            if (!locationClient.isStarted()) {
                locationClient.start();
            }
        }
        super.onResume();
    }

    @Override
    public void onfinish(List<String> urls) {
        if ("image".equals(uploadType)) {
            imageUrls = urls;
            if (voiceLinear.getVisibility() == View.VISIBLE) {
                uploadType = "voice";
                List<RecyclerImageBean> voiceImages = new ArrayList<>();
                voiceImage = new RecyclerImageBean();
                voiceImage.setImgFullName(voicePath);
                voiceImage.setImgName(voicePath);
                voiceImage.setFile(true);
                voiceImages.add(voiceImage);
                ApiRequests.uploadImageListWithViews(voiceImages, uploadProgress, traceProgressView, numberCountTv, progressLayout, this, this);
            } else {
                progressLayout.setVisibility(View.VISIBLE);
                createTrace();
            }
        } else if ("voice".equals(uploadType)) {
            voiceUrls = urls;
            progressLayout.setVisibility(View.VISIBLE);
            createTrace();
        }
    }

    /**
     * Fills and saves the record created by createTrace, identified by oid. The reply goes back to
     * onSuccess with tag "save".
     */
    public void saveTrace(String oid) {
        JSONObject instanceValue = new JSONObject();
        JsonUtil.putString(instanceValue, "oid", oid);

        //添加文件字段
        addInfo = new JSONObject();
        fileFields = new JSONArray();
        // fileFields names the entries that carry uploaded file URLs: images and voice.
        fileFields.put("images");
        fileFields.put("voice");
        addInfo = new JSONObject();
        JsonUtil.putArray(addInfo, "fileFields", fileFields);
        JsonUtil.putObject(instanceValue, "addInfo", addInfo);

        StringBuilder urlBuilder = new StringBuilder();
        // Image URLs are sent only when local images were uploaded on this send.
        if (selectedImages.size() > 0) {
            for (String rv : imageUrls) {
                urlBuilder.append(rv).append(",");
            }
        }
        // URLs are joined with commas and the trailing comma dropped, e.g. ["a","b"] gives "a,b";
        // none gives "".
        JsonUtil.putString(instanceValue, "images", urlBuilder.length() > 0 ? urlBuilder.substring(0, urlBuilder.length() - 1) : "");
        // Only the first voice URL is sent, and voiceTime is filled only when a clip was uploaded.
        JsonUtil.putString(instanceValue, "voice", voiceUrls != null ? voiceUrls.get(0) : "");
        JsonUtil.putString(instanceValue, "voiceTime", voiceUrls != null ? voiceSeconds + "" : "");
        JsonUtil.putValue(instanceValue, "oprStatus", 1);
        JsonUtil.putString(instanceValue, "name", "android-trace" + oid);
        JsonUtil.putString(instanceValue, "code", "android-trace" + oid);
        JsonUtil.putBoolean(instanceValue, "isNormalTrace", true);
        JsonUtil.putString(instanceValue, "traceDate", tractDateTv.getText().toString());
        // Phone info, when present, goes first on its own line, followed by the trace text.
        JsonUtil.putString(instanceValue, "traceContent", (TextUtils.isEmpty(phoneInfoTv.getText()) ? "" : phoneInfoTv.getText() + "\n") + traceContext.getText().toString());
        JsonUtil.putString(instanceValue, "location", locationTv.getText().toString());
        JsonUtil.putString(instanceValue, "nextTraceContent", nextContent.getText().toString());
        JsonUtil.putString(instanceValue, "nextTraceDate", nextDateTv.getText().toString());
        // The field name depends on apiversion, matching the type query used in onViewReady: 5 or
        // higher uses traceTypeNew.
        JsonUtil.putString(instanceValue, PrefsUtils.getIntPref(NewTraceActivity.this, "apiversion", 0) >= 0x05 ? "traceTypeNew" : "traceType",
                selectedTraceType.getOid());
        if (TextUtils.isEmpty(selectedTraceType.getOid())) {
            ViewUtils.showToastText("跟进类型不能为空，请核实！", this);
            return;
        }
        JsonUtil.putString(instanceValue, "tracePeople", PrefsUtils.getStringPref(NewTraceActivity.this, "staffOid", ""));
        JsonUtil.putString(instanceValue, "saleOpporunity", saleOpportunity.getOid());
        // Rooms are sent only while the house row is visible, i.e. the selected type is "看房", and
        // at least one is chosen. They are joined like the image URLs.
        if (addSeeHouse.getVisibility() == View.VISIBLE && seeRooms.size() > 0) {
            StringBuilder roomBuilder = new StringBuilder();
            for (int index = 0; index < seeRooms.size(); index++) {
                roomBuilder.append(seeRooms.get(index).getOid()).append(",");
            }
            if (!TextUtils.isEmpty(roomBuilder))
                JsonUtil.putString(instanceValue, "seeRooms", roomBuilder.substring(0, roomBuilder.length() - 1));
        }
        ApiRequests.saveVO("SaleOpporunityTrace", instanceValue, createVO, this, responseHandler);
    }
}
