/*
 * Edits the list of staff an item is forwarded to and submits it. onCreate reads the item's oid
 * from the intent and loads its current forward list. Staff picked in StaffQueryActivity are
 * appended, and swipe-to-delete removes entries not yet handled. staffList is what the adapter
 * shows and oidList records the oids already listed, so the same person is not added twice.
 * Confirm posts only unhandled staff and, on success, sets ViewUtils.needRefresh and closes.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.StaffSelectAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ForwardInfoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.SubmitResultBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.ellelix.collaboration.weight.swipe.SwipeMenu;
import com.ellelix.collaboration.weight.swipe.SwipeMenuCreator;
import com.ellelix.collaboration.weight.swipe.SwipeMenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**转发页面
 */
public class ForwardActivity extends BaseActivity implements View.OnClickListener,
        RefreshSwipeMenuListView.SwipeMenuItemClickListener{
    private TextView titleText;
    private TextView rightText;
    private View backButton;
    private View rightButton;
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray serviceParams;
    private String requestUrl;
    private Bundle extras;
    private String oid;
    private View progressView;
    private RefreshSwipeMenuListView staffListView;
    private StaffSelectAdapter staffAdapter;
    private List<StaffBean> staffs;
    /**
     * Backing list of staffAdapter. It is always changed in place so the adapter keeps the same
     * instance.
     */
    private List<StaffBean> staffList=new ArrayList<>();
    private final SubmitResultBean submitResult=new SubmitResultBean();
    /**
     * Oids already listed, checked before a picked staff is added. It gains oids on load and on
     * add and loses one on delete.
     */
    private List<String> oidList=new ArrayList<>();
    /**
     * Starts as the same object as submitResult and is replaced by the parsed bean after a submit
     * response.
     */
    private SubmitResultBean forwardResult=submitResult;
    private ForwardInfoBean forwardInfo=new ForwardInfoBean();
    private Handler messageHandler=new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                // Status 1 is success. Any other status shows the first entry of the result list.
                if (msg.obj instanceof SubmitResultBean) {
                    forwardResult=(SubmitResultBean)msg.obj;
                    if (forwardResult.getStatus()==1){
                        ViewUtils.showToastText("转发成功!",ForwardActivity.this);
                        ViewUtils.needRefresh =true;
                        finish();
                    }else {
                        ViewUtils.showToastText(forwardResult.getResult().get(0).toString(),ForwardActivity.this);
                    }
                }

                if (msg.obj instanceof ForwardInfoBean) {
                    forwardInfo=(ForwardInfoBean)msg.obj;
                    if (forwardInfo.getResult()!=null) {
                        // Server staff replace the shown list and their oids are added to oidList.
                        // oidList is not cleared here, so oids from earlier loads stay.
                        staffs=forwardInfo.getResult().getStaffs();
                        if (staffs!=null){
                            staffList.clear();
                            staffList.addAll(staffs);
                            for (StaffBean staff:staffs) {
                                if (!oidList.contains(staff.getOid())) {
                                    oidList.add(staff.getOid());
                                }
                            }
                            staffAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if(msg.arg1==ResponseCallback.FAILURE){
                ViewUtils.showToastResource(R.string.internet_error, ForwardActivity.this);
            }
        }
    };
    private View addButton;


    private void initView() {
        progressView=findViewById(R.id.forward_progress);
        backButton=findViewById(R.id.title_leftlinear);
        rightButton=findViewById(R.id.title_rightlinear);
        addButton=findViewById(R.id.forward_add);
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        rightText=findViewById(R.id.title_right);
        titleText=findViewById(R.id.title_Text);
        rightText.setText(R.string.sure);
        titleText.setText(R.string.forward_title);
        staffListView=findViewById(R.id.forward_list);
        staffListView.setListViewMode(3);
        staffAdapter=new StaffSelectAdapter(staffList,this);
        staffListView.setAdapter(staffAdapter);
        initMenu();
        staffListView.setOnMenuItemClickListener(this);
        // The empty view is shown while staffList has no entries.
        staffListView.setEmptyView(findViewById(R.id.dataEmpty));
    }

    /**
     * Loads the existing forward info for oid with the body {sessionID, serviceCode,
     * serviceParamList:[oid]}. The result arrives as a ForwardInfoBean.
     */
    private void loadForwardInfo(){
        try {
            requestParams=new RequestParams(requestUrl);
            requestJson=new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode","findEncyclicInfo");
            serviceParams =new JSONArray();
            serviceParams.put(oid);
            requestJson.put("serviceParamList", serviceParams);
            StringBody body=new StringBody(requestJson.toString(),"utf-8");
            requestParams.setRequestBody(body);
            requestParams.setAsJsonContent(true);
            LogUtils.warn(""+this.getClass(),serviceParams.toString());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams,forwardInfo,null,messageHandler);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every row gets a single red delete item 80dp wide, which is why onMenuItemClick reacts only
     * to index 0.
     */
    private void initMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(DensityUtils.dp2px(ForwardActivity.this,
                        80));
                deleteItem.setTitle(R.string.delete);
                deleteItem.setTitleSize(20);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        staffListView.setMenuCreator(creator);
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu,
                                int index) {
        if (index==0) {
            StaffBean staff=staffList.get(position);
            // Staff whose addInfo marks them handled cannot be removed. Any other staff is removed
            // from both staffList and oidList.
            if (staff.getAddInfo()!=null&&staff.getAddInfo().isHandled()){
                ViewUtils.showToastText("该人员已转发不可删除!", ForwardActivity.this);
            }else {
                staffList.remove(staff);
                oidList.remove(staff.getOid());
                staffAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * serviceParamList holds the item oid followed by an array of the oids of unhandled staff.
     * With staff A handled and B not, it becomes [oid, ["B"]].
     */
    private void submitForward(){
        try {
            requestParams=new RequestParams(requestUrl);
            requestJson=new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode","bizMailEncyclic");
            serviceParams =new JSONArray();
            JSONArray staffArray=new JSONArray();
            serviceParams.put(oid);
            for (StaffBean staff:staffList) {
                if (staff.getAddInfo()!=null&&staff.getAddInfo().isHandled()) {
                    continue;
                }
                staffArray.put(staff.getOid());
            }
            serviceParams.put(staffArray);
            requestJson.put("serviceParamList", serviceParams);
            StringBody body=new StringBody(requestJson.toString(),"utf-8");
            requestParams.setRequestBody(body);
            requestParams.setAsJsonContent(true);
            LogUtils.warn(""+this.getClass(),serviceParams.toString());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams,forwardResult,null,messageHandler);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        BaseApplication.addActivity(this);
        requestUrl= ApiConfig.protocol+PrefsUtils.getBaseUrl(this)+"/ws/wadl/message/invoke";
        initView();
        // Extras are read after initView. Without them no oid is set and nothing is loaded.
        extras=getIntent().getExtras();
        if (extras!=null) {
            oid=extras.getString("oid");
            loadForwardInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // Only staff that submitForward sends count toward this check.
                boolean hasPending=false;
                if (staffList!=null) {
                    for (StaffBean staff:staffList) {
                        if (staff.getAddInfo()==null||!staff.getAddInfo().isHandled()) {
                            hasPending=true;
                        }
                    }
                }
                // Submits only when at least one listed staff is unhandled; otherwise a toast says
                // the list cannot be empty.
                if (hasPending) {
                    submitForward();
                }else {
                    ViewUtils.showToastText("转发列表不能为空!",this);
                }
                break;
            case R.id.forward_add:
                // Opens the staff picker with a fixed struId. The selection comes back through
                // onActivityResult.
                Intent intent=new Intent(this,StaffQueryActivity.class);
                intent.putExtra("struId", "008210051003");
                startActivityForResult(intent,100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only resultCode 200 with data, whatever the request code. Picked staff are
        // appended only if their oid is new: with A already listed, picking A and C adds only C.
        if (resultCode==200&&data!=null){
            extras=data.getExtras();
            if (extras!=null) {
                staffs=(List<StaffBean>) extras.getSerializable("list");
                for (StaffBean staff:staffs) {
                    if (!oidList.contains(staff.getOid())) {
                        oidList.add(staff.getOid());
                        staffList.add(staff);
                    }
                }
                staffAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public Handler bindHandler() {
        return messageHandler;
    }
}
