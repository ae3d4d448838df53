/*
 * Shows a repair form whose fields come from the server, lets the user fill them in and submits
 * it. initView reads the title, the item and the class code from the intent, sets up the list and
 * the choice dialog, and requests the initial form. The handler then keeps only the visible fields
 * in items and refreshes the adapter. Tapping a row reaches onClick, which opens a choice dialog,
 * a date picker or a map screen depending on the field's UI type. Each of these writes back into
 * currentItem and valueTextView. The right title button runs save, which checks required fields,
 * uploads image fields one after another and then sends jsonParams; a CreateVOBean reply closes
 * the screen.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.OnFinishListener;
import app.base.ui.listener.OnMyItemClickListener;
import app.base.ui.listener.ItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.InitDataAdapter;
import com.ellelix.collaboration.adapter.InitDataAdapter2;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ReviewTabBuilder;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.bean.MobileRepairListBean;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileRepairActivity extends Base2Activity implements ItemClickListener {
	@BindView(R.id.title_left)
	TextView titleLeft;
	@BindView(R.id.title_leftlinear)
	AutoLinearLayout titleLeftlinear;
	@BindView(R.id.title_Text)
	TextView titleText;
	@BindView(R.id.title_right)
	TextView titleRight;
	@BindView(R.id.title_rightlinear)
	AutoLinearLayout titleRightlinear;
	@BindView(R.id.titleLine)
	View titleLine;
	@BindView(R.id.listRecycler)
	RecyclerView listRecycler;
	@BindView(R.id.containerLinear)
	LinearLayout containerLinear;
	@BindView(R.id.nestedScrollView)
	NestedScrollView nestedScrollView;
	@BindView(R.id.numberProgress)
	RoundProgressBar numberProgress;
	@BindView(R.id.numberCount)
	TextView numberCount;
	private View progressLinear = null; //进度框
	private View progressNumberLinear = null; //进度框
	/**
	 * Holds visible fields only, so positions here match adapter positions.
	 */
	private List<InitDataBean> items = new ArrayList<>();
	private InitDataAdapter adapter;
	/**
	 * Replaced by the server reply in onSuccess. save reads the oid of its result.
	 */
	private InitListDataBean initListData = new InitListDataBean(); //初始数据绑定的对象
	/**
	 * Selects which parameter initView sends to createVO and which class saveVO writes.
	 */
	private String classCode = "PresentationRepairRegister";
	/**
	 * Its oid is sent when the class code is PresentationRepairHandle or
	 * PresentationRepairDispatch.
	 */
	MobileRepairListBean.MobileRepairBean repairBean = null;
	private CreateVOBean createBean = new CreateVOBean();
	private JSONObject jsonParams = null; //保存的入参
	/**
	 * currentItem is set by the last row tap. The picker listener, the date picker and
	 * onActivityResult all write into it.
	 */
	private InitDataBean currentItem;
	private SearchListDialog picker;

	/**
	 * Set together with currentItem in onClick, so a chosen value shows on the row that was
	 * tapped.
	 */
	private TextView valueTextView;  //当前value显示控件
	private KeyValueBean selectedKeyValue;
	private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> literalList;
	private List<BaseDataInfoBean.DataListBean> dataList;
	/**
	 * Rebuilt on each save. uploadFiles walks it by uploadIndex.
	 */
	private ArrayList<InitDataBean> imageFields = null;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mobile_repair;
	}

	@Override
	protected void initView() {
		final String title = getIntent().getStringExtra("title");
		titleText.setText(title);
		repairBean = (MobileRepairListBean.MobileRepairBean) getIntent().getSerializableExtra("item");
		classCode = getIntent().getStringExtra("classCode");

		titleRightlinear.setVisibility(View.VISIBLE);
		// The right title button becomes the submit action; onViewClicked routes it to save.
		titleRight.setText("提交");

		progressLinear = findViewById(R.id.progressLinear);
		progressNumberLinear = findViewById(R.id.progressNumberLinear);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		// Auto-measure lets the list size itself to its content.
		layoutManager.setAutoMeasureEnabled(true);
		layoutManager.setSmoothScrollbarEnabled(true); //顺滑
		listRecycler.setLayoutManager(layoutManager);
		adapter = new InitDataAdapter(items, this);
		listRecycler.setAdapter(adapter);
		// Row taps call back into onClick.
		adapter.setItemClickListener(this);
		handler.setLoadingView(progressLinear);

		progressLinear.setVisibility(View.VISIBLE);

		picker = new SearchListDialog(this);
		picker.setItemClickListener(new OnMyItemClickListener() {
			@Override
			public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The id l is used as an index into keyValues, which setValueDialog fills in
				// source order. The key becomes the stored value and the text becomes valueString.
				// For example, choosing a literal with id 7 stores "7" and shows its name.
				selectedKeyValue = keyValues.get((int) l);
				valueTextView.setText(selectedKeyValue.getValue());
				currentItem.getAddInfo().setValueString(selectedKeyValue.getValue());
				currentItem.getAddInfo().setValue(selectedKeyValue.getKey());
			}
		});



		{
			JSONObject param = new JSONObject();
			// A handle request carries presentationRepairRegister and a dispatch request carries
			// presentationRepair, both set to the item's oid. Any other class code gets the staff
			// name from preferences and the current time.
			if ("PresentationRepairHandle".equals(classCode)) {
				JsonUtil.putString(param, "presentationRepairRegister", repairBean.getOid());
			}else if ("PresentationRepairDispatch".equals(classCode)){
				JsonUtil.putString(param, "presentationRepair", repairBean.getOid());
			}else {
				JsonUtil.putString(param, "registerMan", PrefsUtils.getStringPref(this, "staffname", ""));
				JsonUtil.putString(param, "registerDateTime", DatePickerUtil.dateTimeFormat.format(new Date()));
			}
			progressLinear.setVisibility(View.VISIBLE);
			// The reply arrives later in handler.onSuccess as an InitListDataBean.
			ApiRequests.createVO(classCode, param, initListData, this, handler);
		}
	}

	@Override
	protected void onViewReady() {

	}

	@Override
	public Handler bindHandler() {
		return handler;
	}

	/**
	 * Dispatches on the type of msg.obj: a save reply, the initial form, or option data for a
	 * single field.
	 */
	private BaseMessageHandler handler = new BaseMessageHandler() {
		@Override
		public void onSuccess(Message msg) {
			if (msg.obj instanceof CreateVOBean) { //保存成功
				finish();
				// Sets the shared ViewUtils.needRefresh flag as the screen closes.
				ViewUtils.needRefresh = true;
			} else if (msg.obj instanceof InitListDataBean) {
				initListData = (InitListDataBean) msg.obj;
				// Cleared before refilling, so a repeated load does not duplicate rows.
				items.clear();
				if (initListData.getResult().getAddInfo() != null && initListData.getResult().getAddInfo().getInitData() != null) {
					for (InitDataBean item : initListData.getResult().getAddInfo().getInitData()) {
						// Hidden fields never enter items, so save neither checks nor sends them.
						if (!item.getAddInfo().isHidden()) {
							items.add(item);
						}
					}
					ReviewTabBuilder.organizeItems(items, new HashMap<>(), new ArrayList<>(), MobileRepairActivity.this, this, true);
					adapter.notifyDataSetChanged();
				}
			} else if (msg.obj instanceof BaseDataInfoBean) {
				// Option replies carry the field they belong to in data.object.
				BaseDataInfoBean data = (BaseDataInfoBean) msg.obj;
				Object object = data.object;
				if (object instanceof InitDataBean) {
					InitDataBean item = (InitDataBean) object;
					// The field keeps the whole reply as its value, and setValueDialog reads it
					// from there later.
					item.setValue(data);
					// An optional field gets a blank entry at position 0, so its choices start
					// with an empty one. For example, [A, B] becomes [blank, A, B]. Because of the
					// else-if, such a field is not given a default.
					if (item.getMproperty().isNullity()&&data.getResult().getDataList()!=null){
						data.getResult().getDataList().add(0,new BaseDataInfoBean.DataListBean());
					}else if ("RadioButton".equals(item.getUiType())) {
						dataList= data.getResult().getDataList();
						//默认选中第一个值
						if (dataList != null &&dataList.size() > 0 && TextUtils.isEmpty(item.getAddInfo().getValue())) {
							item.getAddInfo().setValueString(dataList.get(0).getName());
							item.getAddInfo().setValue(dataList.get(0).getOid());
							if (items.contains(item)){
								int index = items.indexOf(item);
								adapter.notifyItemChanged(index);
							}
						}
					}
				}
			}
		}

		@Override
		public void onNetworkError(Message msg) {
		}
	};

	@Override
	public void onClick(View view, int position) {
		ViewUtils.hideKeyboard(view, this);
		// Each row view carries its field and widgets as tags keyed by these ids.
		currentItem = (InitDataBean) view.getTag(R.layout.customer_add_item);
		valueTextView = (TextView) view.getTag(R.id.valueTv);
		TextView editText = (TextView) view.getTag(R.id.valueEt);
		ImageView imageView = (ImageView) view.getTag(R.id.imageIv);
		CheckBox checkBox = (CheckBox) view.getTag(R.id.checkBox);

		LogUtils.warn("点击的是" + currentItem.getMproperty().getName(), "类型" + currentItem.getUiType() + "--" + (int) currentItem.getMuicomponentTypeCon());

		if ("RadioButton".equals(currentItem.getUiType())) { //单选按钮
			// Builds keyValues from the field's value before showing them, so the picker's indexes
			// line up with the list.
			setValueDialog(currentItem.getValue(), currentItem);
			picker.showKeyValueItems(keyValues);
		} else if ("Date".equals(currentItem.getUiType())) {
			// The listener writes the picked date into valueTextView and currentItem, down to the
			// minute.
			DatePickerUtil.showDateTimePicker(this, getSupportFragmentManager(),
					new InitDataAdapter2.DateSelectListener(valueTextView, currentItem, TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN));
		} else if ("Map".equals(currentItem.getUiType())) {
			Intent intent = new Intent(this, BaiduMapActivity.class);
			intent.putExtra("address", currentItem.getAddInfo().getValueString());
			// onActivityResult matches on request code 100.
			startActivityForResult(intent, 100);
		}
	}

	/**
	 * The map screen's address (request code 100) fills the map field last tapped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null intent gives a null address, which TextUtils.isEmpty treats as empty, so the
		// field is left as it was.
		String address = data == null ? null : data.getStringExtra("address");
		if (requestCode == 100 && !TextUtils.isEmpty(address)) {
			valueTextView.setText(address);
			currentItem.getAddInfo().setValueString(address);
			// A map field stores the address both as its value and as its display text.
			currentItem.getAddInfo().setValue(address);
		}
	}

	/**
	 * Left finishes the screen; right runs save.
	 */
	@OnClick({R.id.title_leftlinear, R.id.title_rightlinear})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.title_leftlinear:
				finish();
				break;
			case R.id.title_rightlinear:
				save();
				break;
		}
	}

	/**
	 * Position of the next image field to upload. Shared by save and uploadFiles, and reset to 0
	 * on each save.
	 */
	int uploadIndex = 0;

	public void save() {
		// Each run starts with fresh collections, so nothing from an earlier attempt is sent.
		imageFields = new ArrayList<>();
		jsonParams = new JSONObject();
		JsonUtil.putString(jsonParams, "oid", initListData.getResult().getOid());
		for (InitDataBean item : items) {
			//判断是否有必填项没填
			if (!item.getMproperty().isNullity() && TextUtils.isEmpty(item.getAddInfo().getValueString())) {
				// The first empty required field stops the save with a toast naming its tab and
				// field, and nothing is sent.
				ViewUtils.showToastText(item.getAddInfo().getTab() + "中的'" + item.getMproperty().getName() + "'字段不可空!", this);
				return;
			}
			//判断图片需要上传的
			if ("ImageMult".equals(item.getUiType())) { //多选图片
				imageFields.add(item);
			}
			// Stores each field's key, not its display text, under its property code. uploadFiles
			// later overwrites image fields with file names.
			JsonUtil.putString(jsonParams, item.getMproperty().getCode(), item.getAddInfo().getValue());
		}
		if (imageFields.isEmpty()) {
			LogUtils.warn("info", jsonParams.toString());
			progressLinear.setVisibility(View.VISIBLE); //显示进度
			ApiRequests.saveVO(classCode, jsonParams, createBean, this, handler);
		} else {
			//先上传图片,然后把上传结果存到jsonParams中,调用save接口保存
			JSONArray fileFields = new JSONArray();
			for (InitDataBean initDataBean : imageFields) {
				fileFields.put(initDataBean.getMproperty().getCode());
			}
			JSONObject addInfo = new JSONObject();
			JsonUtil.putArray(addInfo, "fileFields", fileFields);
			JsonUtil.putObject(jsonParams, "addInfo", addInfo);
			uploadIndex = 0;
			// Any marker other than the completion one calls uploadFiles again with this same
			// listener, so fields upload strictly one at a time. The completion marker sends
			// jsonParams, which by then holds the file names.
			ItemSelectListener listener = new ItemSelectListener() {
				@Override
				public void onItemSelect(int position, Object obj) {
					if ("上传完成".equals(obj)) {
						LogUtils.warn("info", jsonParams.toString());
						progressLinear.setVisibility(View.VISIBLE); //显示进度
						ApiRequests.saveVO(classCode, jsonParams, createBean, MobileRepairActivity.this, handler);
					} else {
						uploadFiles(imageFields, jsonParams, this);
					}
				}
			};
			uploadFiles(imageFields, jsonParams, listener);
		}
	}

	/**
	 * Rebuilds keyValues from an enumeration (key = literal id) or from option data (key = oid,
	 * with a null oid becoming ""). Order is kept, so list position equals the index the picker
	 * uses. Any other type leaves the list empty.
	 */
	public void setValueDialog(Object data, InitDataBean currentItem) {
		keyValues.clear();
		if (data instanceof InitDataBean.MenumerationTypeBean) {
			literalList = ((InitDataBean.MenumerationTypeBean) data).getMenumerationLiteralList();
			if (literalList != null && literalList.size() > 0) {
				for (int i = 0; i < literalList.size(); i++) {
					selectedKeyValue = new KeyValueBean();
					selectedKeyValue.setKey(literalList.get(i).getId() + "");
					selectedKeyValue.setValue(literalList.get(i).getName());
					keyValues.add(selectedKeyValue);
				}
			}
		} else if (data instanceof BaseDataInfoBean) {
			dataList = ((BaseDataInfoBean) data).getResult().getDataList();
			if (dataList != null && dataList.size() > 0) {
				for (int i = 0; i < dataList.size(); i++) {
					selectedKeyValue = new KeyValueBean();
					selectedKeyValue.setKey(dataList.get(i).getOid() == null ? "" : dataList.get(i).getOid() + "");
					selectedKeyValue.setValue(dataList.get(i).getName());
					keyValues.add(selectedKeyValue);
				}
			}
		}
	}

	/**
	 * Takes the field at uploadIndex and increments the index before uploading, so the check after
	 * it compares against how many fields are done. With two fields, the first call moves 0 to 1
	 * and asks for the next field; the second call moves 1 to 2 and reports completion.
	 * imageFields must not be empty.
	 */
	public void uploadFiles(final ArrayList<InitDataBean> imageFields, final JSONObject jsonParams, ItemSelectListener listener) {
		final InitDataBean initDataBean = imageFields.get(uploadIndex);
		// The picked images are read from the field's addInfo under "images".
		List images = (List) initDataBean.getAddInfo().get("images");
		uploadIndex++;
		if (images != null && images.size() > 0) {
			ApiRequests.uploadImageListWithViews(images, numberProgress,progressNumberLinear,numberCount,progressLinear, this,new OnFinishListener() {
				@Override
				public void onfinish(List<String> filenames) {
					StringBuilder sb = new StringBuilder();
					for (String filename : filenames) {
						sb.append(filename).append(",");
					}
					// File names are joined with commas and the trailing comma is dropped. For
					// example, ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg", and an empty list becomes
					// "".
					JsonUtil.putString(jsonParams, initDataBean.getMproperty().getCode(), sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
					if (uploadIndex >= imageFields.size()) {
						listener.onItemSelect(1, "上传完成");
					} else {
						listener.onItemSelect(1, "上传下一个");
					}
				}
			});
		} else {
			// A field with no images skips the upload and keeps the value that save stored.
			if (uploadIndex >= imageFields.size()) {
				listener.onItemSelect(1, "上传完成");
			} else {
				listener.onItemSelect(1, "上传下一个");
			}
		}

	}

	/**
	 * Filled by setValueDialog and read by index in the picker listener.
	 */
	private List<KeyValueBean> keyValues = new ArrayList<>();
}
