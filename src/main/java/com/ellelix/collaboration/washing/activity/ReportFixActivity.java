/*
 * Drives a form for reporting a repair in the toilet area passed in the launching intent. initView
 * shows the area's image and code, loads its equipment list, and wires two single-choice lists,
 * where choosing an equipment clears the chosen fault and queries that equipment's faults. Every
 * query reply and the final save arrive at resultHandler, which tells them apart by the bean type
 * in msg.obj. Reporting requires both choices, then uploads any picked images, fetches a default
 * record to obtain an oid, and saves the filled record, after which the screen closes.
 */
package com.ellelix.collaboration.washing.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ui.listener.OnFinishListener;
import app.base.core.common.ApiConfig;
import app.base.ui.listener.CallbackListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.ImageAdapter;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.washing.bean.EquipmentFaultListInfoBean;
import com.ellelix.collaboration.washing.bean.ToiletAreaListInfoBean;
import com.ellelix.collaboration.washing.bean.ToiletEquipmentListInfoBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p/> 卫生间维修
 */
public class ReportFixActivity extends Base2Activity {


    @BindView(R.id.backTv)
    TextView backTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.settingTv)
    TextView settingTv;
    @BindView(R.id.settingIv)
    ImageView settingIv;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.faultRv)
    RecyclerView faultRv;
    @BindView(R.id.settingRv)
    RecyclerView settingRv;
    @BindView(R.id.chooseIv)
    ImageView chooseIv;
    @BindView(R.id.reportTv)
    TextView reportTv;
    @BindView(R.id.imageRecycler)
    RecyclerView imageRecycler;
    /**
     * Precondition: the launching intent carries this bean as the "area" extra, because initView,
     * the image preview and reportRepair all read from it.
     */
    ToiletAreaListInfoBean.ToiletAreaBean area = null;
    private ImageAdapter imageAdapter;

    /**
     * Both lists are handed to their adapters in initView and then changed in place by the handler
     * and the click code, and each change is followed by notifyDataSetChanged.
     */
    List<ToiletEquipmentListInfoBean.ToiletEquipmentBean> equipments = new ArrayList<>();  // 设备列表
    List<EquipmentFaultListInfoBean.EquipmentFaultBean> faults = new ArrayList<>();   //故障列表
    private BaseRecyclerAdapter2 faultAdapter;
    private BaseRecyclerAdapter2 settingAdapter;
    /**
     * The two selections drive row highlighting in both adapters' convert and are checked before
     * reporting; selectedFault is reset whenever an equipment is picked.
     */
    private ToiletEquipmentListInfoBean.ToiletEquipmentBean selectedEquipment = null;   //当前设施
    private EquipmentFaultListInfoBean.EquipmentFaultBean selectedFault = null;  //当前故障
    /**
     * Set to "" in initView and filled only when the area has an image; the preview click does
     * nothing while the string is empty.
     */
    private String imageUrl = null;
    /**
     * Holds the images picked by the user as local file items; a non-empty list makes the report
     * upload them before saving.
     */
    private ArrayList<RecyclerImageBean> images = new ArrayList<>();


    private ToiletEquipmentListInfoBean equipmentResult = new ToiletEquipmentListInfoBean();
    /**
     * faultResult is replaced for every fault query so that its tag records which equipment the
     * reply belongs to.
     */
    private EquipmentFaultListInfoBean faultResult = new EquipmentFaultListInfoBean();

    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    @Override
    protected void onViewReady() {

    }

    /**
     * Serves as the shared target for the equipment query, the fault query and the final save, and
     * onSuccess branches on the concrete bean type it receives.
     */
    private Handler resultHandler = new BaseMessageHandler() {

        @Override
        public void onSuccess(Message msg) {
            LogUtils.warn("onSuccess", msg.obj.toString());
            Object o = msg.obj;
            if (o instanceof ToiletEquipmentListInfoBean) {
                equipmentResult = (ToiletEquipmentListInfoBean) o;
                // Equipment rows are appended, not replaced, and only getSettings fills this list,
                // which initView calls once.
                List<ToiletEquipmentListInfoBean.ToiletEquipmentBean> dataList = equipmentResult.getResult().getDataList();
                if (dataList != null) {
                    equipments.addAll(dataList);
                }
                settingAdapter.notifyDataSetChanged();
            } else if (o instanceof EquipmentFaultListInfoBean) {
                // Only the reply for the equipment still selected is shown, in place of the list.
                if (selectedEquipment == null || !TextUtils.equals(selectedEquipment.getOid(), ((EquipmentFaultListInfoBean) o).tag)) {
                    return;
                }
                // Example: if equipment A and then B is tapped and A's reply arrives last, its tag
                // A differs from B's oid, so the reply is dropped above.
                faultResult = (EquipmentFaultListInfoBean) o;
                List<EquipmentFaultListInfoBean.EquipmentFaultBean> dataList = faultResult.getResult().getDataList();
                // Clearing before adding replaces the previous equipment's faults; a null data
                // list leaves the list empty.
                faults.clear();
                if (dataList != null) {
                    faults.addAll(dataList);
                }
                faultAdapter.notifyDataSetChanged();
            } else if (o instanceof CreateVOBean) {
                // The save reply lands here: the user sees a success toast, the screen closes, and
                // the shared ViewUtils.needRefresh flag is raised.
                ViewUtils.showToastText("报修成功!", ReportFixActivity.this);
                finish();
                ViewUtils.needRefresh = true;
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };

    @OnClick({R.id.backTv, R.id.settingTv, R.id.settingIv, R.id.reportTv, R.id.backIv})
    public void onViewClicked(View view) {
        // backIv, settingTv and backTv all close the screen.
        switch (view.getId()) {
            case R.id.backIv:
            case R.id.settingTv:
            case R.id.backTv:
                finish();
                break;
            case R.id.settingIv:  //预览img
                if (!TextUtils.isEmpty(imageUrl)) {
                    // The preview path is the part of the area's image value before the first ":",
                    // the same part that initView appends to the base URL.
                    ViewUtils.previewImages(this, area.getImage().split(":")[0]);
                }
                break;
            case R.id.reportTv:
                // Equipment is checked before fault, so when neither is chosen only the equipment
                // message appears.
                if (selectedEquipment == null) {
                    ViewUtils.showToastText("报修设备不能为空!", this);
                    return;
                }
                if (selectedFault == null) {
                    ViewUtils.showToastText("报修故障不能为空!", this);
                    return;
                }
                if (images.size() > 0) {
                    // The upload runs first, and its callback stores the returned names in
                    // imageNames, which reportRepair joins into repairImage; so the save starts
                    // only after the callback fires.
                    ApiRequests.uploadImageList(images, this, new OnFinishListener() {
                        @Override
                        public void onfinish(List<String> data) {
                            imageNames = data;
                            reportRepair();
                        }
                    });
                } else {
                    reportRepair();
                }
                break;
        }
    }

    private CreateVOBean reportResult = new CreateVOBean();
    private List<String> imageNames = new ArrayList<>();

    //保存维修
    public void reportRepair() {
        // Saving takes two requests: createVODefault returns a new default ToiletRepair record,
        // and its oid is then sent with the form data through saveVO.
        ApiRequests.createVODefault("ToiletRepair", reportResult, this, new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                Object o = msg.obj;
                if (o instanceof CreateVOBean) {
                    reportResult = (CreateVOBean) o;
                    JSONObject data = new JSONObject();
                    JsonUtil.putString(data, "oid", reportResult.getResult().getOid());

                    JSONArray fileFields = new JSONArray();
                    fileFields.put("repairImage");
                    JSONObject addInfo = new JSONObject();
                    JsonUtil.putArray(addInfo, "fileFields", fileFields);
                    JsonUtil.putObject(data, "addInfo", addInfo);

                    // Names are joined with commas and the trailing comma is cut off:
                    // ["a.jpg","b.jpg"] builds "a.jpg,b.jpg," and stores "a.jpg,b.jpg", while with
                    // no images the value stays empty.
                    StringBuilder sb = new StringBuilder();
                    if (images.size() > 0) {
                        for (String imagName : imageNames) {
                            sb.append(imagName).append(",");
                        }
                    }
                    JsonUtil.putString(data, "repairImage", sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");

                    JsonUtil.putString(data, "company", "_DefaultCompanyOId");
                    JsonUtil.putValue(data, "oprStatus", 1);
                    JsonUtil.putValue(data, "repairStatus", 1);

                    // The time is formatted as text in the device's default time zone and locale.
                    JsonUtil.putString(data, "reportTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    JsonUtil.putString(data, "repairArea", area.getOid());      //区域
                    JsonUtil.putString(data, "toilet", area.getToilet().getOid());   //卫生间
                    JsonUtil.putString(data, "repairDevice", selectedEquipment.getOid()); //设施
                    JsonUtil.putString(data, "repairFailure", selectedFault.getOid());  //故障
                    JsonUtil.putString(data, "repairUnit", selectedFault.getUnit());
                    // The reporting user is the staffOid stored in preferences, or the empty
                    // default if none was stored.
                    JsonUtil.putString(data, "gestor", PrefsUtils.getStringPref(ReportFixActivity.this, "staffOid", ""));  //当前用户

                    CreateVOBean vo = new CreateVOBean();
                    // The reply goes to resultHandler, whose CreateVOBean branch shows the success
                    // toast and closes the screen.
                    ApiRequests.saveVO("ToiletRepair", data, vo, ReportFixActivity.this, resultHandler);
                }
            }

            @Override
            public void onNetworkError(Message msg) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Android accepts requestWindowFeature only before the content view is set; this call
        // hides the title bar, and the flags make the window fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_report_fix;
    }

    //根据设施查询故障Query
    public void getSettingFault(String oid) {
        // Emptying the list first removes the previous equipment's faults from view while the new
        // query is pending.
        faults.clear();
        faultAdapter.notifyDataSetChanged();
        JSONObject cond = new JSONObject();
        JsonUtil.putString(cond, "equipment", oid);
        // Each query carries its equipment's oid, which its reply keeps.
        faultResult = new EquipmentFaultListInfoBean();
        faultResult.tag = oid;
        ApiRequests.findDataListByCond(this, "EquipmentFailureQuery",
                1, Integer.MAX_VALUE, cond, faultResult, resultHandler);
    }

    //根据区域获取设施
    public void getSettings(ToiletAreaListInfoBean.ToiletAreaBean bean) {
        JSONObject cond = new JSONObject();
        // The condition uses the area's type, not its oid.
        JsonUtil.putString(cond, "area", bean.getType());
        ApiRequests.findDataListByCond(this, "AreaEquipmentQuery",
                1, Integer.MAX_VALUE, cond, equipmentResult, resultHandler);
    }

    @Override
    protected void initView() {

        area = (ToiletAreaListInfoBean.ToiletAreaBean) getIntent().getSerializableExtra("area");

        //view初始化
        imageUrl = "";

        if (area.getImage() != null) {
            // Example: protocol P, base B and image "f.jpg:rest" give P + B + "/f.jpg".
            imageUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/" + area.getImage().split(":")[0];
        }
        // The image is loaded as a bitmap, cropped to fill, and sized to 500 by 500 dp converted
        // to pixels.
        Glide.with(this).load(imageUrl).asBitmap().centerCrop().override(DensityUtils.dp2px(this, 500), DensityUtils.dp2px(this, 500)).into(settingIv);
        settingTv.setText("区域：" + area.getCode());

        // 设备 故障
        settingRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        settingAdapter = new BaseRecyclerAdapter2<ToiletEquipmentListInfoBean.ToiletEquipmentBean>(this, R.layout.layout_fault_item, equipments) {
            @Override
            protected void convert(RecyclerViewHolder holder, ToiletEquipmentListInfoBean.ToiletEquipmentBean bean, int position) {
                // "" is used when no equipment is chosen so that equals can be called without a
                // null check; the icon and the checkbox both follow the same match.
                String selectedOid = selectedEquipment != null ? selectedEquipment.getOid() : "";
                holder.setImageResource(R.id.iconIv, selectedOid.equals(bean.getOid()) ? R.mipmap.item_single : R.mipmap.item_single_un);
                holder.setChecked(R.id.checkbox, selectedOid.equals(bean.getOid()));
                holder.setText(R.id.checkbox, bean.getName());
            }
        };
        settingAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
                // A new equipment makes the old fault choice invalid, so the fault is cleared and
                // every row is redrawn before the fault query starts.
                selectedEquipment = equipments.get(pos);
                selectedFault = null;
                settingAdapter.notifyDataSetChanged();
                getSettingFault(selectedEquipment.getOid());   //查询故障
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });
        settingRv.setAdapter(settingAdapter);


        //故障
        faultRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        faultAdapter = new BaseRecyclerAdapter2<EquipmentFaultListInfoBean.EquipmentFaultBean>(this, R.layout.layout_fault_item, faults) {
            @Override
            protected void convert(RecyclerViewHolder holder, EquipmentFaultListInfoBean.EquipmentFaultBean bean, int position) {
                String selectedOid = selectedFault != null ? selectedFault.getOid() : "";
                holder.setImageResource(R.id.iconIv, selectedOid.equals(bean.getOid()) ? R.mipmap.item_single : R.mipmap.item_single_un);
                holder.setChecked(R.id.checkbox, selectedOid.equals(bean.getOid()));
                holder.setText(R.id.checkbox, bean.getName());
            }
        };
        faultRv.setAdapter(faultAdapter);

        //故障监听器
        faultAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int pos) {
                // Selecting a fault only redraws the rows; nothing is sent until report is tapped.
                selectedFault = faults.get(pos);
                faultAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });

        // This runs after both adapters exist, since the reply calls
        // settingAdapter.notifyDataSetChanged.
        getSettings(area);   //读取设施数据

        imageAdapter = new ImageAdapter(images, this, false);
        imageAdapter.setShowAddItem(true);
        CallbackListener imageCallback = new CallbackListener() {
            @Override
            public void onResult(List<String> ss) {
                super.onResult(ss);
                // Each path becomes a local file item, and an item already in images, as judged by
                // RecyclerImageBean.equals, is skipped.
                for (String path : ss) {
                    RecyclerImageBean item = new RecyclerImageBean();
                    item.setImgFullName(path);
                    item.setImgName(path);
                    item.setFile(true);
                    if (!images.contains(item)) {
                        images.add(item);
                    }
                }
                imageAdapter.notifyDataSetChanged();
            }
        };
        ViewUtils.setupDraggableList(imageRecycler, imageAdapter, 1, this, imageCallback, null);
    }
}
