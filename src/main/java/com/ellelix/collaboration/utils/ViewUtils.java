/*
 * Static UI helpers shared by many screens: toasts, full-width filter popups dropped from an
 * anchor (date ranges, companies with departments or projects), company menus, image grids and the
 * full-screen image viewer, a draggable image list, cache clearing, version lookup and mapping a
 * Uri to a file path. Several helpers share static state that each call overwrites: the reused
 * toast, the company list and selected company of the pickers, and the date field being edited.
 * Image strings are parsed by one rule everywhere: comma-separated entries of the form name:label,
 * where everything up to the last backslash is dropped unless the entry starts with attachment.
 * The company pickers store the user's choice in preferences through PrefsUtils.
 */
package com.ellelix.collaboration.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.ShowImageActivity;
import com.ellelix.collaboration.adapter.CheckBoxListAdapter;
import com.ellelix.collaboration.adapter.CompanyAdapter;
import com.ellelix.collaboration.adapter.CompanyMenuAdapter;
import com.ellelix.collaboration.adapter.ImageAdapter;
import com.ellelix.collaboration.adapter.ImageGridAdapter;
import com.ellelix.collaboration.adapter.KeyValueCenterAdapter;
import com.ellelix.collaboration.adapter.MenuItemAdapter;
import com.ellelix.collaboration.adapter.PhotoAdapter;
import com.ellelix.collaboration.adapter.TagAdapter3;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.DialogGroupBean;
import com.ellelix.collaboration.bean.InitInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.weight.BasePopupWindow;
import com.ellelix.collaboration.weight.ExpandableDialog;
import com.zhy.autolayout.utils.AutoUtils;

import core.app.base.helper.ItemMoveCallback;
import core.app.base.helper.RecyclerTouchListener;
import app.base.core.common.ApiConfig;
import app.base.ui.listener.CallbackListener;
import app.base.common.listener.CheckedListener;
import app.base.ui.listener.FilterCallback;
import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.OnMyItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtils {
	/**
	 * Created lazily from the first context passed and reused for every later message.
	 */
	private static CustomToast toast = null;
	// Shared reload flags: a list screen reloads on resume when one is set and clears it. flagA/flagB
	// are the customer lists' (own first load / a record changed elsewhere).
	public static boolean flagA;
	public static boolean flagB;
	public static boolean needRefresh =false;
	public static boolean needReload =false;
	public static boolean needUpdate =false;
	public static boolean answerSubmitted, responseReceived, savePending, submitPending;
	/**
	 * Company list the two-list pickers work on. showCompanyDepartmentPicker and
	 * showCompanyProjectPickerFull overwrite it on each call, and their company-click listeners
	 * index into it by row position.
	 */
	private static List<CompanyBean> cs;
	/**
	 * Company highlighted in the open picker. It starts as the first company, moves to the one
	 * whose oid matches the companyId preference, and then follows the user's taps.
	 */
	private static CompanyBean selectedCompany;
	/**
	 * Start or end date field that the date picker in showDateRankPopup writes into when its
	 * confirm button is pressed.
	 */
	private static TextView selectedDateView;
	/**
	 * Resolves the string resource through the context, then shows it the same way as a text
	 * message.
	 */
	public static void showToastResource(int txt,Context context) {
		showCustomToast(context, context.getResources().getString(txt));
	}
	public static void showToastText(String txt,Context context) {
		showCustomToast(context, txt);
	}
	public static void showToastMessage(String message,Context context) {
		showCustomToast(context, message);
	}
	/**
	 * Builds a full-width popup from the anchor down to the screen bottom, with a three-column tag
	 * grid of list. With type "date" the grid is single-select, and a tap only fills the start and
	 * end fields through DateUtils2 while the popup stays open; popDateSure then hands listener
	 * the map. With any other type, a tap passes the KeyValueBean itself to listener and closes
	 * the popup.
	 */
	public static void showDateRankPopup(List<KeyValueBean> list, final Context c, View anchor, final CheckedListener listener, final String type) {
		View view = LayoutInflater.from(c).inflate(R.layout.layout_ranktype,
				null);
		 final View dateLinear = view.findViewById(R.id.dateLinear);

		final View sureLinear = view.findViewById(R.id.sureLinear);
		final View startLinear = view.findViewById(R.id.startLinear);
		final View endLinear = view.findViewById(R.id.endLinear);
		View datePicker = view.findViewById(R.id.datePicker);
		final TextView startDate = (TextView) view.findViewById(R.id.popStartDate);
		final TextView endDate = (TextView) view.findViewById(R.id.popEndDate);
		View popDateSure = view.findViewById(R.id.popDateSure);
		// Only type "date" makes the date row visible; for other types it stays as the layout
		// declares it.
		if("date".equals(type)){
			dateLinear.setVisibility(View.VISIBLE);

		}
			View cancel = view.findViewById(R.id.cancel);
		View sure = view.findViewById(R.id.sure);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		// The height reaches from the anchor's window y to the screen bottom. Example: screen
		// height 1920 and anchor at y 300 give a 1620-pixel popup.
		final BasePopupWindow popup = new BasePopupWindow(view,
				DensityUtils.getScreenWidth(c),
				DensityUtils.getScreenHeight(c) - location[1]);
		popup.setGravity(Gravity.TOP);
		 // A click that reaches the root view, rather than an inner view that handles it, closes
		 // the popup.
		 view.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			         popup.dismiss();
			    }
			   });
		// Below API 24 the popup drops under the anchor with showAsDropDown. From API 24 it is
		// placed with showAtLocation at x 0 and the anchor's window y.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			popup.showAsDropDown(anchor, 0, 0);
		} else {
			popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1]);
		}
		popDateSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map map = new HashMap();
				map.put("startDate", startDate.getText().toString());
				map.put("endDate", endDate.getText().toString());
				// dateTv is the value of the last tapped grid item, kept in startDate's tag. It
				// stays null if only the date picker was used.
				map.put("dateTv", startDate.getTag());
				listener.onChecked(map);
				popup.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		// The sure button only closes the popup; listener is not called.
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		List<Integer> selecteds = new ArrayList<>();
		TagAdapter3 adapter = new TagAdapter3(list, selecteds, c, R.layout.tag_recycler_item2);
		recyclerView.setLayoutManager(new GridLayoutManager(c, 3));
		recyclerView.setAdapter(adapter);
		if("date".equals(type)){
			adapter.setSelectMode(1);
		}
		adapter.setItemClickListener(new ItemClickListener() {
			@Override
			public void onClick(View v, int pos) {
				if("date".equals(type)){
					KeyValueBean bean = list.get(pos);
					startDate.setTag(bean.getValue());
					endDate.setTag(bean.getValue());
					startDate.setText(DateUtils2.getRangeStart(bean.getValue()));
					endDate.setText(DateUtils2.getRangeEnd(bean.getValue()));
				}else{
					listener.onChecked(list.get(pos));
					popup.dismiss();
				}
			}
		});
		// Tapping either date field highlights it, records it in selectedDateView and swaps the
		// tag grid for the date picker. The end field below does the mirror image.
		startDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLinear.setBackgroundResource(R.drawable.shape_blue);
				endLinear.setBackgroundResource(R.drawable.shape_edit);
				selectedDateView = (TextView) v;
				recyclerView.setVisibility(View.GONE);
				datePicker.setVisibility(View.VISIBLE);
			}
		});
		endDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLinear.setBackgroundResource(R.drawable.shape_edit);
				endLinear.setBackgroundResource(R.drawable.shape_blue);
				selectedDateView = (TextView) v;
				recyclerView.setVisibility(View.GONE);
				datePicker.setVisibility(View.VISIBLE);

			}
		});
		// dateSure writes the picked string into whichever field was tapped last, leaving the
		// picker on screen. dateCancel restores the grid and clears both highlights.
		DatePickerUtil.initFullDatePicker(datePicker, c, new FilterCallback() {
			@Override
			public void onFilter(View v, String str) {
				switch (v.getId()){
					case R.id.dateSure:
						selectedDateView.setText(str);
						break;
					case R.id.dateCancel:
						recyclerView.setVisibility(View.VISIBLE);
						datePicker.setVisibility(View.GONE);
						startLinear.setBackgroundResource(R.drawable.shape_edit);
						endLinear.setBackgroundResource(R.drawable.shape_edit);
						break;
				}
			}
		});
	}
	/**
	 * Does nothing while BaseApplication.activitys is null or empty. Otherwise it shows a long
	 * toast at the bottom, 200 pixels up. Any exception is logged and swallowed, so a failing
	 * toast never reaches the caller.
	 */
	public static void showCustomToast(final Context context, final String message) {
		try{
			List<Activity> activitys = BaseApplication.activitys;
			if(activitys == null || activitys.isEmpty()){
				return;
			}
					// The first caller's context builds the toast; contexts passed in later calls
					// are not used for it.
					if (toast == null) {
						toast = new CustomToast(context);
						
					} 
					toast.setMessage(message);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setGravity(Gravity.BOTTOM, 0, 200);
					toast.show();
		}catch(Exception e){
			LogUtils.warn("showCustomToast", "showCustomToast出现异常"+e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * 选择公司及其部门
	 */
	public static void showCompanyDepartmentPicker(final Context c,
			View anchor, final CheckedListener listener) {
		// Two-list popup: companies on the left, and on the right the selected company's
		// departments in a checkbox list headed by a "全部" entry. The company list comes from
		// BaseApplication.companys, or saleCompanys when that is null. Tapping a company saves its
		// oid and name to preferences at once and rebuilds the departments. filterSure passes
		// departmentAdapter.getSelectedItems() to listener.
		cs = BaseApplication.companys;
		View view = LayoutInflater.from(c).inflate(R.layout.layout_doublelist,
				null);
		view.findViewById(R.id.filterOprLinear).setVisibility(View.VISIBLE);
		View filterCancel = view.findViewById(R.id.filterCancel);
		View filterSure = view.findViewById(R.id.filterSure);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		LogUtils.warn("x:" + location[0], "y:" + location[1]);
		final BasePopupWindow popup = new BasePopupWindow(view,
				DensityUtils.getScreenWidth(c),
				DensityUtils.getScreenHeight(c) - location[1]);
		popup.setGravity(Gravity.TOP);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			popup.showAsDropDown(anchor, 0, 0);
		} else {
			popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1]);
		}
		final ListView parentLv = (ListView) view.findViewById(R.id.parentLv);
		final ListView childLv = (ListView) view.findViewById(R.id.childLv);
		// The fallback runs after the popup is already showing. If both lists are null, the method
		// returns below with the popup open, and only a click on its root view closes it.
		if (cs == null) {
			cs = BaseApplication.saleCompanys;
		}
		if (cs != null && cs.size() > 0) {
			selectedCompany = cs.get(0);
		}
		if (cs == null) {
			return;
		}
		// The last company whose oid equals the saved companyId is selected; with no match, the
		// first company stays selected.
		String companyId = PrefsUtils.getStringPref(c, "companyId", "");
		for (CompanyBean cb : cs) {
			if (companyId.equals(cb.getOid())) {
				selectedCompany = cb;
			}
		}
		final CompanyAdapter companyAdapter = new CompanyAdapter(c, cs);
		companyAdapter.setSelected(selectedCompany);
		parentLv.setAdapter(companyAdapter);

		final List<KeyValueBean> departments = new ArrayList<>();
		if (selectedCompany != null && selectedCompany.getDepartment() != null) {
			for (BaseVO vo : selectedCompany.getDepartment()) {
				KeyValueBean kv = new KeyValueBean(vo.getOid(), vo.getName());
				// Departments with an empty oid are left out.
				if (!TextUtils.isEmpty(kv.getKey())) {
					departments.add(kv);
				}
			}
		}
		// Entry whose key and value are both "全部", inserted at index 0 after the real departments
		// are added, so it heads the list.
		departments.add(0, new KeyValueBean("全部", "全部"));
		final CheckBoxListAdapter departmentAdapter = new CheckBoxListAdapter(c, departments);
		childLv.setAdapter(departmentAdapter);

		// 监听左边ListView的动作，保存所选公司并刷新右边的部门列表
		parentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				selectedCompany = cs.get(position);
				PrefsUtils.putStringPref(c, "companyId", selectedCompany.getOid());
				PrefsUtils.putStringPref(c, "companyName", selectedCompany.getName());
				companyAdapter.setSelected(selectedCompany);
				companyAdapter.notifyDataSetChanged();
				// The same list instance that was given to CheckBoxListAdapter is cleared and
				// refilled, then the adapter is notified, so the right list redraws without a new
				// adapter.
				departments.clear();
				if (selectedCompany.getDepartment() != null) {
					for (BaseVO vo : selectedCompany.getDepartment()) {
						KeyValueBean kv = new KeyValueBean(vo.getOid(), vo.getName());
						if (!TextUtils.isEmpty(kv.getKey())) {
							departments.add(kv);
						}
					}
				}
				departments.add(0, new KeyValueBean("全部", "全部"));
				departmentAdapter.notifyDataSetChanged();
			}
		});
		filterCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		filterSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onChecked(departmentAdapter.getSelectedItems());
				popup.dismiss();
			}
		});
	}
	public static void showKeyboard(EditText editText, Context context) {
		// Requests the soft keyboard for editText, then also calls toggleSoftInput with
		// SHOW_FORCED.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	/**
	 * 显示公司项目菜单
	 */
	public static void showCompanyMenuAnchor(final Context c,
			View anchor, final OnMyItemClickListener myItemClickListener,
			List<InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean> companysBean) {
		// Popup under the anchor listing the given projects through MenuItemAdapter. A row click
		// goes to myItemClickListener and closes the popup. On dismiss the window alpha is set
		// back to 1, although this method does not dim it itself.
		View view = LayoutInflater.from(c).inflate(R.layout.project_menu_item,
				null);
		AutoUtils.auto(view);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		LogUtils.warn("x:" + location[0], "y:" + location[1]);
		final BasePopupWindow popup = new BasePopupWindow(view,
				DensityUtils.getScreenWidth(c),
				DensityUtils.getScreenHeight(c) - location[1]);
		popup.setGravity(Gravity.TOP);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			popup.showAsDropDown(anchor, 0, 0);
		} else {
			popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1]);
		}
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				ViewUtils.setWindowAlpha(c, 1.0f);
			}
		});
		ListView lv = (ListView) view.findViewById(R.id.menu_item_list);
		lv.setAdapter(new MenuItemAdapter(c, companysBean));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				myItemClickListener.onMyItemClick(parent, view, position, id);
				popup.dismiss();
			}
		});

	}

	/**
	 * 显示普通全部菜单
	 */
	public static void showCompanyMenu(final Context c,
									  View anchor, final OnMyItemClickListener myItemClickListener,
									  List<CompanyBean> menusBeen) {
		// Passes showProject true, so companies without menus are left out of the list.
		showCompanyMenuPopup(c, anchor, myItemClickListener, menusBeen, true);
	}
	public static void showCompanyMenuPopup(final Context c,
			View anchor, final OnMyItemClickListener myItemClickListener,
			List<CompanyBean> menusBeen, boolean showProject) {
		final List<CompanyBean> companys = new ArrayList<>();
		View view = LayoutInflater.from(c).inflate(R.layout.menu_item,
				null);
		AutoUtils.auto(view);
		// Wrap-content popup placed 5 dp right of the anchor and 10 dp up. The window is dimmed to
		// alpha 0.5 while the popup shows, and the dismiss listener restores 1.0.
		final PopupWindow popup = new PopupWindow(view, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				ViewUtils.setWindowAlpha(c, 1.0f);
			}
		});
		popup.setContentView(view);
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
		// 设置弹出窗体的背景
		popup.setBackgroundDrawable(new BitmapDrawable());
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			// 设置背景阴影 0 至 1
			setWindowAlpha(c, 0.5f);
			popup.showAsDropDown(anchor, DensityUtils.dp2px(c, 5f) + 0, 0 - DensityUtils.dp2px(c, 10f));
		} else {
			int[] location = new int[2];
			anchor.getLocationInWindow(location);
			LogUtils.warn("x:" + location[0], "y:" + location[1]);
			setWindowAlpha(c, 0.5f);

			popup.showAtLocation(anchor, Gravity.NO_GRAVITY,
					DensityUtils.dp2px(c, 5f) + 0, location[1] - DensityUtils.dp2px(c, 10f));
		}
		ListView lv = (ListView) view.findViewById(R.id.menu_item_list);

		// With showProject, companies whose getMenus() is null or empty are skipped; without it,
		// every company is kept. Example: A with 2 menus, B with null, C with an empty list give
		// [A].
		for(CompanyBean cb: menusBeen){
			if(showProject && cb.getMenus() == null)continue;
			if(showProject && cb.getMenus() != null && cb.getMenus().size() <=0){
				continue;
			}
			companys.add(cb);
		}
		lv.setAdapter(new CompanyMenuAdapter(c, companys));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Row positions refer to the filtered list, so the chosen CompanyBean is put into
				// the clicked view's tag for the listener to read.
				view.setTag(companys.get(position));
				myItemClickListener.onMyItemClick(parent, view, position, id);
				popup.dismiss();
			}
		});
	}
	/**
	 * 选择公司and其项目
	 */
	public static void showCompanyProjectPicker(List<CompanyBean> cs, final Context c,
			View anchor, final CheckedListener myItemClickListener) {
		// showMenu is false here, so the project list has no "全部" row.
		showCompanyProjectPickerFull(cs, c, anchor, false, myItemClickListener);
	}
	public static void showCompanyProjectPickerFull(List<CompanyBean> cs, final Context c,
			View anchor, boolean showMenu, final CheckedListener myItemClickListener) {
		// Companies on the left, projects on the right through KeyValueCenterAdapter. A tap on a
		// company only changes the highlight and the project list; it saves nothing. A tap on a
		// project hides the keyboard and closes the popup. If a listener is given, it then stores
		// the company oid and name, the project key and name, and its sale, rent and sporadic
		// flags in preferences before passing the project bean on.
		ViewUtils.cs = cs;
		View view = LayoutInflater.from(c).inflate(R.layout.layout_doublelist,
				null);
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		LogUtils.warn("x:" + location[0], "y:" + location[1]);
		final BasePopupWindow popup = new BasePopupWindow(view,
				DensityUtils.getScreenWidth(c),
				DensityUtils.getScreenHeight(c) - location[1]);
		popup.setGravity(Gravity.TOP);
		 view.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			         popup.dismiss();
			    }
			   });
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			popup.showAsDropDown(anchor, 0, 0);
		} else {
			popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1]);
		}
		final ListView parentLv = (ListView) view.findViewById(R.id.parentLv);
		final ListView childLv = (ListView) view.findViewById(R.id.childLv);
		// A null list argument falls back to BaseApplication.saleCompanys.
		if (ViewUtils.cs == null) {
			ViewUtils.cs = BaseApplication.saleCompanys;
		}
		if (ViewUtils.cs.size() > 0) {
			selectedCompany = ViewUtils.cs.get(0);
		}
		String companyId = PrefsUtils.getStringPref(c, "companyId", "");
		for (CompanyBean cb : ViewUtils.cs) {
			if (companyId.equals(cb.getOid())) {
				selectedCompany = cb;
			}
		}
		final CompanyAdapter companyAdapter = new CompanyAdapter(c, ViewUtils.cs);
		companyAdapter.setSelected(selectedCompany);
		parentLv.setAdapter(companyAdapter);

		final List<KeyValueBean> projects = new ArrayList<>();

		// Projects with an empty key are left out.
		if (selectedCompany != null && selectedCompany.getProject() != null) {
			for (KeyValueBean kv : selectedCompany.getProject()) {
				if (!TextUtils.isEmpty(kv.getKey())) {
					projects.add(kv);
				}
			}
		}
		// With showMenu, a "全部" bean sits at index 0 and shifts the real projects down by one, so
		// a tap at position 0 returns that bean.
		if(showMenu){
			projects.add(0, new KeyValueBean("全部", "全部"));
		}
		final KeyValueCenterAdapter projectAdapter = new KeyValueCenterAdapter(c, projects);
		childLv.setAdapter(projectAdapter);

		// 监听左边ListView的动作，出现右边的列表
		parentLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				selectedCompany = ViewUtils.cs.get(position);
				companyAdapter.setSelected(selectedCompany);
				companyAdapter.notifyDataSetChanged();
				projects.clear();
				if(selectedCompany.getProject()!=null){
					for(KeyValueBean kv: selectedCompany.getProject()){
						if(!TextUtils.isEmpty(kv.getKey())){
							projects.add(kv);
						}
					}
				}
				if(showMenu){
					projects.add(0, new KeyValueBean("全部", "全部"));
				}
				projectAdapter.notifyDataSetChanged();
			}
		});

		// 监听右边ListView的动作，返回选值
		childLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				ViewUtils.hideKeyboard(view, c);
				popup.dismiss();
				// Without a listener, the tap only closes the popup and nothing is stored.
				if (myItemClickListener != null) {
					PrefsUtils.putStringPref(c, "companyId", selectedCompany.getOid());
					PrefsUtils.putStringPref(c, "companyName", selectedCompany.getName());
					PrefsUtils.putStringPref(c, "projectoid", projects.get(position).getKey());
					PrefsUtils.putStringPref(c, "projectName", projects.get(position).getValue());
					PrefsUtils.putBooleanPref(c, "marketing", projects.get(position).isSale());
					PrefsUtils.putBooleanPref(c, "tenantry", projects.get(position).isRent());
					PrefsUtils.putBooleanPref(c, "spradic", projects.get(position).isSporadic());
					myItemClickListener.onChecked(projects.get(position));
				}
			}
		});
	}
	public static void showCompanyDialog(Context context,
			View.OnClickListener listener) {
		// Builds one dialog group per sales company, with that company's projects as children.
		// Each project bean's tag is set to its company's oid, which changes the beans held in
		// BaseApplication.saleCompanys themselves. The dialog is shown only when saleCompanys is
		// non-null, and it is shown before setGroups is called.
		ExpandableDialog ed = new ExpandableDialog(context, listener);
		List<DialogGroupBean> datas = new ArrayList<>();

		ArrayList<CompanyBean> allCompany = BaseApplication.saleCompanys;
		if (allCompany != null) {
			for (CompanyBean cb : allCompany) {
				DialogGroupBean groupBean = new DialogGroupBean();
				groupBean.setGroupName(cb.getName());
				List childs = new ArrayList<>();
				if (cb.getProject() != null) {
					for (KeyValueBean project : cb.getProject()) {
						project.tag = cb.getOid();
						childs.add(project);
					}
				}
				groupBean.setChilds(childs);
				datas.add(groupBean);
			}
			ed.show();
			ed.setGroups(datas);
		}
	}

	public static void setWindowAlpha(Context mContext, float alpha) {
		// The context must be an Activity. 0.5 dims the whole window behind a popup, and 1.0
		// restores it.
		Activity activity = (Activity) mContext;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
	
	public static void showImageGrid(final Context c,RecyclerView recyclerView,final ArrayList<RecyclerImageBean> imgs,int maxCount,boolean showAdd){
		// Three-column grid. maxCount and showAdd go to ImageGridAdapter, and tapping a cell opens
		// the full-screen gallery at that position.
		int spanCount = 3;
		recyclerView.setLayoutManager(new GridLayoutManager(c, spanCount));
		final ImageGridAdapter adapter = new ImageGridAdapter(imgs, c, showAdd);
		adapter.setMaxCount(maxCount);
		recyclerView.setAdapter(adapter);
		adapter.setItemClickListener(new ItemClickListener() {
			@Override
			public void onClick(View v, int pos) {
				ViewUtils.openImageGallery(c, imgs, pos);
			}
		});
	}

	public static void showImagesFromString(String strImages,Context c,RecyclerView recyclerView){
		// Fresh list with no add cell, so the grid shows only the parsed images.
		showImagesFromStringList(strImages, c, recyclerView, new ArrayList(), false);
	}
	public static void showImagesFromStringList(String strImages,Context c,RecyclerView recyclerView,ArrayList<RecyclerImageBean> beans,boolean showAdd){
		recyclerView.setVisibility(View.VISIBLE);
		// Example of the parse rule: "dir\\abc.jpg:Photo" loses everything up to the last
		// backslash, then splits on ':' into full name abc.jpg and name Photo. An entry without a
		// colon is dropped, and an entry starting with attachment keeps its whole text. strImages
		// must be non-null here. Parsed beans are appended to beans, and the grid allows up to
		// 1000.
		String[] images = strImages.split(",");
		for(int j=0;j<images.length;j++){
			String image = images[j];
			//非attachment开头时只取最后一个反斜杠之后的部分
			if(!image.startsWith("attachment")){
				image = image.substring(image.lastIndexOf("\\")+1);
			}
			String[] im = image.split(":");
			if(im.length>1){
				RecyclerImageBean bean = new RecyclerImageBean();
				bean.setImgFullName(im[0]);
				bean.setImgName(im[1]);
				beans.add(bean);
			}
		}
		showImageGrid(c, recyclerView, beans,1000,showAdd);
	}
	public static void showHorizontalImages(final Context c,RecyclerView recyclerView,final ArrayList<RecyclerImageBean> imgs){
		
		// Single horizontal row with no add cell, allowing up to 1000 images.
		recyclerView.setLayoutManager(new LinearLayoutManager(c,LinearLayoutManager.HORIZONTAL,false));
		final ImageGridAdapter adapter = new ImageGridAdapter(imgs, c, false);
		adapter.setMaxCount(1000);
		adapter.setItemClickListener(new ItemClickListener() {
			@Override
			public void onClick(View v, int pos) {
				ViewUtils.openImageGallery(c, imgs, pos);
			}
		});
		recyclerView.setAdapter(adapter);
		
	}
	public static void showImageGridDefault(final Context c, RecyclerView recyclerView, final ArrayList<RecyclerImageBean> imgs){
		
		// At most 3 images and no add cell.
		showImageGrid(c, recyclerView, imgs, 3,false);
	}
	
	public static void showImageGridEditable(final Context c, RecyclerView recyclerView, final ArrayList<RecyclerImageBean> imgs,boolean editable){
		showImageGrid(c, recyclerView, imgs, 3, editable);
	}
	public static void previewImages(Context c,String strImages){
		// Opens the viewer at the first image; if no entry parses, nothing happens.
		previewImageAt(c, parseImageList(strImages), 0);
	}
	
	public static void previewImageAt(Context c, ArrayList<RecyclerImageBean> imgs, int index){
		if(imgs.size()>0){
			openImageGallery(c, imgs, index);
		}
	}
	//点击图片全屏预览
	public static void openImageUrl(Context context ,String url) {
		// Sends one image URL in the extra "imageurl". The context must be an Activity, and on API
		// 21 and later a scene-transition bundle is passed.
		Intent intent = new Intent(context, ShowImageActivity.class);
		intent.putExtra("imageurl", url);
		Activity activity =(Activity)context;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.startActivity(intent, ActivityOptions
					.makeSceneTransitionAnimation(activity).toBundle());
		} else {
			activity.startActivity(intent);
		}
	}
	//点击图片全屏预览,需要左右切换时
	public static void openImageGallery(Context context, List imgs, int index) {
		Activity activity =(Activity)context;
		// The list is copied into an ArrayList so it can go into the intent as a Serializable
		// extra under "data", with the start index under "index".
		ArrayList<RecyclerImageBean> arrayList = new ArrayList(imgs);

		Intent intent = new Intent(activity, ShowImageActivity.class);
		intent.putExtra("data", arrayList);
		
		intent.putExtra("index", index);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.startActivity(intent, ActivityOptions
					.makeSceneTransitionAnimation(activity).toBundle());
		} else {
			activity.startActivity(intent);
		}
	}
	public static void clearAllCaches(Context context) {
		// Deletes the contents of the external cache dir and the app's folders, then clears the
		// xUtils and Glide image caches. Glide's disk cache is cleared on a new thread because
		// Glide requires clearDiskCache off the main thread, while clearMemory stays on the
		// calling thread. The whole body shares one try, so if any step throws, the steps after it
		// are skipped and the exception is only printed.
		try{

			deleteRecursively(context.getExternalCacheDir().getAbsolutePath());
			deleteRecursively(BaseApplication.photopath);
			deleteRecursively(BaseApplication.voicepath);
			deleteRecursively(BaseApplication.imagepath);
			deleteRecursively(BaseApplication.filepath);
			deleteRecursively(BaseApplication.cachepath);
			deleteRecursively(Environment.getExternalStorageDirectory()+"/rim/sign");
			deleteRecursively(Environment.getExternalStorageDirectory()+"/rim/obj/fileCache.rim");
			org.xutils.x.image().clearCacheFiles();
			org.xutils.x.image().clearMemCache();

			com.bumptech.glide.Glide.get(context).clearMemory();
			new Thread(() -> com.bumptech.glide.Glide.get(context).clearDiskCache()).start();
			com.bumptech.glide.Glide.getPhotoCacheDir(context).delete();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void deleteRecursively(String path){
		//递归删除文件夹中的所有文件
		try {
			// Deletes every file below path, recursing into subfolders. The directories
			// themselves, including path, are not deleted, so an empty folder tree remains. A
			// plain file at path is deleted.
			File file = new File(path);
			if(file.exists()){
				//判断是文件还是文件夹
				if (file.isDirectory()) {
					// 获取文件夹里的所有文件
					File[] listFiles = file.listFiles();
					for (File file2 : listFiles) {
						//递归判断如果是文件夹继续删除文件夹里的文件
						if(file2.isDirectory()){
							deleteRecursively(file2.getPath());
						}else{
							file2.delete();
						}
					}
				} else if (file.exists()){
					file.delete();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	public static boolean isNumeric(String str){
		// Matches the whole string against an optional minus and one or more digits: "-12" gives
		// true, while "1.5" and "" give false.
		Pattern pattern = Pattern.compile("^-?[0-9]+");
		Matcher isNum = pattern.matcher(str);
		if( !isNum.matches() ){
			return false;
		}
		return true;
	}
	/**
	 * Looks up ApiConfig.packageName rather than the context's package, and returns 0 if the
	 * lookup fails.
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			String packageName = ApiConfig.packageName;
			versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Same lookup as getAppVersionCode against ApiConfig.packageName; returns "" when the lookup
	 * fails.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			String packageName = ApiConfig.packageName;
			versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	public static boolean isExternalStorageDocument(Uri uri) {
		// The four authority checks below let getFilePathFromUri choose how a document id maps to
		// a file path.
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	/**
	 * @param uri The Uri to check.
	 * @return Whether the Uri authority is Google Photos.
	 */
	public static boolean isGooglePhotosDocument(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}

	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	public static String queryFilePath(Context context, Uri uri, String selection, String[] selectionArgs) {
		// Reads the _data column of the first row. It returns null when the query gives no cursor
		// or no rows, and the cursor is closed in finally even when getColumnIndexOrThrow throws.
		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(index);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
	
	public static int getScreenHeight(Context c){
		// The context must be an Activity; the result is the default display's height in pixels.
		Display display = ((Activity) c).getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		return height;
	}
	public static ArrayList<RecyclerImageBean> parseImageList(String strImages){
		// Same parse rule as showImagesFromStringList, but a null or empty string gives an empty
		// list.
		ArrayList<RecyclerImageBean> beans = new ArrayList();
		if(!TextUtils.isEmpty(strImages)){
			String[] images = strImages.split(",");
			for(int j=0;j<images.length;j++){
				String image = images[j];
				//非attachment开头时只取最后一个反斜杠之后的部分
				if(!image.startsWith("attachment")){
					image = image.substring(image.lastIndexOf("\\")+1);
				}
				String[] im = image.split(":");
				if(im.length>1){
					RecyclerImageBean bean = new RecyclerImageBean();
					bean.setImgFullName(im[0]);
					bean.setImgName(im[1]);
					beans.add(bean);
				}
			}
		}
		return beans;
	}
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getFilePathFromUri(Context c, Uri uri) {
		// Document Uris on API 19 and later are handled per provider. External storage ids of the
		// form "primary:DCIM/a.jpg" become the storage root plus "/DCIM/a.jpg", and other volumes
		// give null. Download ids are appended to the public downloads Uri and queried. Media ids
		// such as "image:42" query the images table for _id 42. Other content Uris query _data
		// directly, file Uris return their path, and any other scheme gives null.
		boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
		String selection = null;
		String[] selectionArgs = null;
		String filePath = null;
		// DocumentProvider
		if (isKitKat && DocumentsContract.isDocumentUri(c, uri)) {
			// ExternalStorageProvider
			if (isExternalStorageDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");
				final String type = split[0];
				// Only the primary volume is mapped; any other type leaves filePath null.
				if ("primary".equalsIgnoreCase(type)) {
					filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			}else if(isDownloadsDocument(uri)){
				final String id = DocumentsContract.getDocumentId(uri);
				// A document id that is not numeric yields null.
				if (isNumeric(id)) {
					final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
					filePath = queryFilePath(c, contentUri, null, null);
				}
			}else if(isMediaDocument(uri)){
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(":");
				final String type = split[0];
				Uri contentUri = null;
				if ("image".equals(type)) {
					// MediaProvider - Image
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					// MediaProvider - Video
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					// MediaProvider - Audio
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				// The selection is set for every media type, but an unknown type leaves contentUri
				// null, so no query runs and null is returned.
				selection = "_id=?";
				selectionArgs = new String[] { split[1] };
				if (contentUri != null) {
					filePath = queryFilePath(c, contentUri, selection, selectionArgs);
				}
			}
		}else {
			if ("content".equalsIgnoreCase(uri.getScheme())) {
				 // Return the remote address
				if (isGooglePhotosDocument(uri)) {
					// For this photos authority, the last path segment is returned instead of
					// querying for a local file path.
					filePath = uri.getLastPathSegment();
				}else{
					filePath = queryFilePath(c, uri, selection, selectionArgs);
				}
			} else if ("file".equalsIgnoreCase(uri.getScheme())) {
				filePath = uri.getPath();
			}
		}
		return filePath;
	}
	
	public static List parseImageListNoCheck(String strImages){
		// Returns a raw List, and strImages must be non-null. An empty string splits into one
		// entry with no colon, so the result is an empty list.
		List<RecyclerImageBean> beans = new ArrayList<>();
		String[] images = strImages.split(",");
		for(int j=0;j<images.length;j++){
			String image = images[j];
			//非attachment开头时只取最后一个反斜杠之后的部分
			if(!image.startsWith("attachment")){
				image = image.substring(image.lastIndexOf("\\")+1);
			}
			String[] im = image.split(":");
			if(im.length>1){
				RecyclerImageBean bean = new RecyclerImageBean();
				bean.setImgFullName(im[0]);
				bean.setImgName(im[1]);
				beans.add(bean);
			}
		}
		return beans;
	}
	
	
	public static Point getScreenSize(Context context) {
	    WindowManager manager = (WindowManager) context
	            .getSystemService(Context.WINDOW_SERVICE);
	    Display disp = manager.getDefaultDisplay();
	    Point point;
        // Below API 13 the width and height getters are used; otherwise Display.getSize fills the
        // point, in pixels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            point = new Point(disp.getWidth(), disp.getHeight());
        } else {
            point = new Point();
            disp.getSize(point);
        }
	    return point;
	}
	
	public static long getFolderSize(String path) {
		// A missing path is first created as a single directory with mkdir, which makes its size
		// 0. Otherwise file lengths are summed recursively: a folder holding a 1024-byte file and
		// a subfolder with a 2048-byte file gives 3072.
		File file = new File(path);
		if(!file.exists()){
			file.mkdir();
		}
		long size = 0;
		if (file.isFile()) {
			size += file.length();
		} else {
			File[] list = file.listFiles();
			if(list != null) {
				for (File f : list) {
					size += getFolderSize(f.getPath());
				}
			}
		}
		return size;
	}
	
	public static String getImageLocalPath(Context c,String imgPath){
		// Builds a server URL from protocol, base URL, "/" and the name part of the parse rule:
		// "dir\\abc.jpg:Photo" gives protocol+base+"/abc.jpg". Without a colon, the unstripped
		// imgPath is appended as it is. Empty input gives "".
		if(!TextUtils.isEmpty(imgPath)){
			
			String image =  "";
			if(!imgPath.startsWith("attachment")){
				image = imgPath.substring(imgPath.lastIndexOf("\\")+1);
			}else{
				image = imgPath;
			}
			
			String[] im = image.split(":");
			if(im.length>1){
				return ApiConfig.protocol+PrefsUtils.getBaseUrl(c)+"/"+im[0];
			}
			return ApiConfig.protocol+PrefsUtils.getBaseUrl(c)+"/"+imgPath;
		}
		return "";
	}
	
	public static String getImageFileName(String imgPath){
		// Same split as getImageLocalPath, but returns only the name part, or imgPath unchanged
		// when there is no colon.
		if(!TextUtils.isEmpty(imgPath)){
			String image =  "";
			if(!imgPath.startsWith("attachment")){
				image = imgPath.substring(imgPath.lastIndexOf("\\")+1);
			}else{
				image = imgPath;
			}
			String[] im = image.split(":");
			if(im.length>1){
				return im[0];
			}
			return imgPath;
		}
		return "";
	}
	
	public static void hideKeyboard(View v,Context context){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  
        // Uses v's window token, so v must be attached to a window for the keyboard to be hidden.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	public static void setupDraggableList(RecyclerView recyclerView,final ImageAdapter adapter,int column,final Activity activity,
			final CallbackListener listener,final OnMyItemClickListener onMyItemClickListener){
		// Grid with column cells. An ItemTouchHelper over ItemMoveCallback handles dragging, and a
		// RecyclerTouchListener handles taps and long presses. Each item view must carry its
		// position as a String tag, and a position equal to the image count is the add cell.
		// Tapping an image while delete mode is off goes to onMyItemClickListener, or to the
		// viewer when there is none. Tapping the add cell opens the camera and gallery picker with
		// listener.
		recyclerView.setLayoutManager(new GridLayoutManager(activity, column));
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);

		final ItemMoveCallback callback = new ItemMoveCallback(adapter);
		callback.setDragStateListener(new ItemMoveCallback.DragStateListener() {
			@Override
			public void onDragStateChanged() {
				// When the drag state changes and swipe is disabled, the whole adapter is rebound.
				if(!callback.isItemViewSwipeEnabled()){
					adapter.notifyDataSetChanged();
				}
			}
		});
		final ItemTouchHelper helper = new ItemTouchHelper(callback);
		helper.attachToRecyclerView(recyclerView);

		RecyclerTouchListener onTouchListener = new RecyclerTouchListener(recyclerView){

			@Override
			public void onItemClick(RecyclerView.ViewHolder vh) {
				// Example: tag "3" gives 3. A tag that is not a String throws ClassCastException
				// inside the touch handler.
				int pos = Integer.valueOf((String)vh.itemView.getTag());
				LogUtils.warn("onItemClick", pos+"----datas:"+adapter.getImages().size());
				// With 4 images, positions 0 to 3 are images and 4 is the add cell. The add cell
				// opens the picker only when listener is non-null.
				if(pos != adapter.getImages().size() && !adapter.isShowDelete()){
					if(onMyItemClickListener!=null){
						onMyItemClickListener.onMyItemClick(null, vh.itemView, pos, pos);
					}else{
						Intent intent = new Intent(activity,ShowImageActivity.class);

						Bundle bundle = new Bundle();

						bundle.putInt("index", pos);
						bundle.putSerializable("data", (ArrayList)adapter.getImages());
						intent.putExtras(bundle);
						intent.putExtra("editable", adapter.isShowRemark());
						intent.putExtra("addable", adapter.isShowAddItem());
						// ShowImageActivity receives the list, the tapped image and the refresh
						// listener through PhotoAdapter's static fields rather than the intent,
						// and only when remarks or adding are enabled.
						if(adapter.isShowRemark()){
							PhotoAdapter.selectedList = (ArrayList)adapter.getImages();
							PhotoAdapter.selectedImage = adapter.getImages().get(pos);
						}
						if(adapter.isShowAddItem()){
							PhotoAdapter.selectedListener = new ItemSelectListener(){
								@Override
								public void onItemSelect(int pos, Object obj) {
									adapter.notifyDataSetChanged();
								}
							};
						}
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							activity.startActivity(intent, ActivityOptions
									.makeSceneTransitionAnimation(activity).toBundle());
						} else {
							activity.startActivity(intent);
						}
					}
				}else if(pos == adapter.getImages().size() && listener != null){
					GalleryHelper.openCameraWithConfig(activity, GalleryHelper.createMultiConfig(true, new ArrayList<String>(), listener));
				}
			}

			@Override
			public void onItemLongPress(RecyclerView.ViewHolder vh) {
				int pos = Integer.valueOf((String)vh.itemView.getTag());
				// A long press on an image, when adding is allowed, toggles delete mode, starts
				// dragging that holder and vibrates for 100 ms.
				if(pos != adapter.getImages().size() && adapter.isShowAddItem()){
					adapter.setShowDelete(!adapter.isShowDelete());
					helper.startDrag(vh);
					VibrateUtils.vibrate(activity, 100L);
				}
			}
		};
		// 先移除之前添加的触摸监听，避免重复响应
		ArrayList<RecyclerTouchListener> touchListeners = (ArrayList<RecyclerTouchListener>) recyclerView.getTag(R.id.listRecycler);
		if(touchListeners == null){
			touchListeners = new ArrayList<>();
		}
		for(RecyclerTouchListener touchListener: touchListeners){
			recyclerView.removeOnItemTouchListener(touchListener);
		}
		recyclerView.addOnItemTouchListener(onTouchListener);
		touchListeners.add(onTouchListener);
		recyclerView.setTag(R.id.listRecycler, touchListeners);

	}
	public static void setupDraggableListDefault(RecyclerView recyclerView,final ImageAdapter adapter,final Activity activity,
			final CallbackListener listener,final OnMyItemClickListener onMyItemClickListener){
		// Four columns.
		setupDraggableList(recyclerView, adapter, 4, activity, listener, onMyItemClickListener);
	}
	public static void setupEditableList(RecyclerView recyclerView,final ImageAdapter adapter,final Activity activity,
			final CallbackListener listener,boolean editable){
		// editable only switches the add cell on or off; no item click listener is passed.
		adapter.setShowAddItem(editable);
		setupDraggableListDefault(recyclerView, adapter, activity, listener, null);
	}
	public static void setupImageList(RecyclerView recyclerView,final ArrayList<RecyclerImageBean> images,final Activity activity){
		setupImageListWithPicker(recyclerView, images, activity, false, null);
	}
	public static void setupImageListEditable(RecyclerView recyclerView,final ArrayList<RecyclerImageBean> images,final Activity activity,boolean editable){
		setupImageListWithPicker(recyclerView, images, activity, editable, null);
	}
	public static void setupImageListWithPicker(RecyclerView recyclerView,final ArrayList<RecyclerImageBean> images,final Activity activity,boolean editable,final OnMyItemClickListener onMyItemClickListener){
		// Picked paths become beans flagged as files, with both the full name and the name set to
		// the path. A bean that images.contains already reports is not added again, and the
		// adapter is then rebound.
		final ImageAdapter adapter = new ImageAdapter(images, activity, false);
		adapter.setShowAddItem(editable);
		setupDraggableListDefault(recyclerView, adapter, activity, new CallbackListener() {
			
			@Override
			public void onResult(List<String> paths) {
				super.onResult(paths);
				for(String path: paths){
					RecyclerImageBean bean = new RecyclerImageBean();
					bean.setImgFullName(path);
					bean.setImgName(path);
					bean.setFile(true);
					if(!images.contains(bean)){
						images.add(bean);
					}

				}
				adapter.notifyDataSetChanged();
			}
		}, onMyItemClickListener);
		
	}
}
