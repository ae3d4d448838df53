/*
 * Lets the user send an urge on a job passed in the intent as "job", optionally copying it to
 * chosen staff. onCreate builds the shared endpoint url and posts createValueObject. The handler
 * stores the returned draft oid in urgeOid and shows its cc persons. The staff picker can replace
 * ccPersons through onActivityResult. Confirming posts saveValueObject with urgeOid, the remark
 * and the cc oids, and a status of 1 closes the screen. Both requests reuse the same request and
 * payload fields, and only urgeOid ties the save to the earlier init response.
 */
package com.ellelix.collaboration.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.HBResultBean;
import com.ellelix.collaboration.bean.JobDetailInfoBean;
import com.ellelix.collaboration.bean.UrgeInitBean;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class JobUrgeActivity extends BaseActivity implements OnClickListener {
	private View leftLinearView;
	private View rightLinearView;
	private TextView rightText;
	private TextView titleText;

	private EditText remarkText;
	private TextView ccName;
	private TextView urgeAddCc;
	private Intent staffIntent;
	/**
	 * Null until the init response lists cc persons or the picker returns a list; whichever comes
	 * last replaces it whole, and null means no ccPerson key is sent.
	 */
	private List<BaseVO> ccPersons;
	private Bundle extras;
	
	private String remark;
	private JobDetailInfoBean.ResultBean.ValueObjectBean job;
	private View progressView;
	private UrgeInitBean urgeInit;
	/**
	 * Oid of the draft returned by the init request; submitUrge refuses to post while it is null,
	 * such as before that response arrives or when it had no value object.
	 */
	private String urgeOid;
	private String url;
	/**
	 * request, payload, paramList and paramObject are rebuilt on every call, so they only ever
	 * hold the latest request.
	 */
	private RequestParams request;
	private JSONObject payload;
	private JSONArray paramList;
	private JSONObject paramObject;

	public JobUrgeActivity() {
		// Gives requestUrgeInit a non-null instance to pass to BaseApplication.POST before any
		// response exists.
		urgeInit = new UrgeInitBean();
	}

	private void initView() {
		progressView = findViewById(R.id.urge_progress);

		leftLinearView = findViewById(R.id.title_leftlinear);
		leftLinearView.setOnClickListener(this);
		rightLinearView = findViewById(R.id.title_rightlinear);
		rightLinearView.setOnClickListener(this);
		rightText = (TextView) findViewById(R.id.title_right);
		rightText.setText(R.string.sure);
		titleText = (TextView) findViewById(R.id.title_Text);
		titleText.setText(R.string.urge_title);
		remarkText = (EditText) findViewById(R.id.joburge_etContent);
		remarkText.setSelection(remarkText.getText().length());// 设置坐标位置在最后
		ccName = (TextView) findViewById(R.id.urge_Ccname);
		urgeAddCc = (TextView) findViewById(R.id.urge_addCc);
		urgeAddCc.setOnClickListener(this);
	}

	/**
	 * Every reply hides the spinner first. Under SUCCESS the type of msg.obj tells which call
	 * answered: UrgeInitBean comes from the init request, HBResultBean from the save, and
	 * ErrorInfoBean is an error body from either.
	 */
	private Handler handler = new BaseMessageHandler() {

		@Override
		public void onSuccess(Message msg) {
			progressView.setVisibility(View.GONE);
			switch (msg.arg1) {
			case ResponseCallback.SUCCESS:
				if (msg.obj instanceof UrgeInitBean) {
					urgeInit = (UrgeInitBean) msg.obj;
					if (urgeInit.getResult() != null) {
						urgeValueObject = urgeInit.getResult().getValueObject();
						if (urgeValueObject != null) {
							urgeOid = urgeValueObject.getOid();
						}
					}
					// Copies only oid and name into fresh BaseVO objects, so ccPersons holds the
					// same shape as a list returned by the picker.
					if (urgeInit.getResult() != null && urgeInit.getResult().getValueObject() != null
							&& urgeInit.getResult().getValueObject().getCcPerson() != null) {
						ccPersons = new ArrayList<BaseVO>();
						for (BaseVO ccPerson : urgeInit.getResult().getValueObject().getCcPerson()) {
							ccPersons.add(new BaseVO(ccPerson.getOid(), ccPerson.getName()));
						}

						if (ccPersons != null && ccPersons.size() > 0) {
							StringBuilder sb = new StringBuilder();
							for (BaseVO person : ccPersons) {
								sb.append(person.getName()).append(",");
							}
							// Drops the trailing comma: names A and B build "A,B," and show "A,B".
							ccName.setText(sb.substring(0, sb.length() - 1));
						}
					}
				}
				if (msg.obj instanceof HBResultBean) {
					// 催办提交成功
					saveResult = (HBResultBean) msg.obj;
					// Only status 1 closes the screen; any other status leaves it open without a
					// message.
					if (saveResult.getStatus() == 1) {
						finish();
					}
				}
				if (msg.obj instanceof ErrorInfoBean) {
					ErrorInfoBean eib = ((ErrorInfoBean) msg.obj);
					// Shows the first entry of the error list, and falls back to the first result
					// entry when the error list is null or empty.
					if (eib.getError() != null && eib.getError().size() > 0) {
						ViewUtils.showToastText(eib.getError().get(0), JobUrgeActivity.this);
					} else {
						ViewUtils.showToastText(eib.getResult().get(0), JobUrgeActivity.this);
					}
				}
				break;
			case ResponseCallback.FAILURE:
				ViewUtils.showToastResource(R.string.internet_error, JobUrgeActivity.this);
				break;
			}
		}
	};

	/**
	 * Although declared after the handler, this is set at construction and is passed to POST by
	 * submitUrge.
	 */
	private HBResultBean saveResult = new HBResultBean();
	private UrgeInitBean.ResultBean.ValueObjectBean urgeValueObject;

	@Override
	public Handler bindHandler() {
		return handler;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 200 with data counts; the request code is not checked.
		if (resultCode == 200 && data != null) {
			extras = data.getExtras();
			if (extras != null) {
				// The picked list replaces the server's cc persons. An empty list clears them and
				// the label text.
				ccPersons = (List<BaseVO>) extras.getSerializable("list");
				if (ccPersons != null && ccPersons.size() > 0) {
					StringBuilder sb = new StringBuilder();
					for (BaseVO user : ccPersons) {
						sb.append(user.getName()).append(",");
					}
					ccName.setText(sb.substring(0, sb.length() - 1));
				} else {
					ccName.setText("");
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_leftlinear:
			finish();
			break;
		case R.id.urge_addCc:// 抄送人
			staffIntent = new Intent(this, StaffQueryActivity.class);
			staffIntent.putExtra("struId", "00821001");// FIXME 组织结构写死
			startActivityForResult(staffIntent, 100);
			break;
		case R.id.title_rightlinear:
			// 提交
			submitUrge();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_urge);
		BaseApplication.addActivity(this);
		// Both requests go to this one endpoint and differ only in serviceCode, so it must be
		// built before either request is made.
		url = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
		job = (JobDetailInfoBean.ResultBean.ValueObjectBean) getIntent().getSerializableExtra("job");
		initView();
		// initView runs first so the views exist; without a job the screen closes and no request
		// is sent.
		if (job == null) {
			finish();
		} else {
			requestUrgeInit(job.getTaskSingleOid(), job.getOid());
		}

	}

	/**
	 * Posts {"sessionID", "serviceCode":"createValueObject", "serviceParamList":["TaskDivision",
	 * {taskSingleOid, taskOid}]}. A JSON error before the POST is only printed, and the spinner
	 * stays hidden.
	 */
	private void requestUrgeInit(String taskSingleOid, String taskOid) {
		try {
			request = new RequestParams(url);
			payload = new JSONObject();
			payload.put("sessionID", PrefsUtils.getUserId(this));
			payload.put("serviceCode", "createValueObject");
			paramList = new JSONArray();
			paramList.put("TaskDivision");
			paramObject = new JSONObject();
			paramObject.put("taskSingleOid", taskSingleOid);
			paramObject.put("taskOid", taskOid);
			paramList.put(paramObject);
			payload.put("serviceParamList", paramList);
			LogUtils.warn(getClass() + "", paramList.toString());
			request.setRequestBody(new StringBody(payload.toString(), "utf-8"));
			request.setAsJsonContent(true);
			progressView.setVisibility(View.VISIBLE);
			BaseApplication.POST(request, urgeInit, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void submitUrge() {
		try {
			request = new RequestParams(url);
			payload = new JSONObject();
			payload.put("sessionID", PrefsUtils.getUserId(this));
			payload.put("serviceCode", "saveValueObject");
			paramList = new JSONArray();
			paramList.put("TaskDivision");
			paramObject = new JSONObject();
			// Checked before the remark is read or the spinner is shown, so an early tap only
			// shows a toast.
			if (urgeOid == null) {
				ViewUtils.showToastText("催办单创建失败!", this);
				return;
			}
			paramObject.put("oid", urgeOid);
			remark = remarkText.getText().toString();
			paramObject.put("remark", remark);
			// Sends only each person's oid. An empty list sends an empty array, and null leaves
			// out the ccPerson key.
			if (ccPersons != null) {
				JSONArray ccPersonArray = new JSONArray();
				JSONObject ccPersonObj;
				for (BaseVO person : ccPersons) {
					ccPersonObj = new JSONObject();
					ccPersonObj.put("oid", person.getOid());
					ccPersonArray.put(ccPersonObj);
				}
				paramObject.put("ccPerson", ccPersonArray);
			}
			paramList.put(paramObject);
			payload.put("serviceParamList", paramList);
			LogUtils.warn(getClass()+"", paramList.toString());
			request.setRequestBody(new StringBody(payload.toString(), "utf-8"));
			request.setAsJsonContent(true);
			progressView.setVisibility(View.VISIBLE);
			BaseApplication.POST(request, saveResult, new ErrorInfoBean(), handler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
