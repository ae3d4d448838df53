/*
 * Builds the user profile tab. onCreateView reads the cached user, menu and version objects, and
 * initView shows or hides rows according to them. onResume asks the server for workflow counts and
 * refreshes the photo. Count requests go through queryCount, which fills the shared mailCount
 * holder and reports to the handler field, and the handler turns the pending count into the badge
 * on the my-job row. Row clicks open settings, user info, workflow, about, the dialer, the QR
 * scanner or a web view.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import qrcode.scan.core.handler.ScanHandler;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.YunKeWebViewActivity;
import com.ellelix.collaboration.activity.user.AboutActivity;
import com.ellelix.collaboration.activity.user.SettingActivity;
import com.ellelix.collaboration.activity.user.UserInfoActivity;
import com.ellelix.collaboration.activity.user.WorkflowActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.MailCountBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.bean.VersionBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.IconFontUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PhoneCallHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.QrScanner;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.MsgView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFragment extends BaseFragment implements View.OnClickListener{
	private Context context;
	private View rootView;
	//标题栏TextView
	private TextView titleText,titleLeft,titleRight;
	private View settingView,myJobView,aboutView,scanView;
	private MsgView newVersionView;
	/**
	 * Request payload for queryCount: the query name followed by one condition object. It is
	 * rebuilt on every call.
	 */
	private JSONArray queryParams;
	private JSONObject queryCondition;
	private TextView telText,nameText,companyText,jobText,myJobCountText;
	private ImageView photoView;
	private UserBean user;
	/**
	 * Result holder passed to each count request. Its tag records which count was asked for, and
	 * the handler replaces it with the returned object.
	 */
	private MailCountBean mailCount = new MailCountBean();
	private View titleRightLinear;
	private HashMap<String, MenuBean> menus;
	private VersionBean version;

	private MenuBean menu;
	/**
	 * Pending count shown on the my-job badge. onResume resets it to 0 before new counts arrive.
	 */
	private int unreadCount;
	private String yunkeUrl;

	/**
	 * Maps option to a tag and an auditStatus. For example, option 3 sets tag "我发起" and sends
	 * ["WfBizMailQuery", {"auditStatus":"3"}] to findDataListCountsByCond. An option outside 1 to
	 * 3 keeps the previous tag.
	 */
	private void queryCount(int option){
		try {
			switch (option) {
				case 1:
					mailCount.tag = "待办";
					break;
				case 2:
					mailCount.tag = "已办理";
					break;
				case 3:
					mailCount.tag = "我发起";
					break;
			}
			queryParams=new JSONArray();
			queryParams.put("WfBizMailQuery");
			queryCondition=new JSONObject();
			queryCondition.put("auditStatus", option+"");
			queryParams.put(queryCondition);
			ApiRequests.invokeServiceWithDialog(getContext(), "findDataListCountsByCond",queryParams, mailCount,handler, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView(){
		titleText=(TextView)rootView.findViewById(R.id.title_Text);
		titleText.setText(R.string.user_title);
		titleRight=(TextView)rootView.findViewById(R.id.title_right);
		nameText=(TextView)rootView.findViewById(R.id.user_name);
		companyText=(TextView)rootView.findViewById(R.id.user_company);
		jobText=(TextView)rootView.findViewById(R.id.user_jobTv);
		myJobCountText=(TextView)rootView.findViewById(R.id.user_myjob_count);
		titleLeft=(TextView)rootView.findViewById(R.id.title_left);
		titleLeft.setBackgroundResource(R.mipmap.icon_scan);
		titleLeft.getLayoutParams().height= DensityUtils.dp2px(context, 20);
		titleLeft.getLayoutParams().width=DensityUtils.dp2px(context, 20);
		titleLeft.setOnClickListener(this);
		titleRight.setText(R.string.iconSetting);
		titleRight.setTextColor(getResources().getColor(R.color.white));
		telText=(TextView)rootView.findViewById(R.id.telTv);
		telText.setOnClickListener(this);
		IconFontUtils.applyIconFont(titleRight);
		titleRightLinear=rootView.findViewById(R.id.title_rightlinear);
		titleRightLinear.setOnClickListener(this);
		settingView=rootView.findViewById(R.id.user_setting);
		myJobView=rootView.findViewById(R.id.user_myjob);
		aboutView=rootView.findViewById(R.id.user_about);
		myJobView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		newVersionView=(MsgView)rootView.findViewById(R.id.newVersion);
		// The new-version badge appears only when a cached VersionBean with data exists.
		if(version==null||version.getData()==null){
			newVersionView.setVisibility(View.GONE);
		}else{
			newVersionView.setVisibility(View.VISIBLE);
		}
		photoView=(ImageView)rootView.findViewById(R.id.user_photo);
		if(null != user && null != user.getUserPicture()) {
			BaseApplication.bindPhoto(photoView, ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + ViewUtils.getImageFileName(user.getUserPicture()));
		}
		if (null != user && null != user.getStaff()) {
			nameText.setText(user.getStaff().getName());
			companyText.setText(user.getStaff().getCompany().getName());
		}

		// Each menu code gates one row. When a code is absent, that row keeps its layout state;
		// for example, the settings row then gets no click listener.
		if(menus!=null){
			menu=menus.get("008210051003");
			if(menu!=null){
				myJobView.setVisibility(View.VISIBLE);
				jobText.setText(menu.getName());
			}
			menu=menus.get("008210051002");
			if(menu!=null){
				settingView.setOnClickListener(this);
			}
		}
		// The about row is hidden when ApiConfig.packageName equals that value.
		if("com.ellelix.monkey".equals(ApiConfig.packageName)){
			aboutView.setVisibility(View.GONE);
		}
		scanView = rootView.findViewById(R.id.scanLinear);
		menu=menus.get("008210051004");
		if(menu!=null){
			scanView.setOnClickListener(this);
			scanView.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.scanLine).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.scanLine2).setVisibility(View.VISIBLE);
		}

		yunkeUrl = PrefsUtils.getStringPref(getContext(), "yunkeAppUrl", "");
		// The yunke row needs both a non-empty stored URL and its menu code. The URL gets the
		// staff name (empty when there is none) and the current time in milliseconds appended on
		// each initView call.
		if(!TextUtils.isEmpty(yunkeUrl)&&menus.get("008210051005")!=null) {
			rootView.findViewById(R.id.user_myyunkeline).setVisibility(View.VISIBLE);
			yunkeUrl = yunkeUrl+"&username="+(user!=null&&user.getStaff()!=null?user.getStaff().getName():"")+"&time="+System.currentTimeMillis();
			View mYunkeView = rootView.findViewById(R.id.user_myyunke);
			mYunkeView.setVisibility(View.VISIBLE);
			mYunkeView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent yunkeIntent = new Intent(getContext(), YunKeWebViewActivity.class);
					yunkeIntent.putExtra("url", yunkeUrl);
					startActivity(yunkeIntent);
				}
			});
		}

		//报表
		String baseUrl = PrefsUtils.getBaseUrl(getContext());
		String oid  = PrefsUtils.getUserId(getContext());
		String h5Url = ApiConfig.protocol + baseUrl + "/app/index.html?code="+oid+"&noReturn&state=app#/reportForms";
		LogUtils.warn("H5地址",h5Url);
	}
	private int dbCount=0;
	private int yblCount=0;
	private int wfqCount=0;

	@Override
	public Handler getHandler() {
		return this.handler;
	}
	/**
	 * Receives the results of the requests made by queryCount; getHandler returns this same
	 * instance.
	 */
	private Handler handler =new BaseMessageHandler(){
		@Override
		public void onSuccess(Message msg) {
			Object obj= msg.obj;
			if (obj instanceof MailCountBean){
				mailCount= (MailCountBean) obj;
				// Only a result tagged "待办" updates unreadCount. A result with any other tag just
				// re-applies the current value to the badge.
				if("待办".equals(mailCount.tag)){
					unreadCount =mailCount.getResult();
				}
				// Above zero, the badge shows the count padded with two spaces on each side, so 5
				// becomes "  5  ". At zero, the badge is hidden.
				if (unreadCount >0) {
					myJobCountText.setVisibility(View.VISIBLE);
					myJobCountText.setText("  " + unreadCount +"  ");
					AutoUtils.auto(myJobCountText);
				}else{
					myJobCountText.setVisibility(View.GONE);
					myJobCountText.setText("  " + unreadCount +"  ");
				}
			}
		}
		@Override
		public void onNetworkError(Message msg) {
			ViewUtils.showToastResource(R.string.internet_error, context);
		}
	};

	@Override
	public void onClick(View v) {
	    switch (v.getId()){
			case R.id.title_left:
			// The title-bar scan icon and the scan row share one action.
			case R.id.scanLinear:
				QrScanner.scanQrCode(context, new ScanHandler.ResultCallback() {
					@Override
					public void onResult(String str) {

					}
				});
				break;
			case R.id.telTv:
				// Dials whatever text the phone field currently shows.
				PhoneCallHelper.dialNumber(getContext(),telText.getText().toString());
				break;
			case R.id.title_rightlinear:
				startActivity(new Intent(context, SettingActivity.class));
				break;
			// The settings row opens UserInfoActivity, while the title-bar gear opens
			// SettingActivity.
			case R.id.user_setting:
				startActivity(new Intent(context, UserInfoActivity.class));
				break;
            case R.id.user_myjob:
                Intent intent = new Intent(context, WorkflowActivity.class);
                intent.putExtra("dbCount", dbCount);
                intent.putExtra("yblCount", yblCount);
                intent.putExtra("wfqCount", wfqCount);
                startActivity(intent);
                break;
			case R.id.user_about:
				startActivity(new Intent(context, AboutActivity.class));
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context =getActivity();
		String url= ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke";
		rootView = inflater.inflate(R.layout.fragment_user, container,	false);
		// Loads the cached version, user and menus before initView, which reads them. When no
		// cached menu map exists, BaseApplication.twoMenus is used instead.
		version=(VersionBean) CacheUtils.readCachedObject("v.rim");
		user=(UserBean) CacheUtils.readCachedObject("m.rim");
		menus=(HashMap<String, MenuBean>) CacheUtils.readCachedObject("i.rim");
		if(menus==null){
			menus= BaseApplication.twoMenus;
		}
		initView();
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Resets the count, requests the pending count now and the initiated count 500 ms
			// later on the same handler.
			unreadCount =0;
			queryCount(1);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					queryCount(3);
				}
			},500);
			// Re-reads the cached user so a changed photo shows after returning. Any exception
			// here, including a missing user, is printed and skipped.
			user= (UserBean) CacheUtils.readCachedObject("m.rim");
			// Without a picture the empty path shows the default avatar.
			String picture = ViewUtils.getImageFileName(user.getUserPicture());
			BaseApplication.bindPhoto(photoView, TextUtils.isEmpty(picture) ? "" : ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + picture);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
