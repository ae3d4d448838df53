/*
 * Binds sales-opportunity rows with a customer summary, a tappable phone number and a swipe menu
 * for distributing, topping, transferring and discarding or claiming. Row views carry their bean
 * in view tags, and the adapter's single onClick dispatches on view id, so handlers act on the row
 * tapped rather than the row bound last. A long press toggles select mode, which swaps the swipe
 * menu for checkboxes that fill selectedList; pick mode returns the tapped bean as the activity
 * result instead. Server actions go through ApiRequests.invokeService and update rows only in
 * their success callbacks.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.DistributeActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.ProjectBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PhoneCallHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.ConfirmDialog;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaleOpportunityAdapter2 extends BaseListAdapter<SaleOppoBean> implements View.OnClickListener {
	/**
	 * Row views, beans and the swipe layout below are scratch fields overwritten on every convert;
	 * they refer to the row bound last, which is why handlers read their row from view tags.
	 */
	private TextView districtView, toppingView;
	private String filterKey = null;
	private BorderTextView phaseView;
	private StaffBean sales;
	/**
	 * swipeEnabled gates long-press select mode and the district action; transfer and lost
	 * visibility come from preferences read once in the constructor.
	 */
	private boolean swipeEnabled = false, transferEnabled = false, lostEnabled = false;
	/**
	 * openedSwipeLayout is the one row whose swipe menu is open, so opening another row can close
	 * it first.
	 */
	private SwipeLayout openedSwipeLayout, swipeLayout;
	private TextView transferView, lostView;
	private SaleOppoBean.SaleOpporunityVO valueObject;
	private CustomerBean customer;
	/**
	 * Last row acted on by a click; dialogs and request callbacks read it when they run, not when
	 * they were created.
	 */
	private SaleOppoBean selectedBean;
	private boolean selectMode;
	private View itemLayout;
	private CheckBox checkBox;
	/**
	 * Beans ticked in select mode; each bind restores the checkbox state from it by equality.
	 */
	private ArrayList<SaleOppoBean> selectedList = new ArrayList<>();
	private CustomerFragment fragment;
	private CheckedListener checkListener;
	private boolean pickMode = false;
	private View topIcon;
	/**
	 * Result holder passed to invokeService and replaced by the callback's message object.
	 */
	private DelImageResultBean response = new DelImageResultBean();
	private Activity activity;

	public SaleOpportunityAdapter2(Activity context, List<SaleOppoBean> items) {
		super(context, items, R.layout.layout_saleopporunity_list);
		this.activity = context;
		transferEnabled = PrefsUtils.getBooleanPref(context, "customerTransferEnable", false);
		lostEnabled = PrefsUtils.getBooleanPref(context, "customerLostEnable", false);
	}

	public void setFilterKey(String filterKey) {
		this.filterKey = filterKey;
	}

	@Override
	public void convert(CommonViewHolder holder, final SaleOppoBean saleOporunity) {
		// addInfo and its value object are dereferenced without checks, so every bean must carry
		// them.
		valueObject = saleOporunity.getAddInfo().getValueObject();
		customer = valueObject.getCustomer();
		sales = valueObject.getSales();
		// Without a customer object, the plain customer text on the bean is shown.
		holder.setText2(R.id.cusName, customer != null ? customer.getName() : saleOporunity.getCustomer());
		holder.setText2(R.id.obtainTypeTv, saleOporunity.getObtainType());
		ProjectBean project = valueObject.getProject();
		String proInfoStr = "";
		// With project "P", sales "S" and a public-pool bean this yields a grey "P" plus two
		// spaces, then "S", then the orange pool label; the project text comes from the bean
		// although the value object's project decides whether it appears.
		if (project != null) {
			proInfoStr += "<font color=\"#666666\">"+saleOporunity.getProject() + "&nbsp;&nbsp;</font>"; //项目名
		}
		proInfoStr += (sales != null ? sales.getName() : saleOporunity.getSales()); //销售名
		//是否是公池客户
		if("true".equals(saleOporunity.getSaleGroup$$publicGroup())){
			proInfoStr += "<font color=\"#FF6100\">&nbsp;&nbsp;公池</font>";
		}
		TextView proInfoView = (TextView) holder.findView(R.id.proInfoTv);
		proInfoView.setText(Html.fromHtml("<span>" + proInfoStr + "</span>"));

		String name = TextUtils.isEmpty(valueObject.getName()) ? "" : valueObject.getName();

		holder.findView(R.id.oppoName).setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
		holder.setText2(R.id.oppoName, name);
		TextView contactView = (TextView) holder.findView(R.id.contact);
		if (!TextUtils.isEmpty(saleOporunity.getCustomer$$contact())) {
			contactView.setVisibility(View.VISIBLE);
			contactView.setText(saleOporunity.getCustomer$$contact());
		} else {
			contactView.setVisibility(View.GONE);
		}
		holder.setText2(R.id.phaseName, saleOporunity.getOpporunityLevel());
		phaseView = (BorderTextView) holder.findView(R.id.phaseName);
		// The background colour is looked up by the level text in the shared levelColors map.
		phaseView.setBackgroundColor(BaseApplication.levelColors.get(saleOporunity.getOpporunityLevel()));

		String tel = "";
		// The link phone wins over the office phone; with neither, the field is empty.
		if (!TextUtils.isEmpty(saleOporunity.getCustomer$$linkTel())) {
			tel = saleOporunity.getCustomer$$linkTel();
		} else if (!TextUtils.isEmpty(saleOporunity.getCustomer$$officeTel())) {
			tel = saleOporunity.getCustomer$$officeTel();
		}
		holder.setText2(R.id.phone, tel);
		// The bean travels in the tag, so the call goes to the customer of the row tapped.
		holder.findView(R.id.phone).setTag(R.id.phone,saleOporunity);
		holder.findView(R.id.phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedBean = (SaleOppoBean) v.getTag(R.id.phone);
				if(selectedBean != null) {
					PhoneCallHelper.callCustomer(activity,selectedBean);
				}
			}
		});
		//按筛选条件显示最后跟进日期或首次日期
		if (filterKey != null && filterKey.contains("endDate") && !TextUtils.isEmpty(saleOporunity.getLastcontactDate())) {
			holder.setText2(R.id.date, saleOporunity.getLastcontactDate());
		} else {
			holder.setText2(R.id.date, saleOporunity.getFirstDate());
		}
		districtView = (TextView) holder.findView(R.id.districtTv);
		// The district, topping, transfer and lost views each carry the bean under their own id,
		// which onClick uses both to dispatch and to fetch the row.
		districtView.setTag(R.id.districtTv, saleOporunity);
		districtView.setOnClickListener(this);

		toppingView = (TextView) holder.findView(R.id.toppingTv);
		toppingView.setTag(R.id.toppingTv, saleOporunity);
		toppingView.setOnClickListener(this);

		//转移客户
		transferView = (TextView) holder.findView(R.id.transferTv);
		transferView.setTag(R.id.transferTv, saleOporunity);
		transferView.setOnClickListener(this);
		transferView.setVisibility(transferEnabled ? View.VISIBLE : View.GONE);

		//丢失客户
		lostView = (TextView) holder.findView(R.id.lostTv);
		lostView.setTag(R.id.lostTv, saleOporunity);
		lostView.setOnClickListener(this);
		lostView.setVisibility(lostEnabled ? View.VISIBLE : View.GONE);
		//是否公池客户,是:按钮文案~同步改为  认领
		if("true".equals(saleOporunity.getSaleGroup$$publicGroup())){
			lostView.setText("认领");
		}else{
			lostView.setText("丢弃");
		}

		topIcon = holder.findView(R.id.topIv);
		topIcon.setVisibility("true".equals(saleOporunity.getTopping()) ? View.VISIBLE : View.GONE);
		toppingView.setText("true".equals(saleOporunity.getTopping()) ? "取消置顶" : "置顶");
		checkBox = (CheckBox) holder.findView(R.id.checkbox);
		swipeLayout = (SwipeLayout) holder.findView(R.id.swipelayout);
		swipeLayout.setTag(R.id.swipelayout, saleOporunity);
		swipeLayout.setSwipeEnabled(swipeEnabled);
		// The topping view also carries its swipe layout, so the topping callback can close that
		// row's menu after the server answers.
		toppingView.setTag(R.id.swipelayout, swipeLayout);
		itemLayout = holder.findView(R.id.itemLinear);
		itemLayout.setTag(R.id.itemLinear, saleOporunity);
		itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SaleOppoBean bean = (SaleOppoBean) v.getTag(R.id.itemLinear);
				// Tap priority: pick mode returns the bean to the caller with result code 121 and
				// finishes; with no check listener it opens the detail screen; otherwise the
				// listener gets the bean.
				if (pickMode) {
					Activity _activity = (Activity) context;
					Intent intent = _activity.getIntent();
					intent.putExtra("saleOpporunity", bean);
					_activity.setResult(121, intent);
					_activity.finish();
				} else if (checkListener == null) {
					LogUtils.warn("saleOpporunity", bean.getName());
					Intent intent = new Intent(context, CusOppoDetailActivity.class);
					// Project id and name go to preferences only when the value object has a
					// project; otherwise the earlier values stay.
					if (bean.getAddInfo() != null && bean.getAddInfo().getValueObject() != null && bean.getAddInfo().getValueObject().getProject() != null) {
						PrefsUtils.putStringPref(context, "projectoid", bean.getAddInfo().getValueObject().getProject().getOid());
						PrefsUtils.putStringPref(context, "projectName", bean.getAddInfo().getValueObject().getProject().getName());
					}
					intent.putExtra("saleOpporunity", bean);
					context.startActivity(intent);
				} else {
					checkListener.onChecked(bean);
				}
			}
		});
		// The long-press handler is attached only while no check listener is set at bind time.
		if (checkListener == null) {
			itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Each long press toggles select mode and redraws all rows; the press is
					// consumed whenever swipeEnabled is true, even with no fragment set.
					if (swipeEnabled) {
						if (fragment != null) {
							if (selectMode) {
								selectMode = false;
								notifyDataSetChanged();
								fragment.addIv.setVisibility(View.VISIBLE);
								fragment.popupWindow.dismiss();
							} else {
								selectMode = true;
								notifyDataSetChanged();
								fragment.addIv.setVisibility(View.GONE);
								fragment.district.setVisibility(View.VISIBLE);
								fragment.showDistrictPopup(SaleOpportunityAdapter2.this);
							}
						}
						return true;
					}
					return false;
				}
			});
		}

		// Select mode turns swiping off and shows a checkbox ticked from selectedList; normal mode
		// turns swiping back on, overriding the earlier setSwipeEnabled call.
		if (selectMode) {
			swipeLayout.setSwipeEnabled(false);
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(selectedList.contains(saleOporunity));
			checkBox.setTag(R.id.checkbox, saleOporunity);
			checkBox.setOnClickListener(this);
		} else {
			swipeLayout.setSwipeEnabled(true);
			if (!swipeEnabled) {
				districtView.setVisibility(View.GONE);
			}
			checkBox.setVisibility(View.GONE);
			// The Boolean tag marks a layout that already has the listener, so recycled views are
			// not given a second one.
			if (swipeLayout.getTag(R.id.itemLinear) == null) {
				swipeLayout.setTag(R.id.itemLinear, Boolean.TRUE);
				swipeLayout.addSwipeListener(new SimpleSwipeListener() {
					// 关闭之前已打开的侧滑菜单
					@Override
					public void onStartOpen(SwipeLayout swipeLayout) {
						// Closing the open row first keeps at most one swipe menu open in the
						// list.
						if (openedSwipeLayout != null && openedSwipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
							openedSwipeLayout.close();
							openedSwipeLayout = null;
						}
					}

					// 记录当前打开的侧滑菜单
					@Override
					public void onOpen(SwipeLayout layout) {
						// Cleared first, so only a layout that really reached Open is recorded.
						openedSwipeLayout = null;
						if (layout.getOpenStatus() == SwipeLayout.Status.Open) {
							openedSwipeLayout = layout;
						}
					}
				});
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Branches are separate ifs keyed on the view id; a CheckBox matches only the last one.
		if (R.id.districtTv == view.getId()) {
			selectedBean = (SaleOppoBean) view.getTag(R.id.districtTv);
			Intent intent = new Intent(context, DistributeActivity.class);
			intent.putExtra("saleOpporunity", selectedBean);
			context.startActivity(intent);
		}
		// 客户转移
		if (R.id.transferTv == view.getId()) {
			selectedBean = (SaleOppoBean) view.getTag(R.id.transferTv);
			ViewUtils.showCompanyDialog(context, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The chosen project is read from the tag the company dialog sets on its menu
					// item.
					KeyValueBean keyValueBean = (KeyValueBean) v.getTag(R.layout.menu_item_item);
					ConfirmDialog dialog = new ConfirmDialog(context, "确定要转移到项目?", "转移", "取消");
					dialog.setSureListener(new DialogClickListener() {
						@Override
						public void onMyClick(View v) {
							JSONArray array = new JSONArray();
							JSONObject data = new JSONObject();
							// The payload is a one-element array [{saleOpporunity: oid, project:
							// key}]; selectedBean is read when the user confirms, not when the row
							// was tapped.
							JsonUtil.putString(data, "saleOpporunity", selectedBean.getOid());
							JsonUtil.putString(data, "project", keyValueBean.getKey());
							array.put(data);
							response = new DelImageResultBean();
							ApiRequests.invokeService(context, "customerTransfer", array, response, new BaseMessageHandler() {
								@Override
								public void onSuccess(Message msg) {
									response = (DelImageResultBean) msg.obj;
									if (response.getResult().isSuccess()) {
										LogUtils.warn("请求成功", response.json);
										// On success the row shows the chosen entry's value as its
										// project, without reloading from the server.
										selectedBean.setProject(keyValueBean.getValue());
										notifyDataSetChanged();
										ViewUtils.showToastText("客户转移成功!", context);
									}
								}
							});
						}
					});
					dialog.show();
				}
			});
		}

		// 丢失客户
		if (R.id.lostTv == view.getId()) {
			selectedBean = (SaleOppoBean) view.getTag(R.id.lostTv);
			// lostBean keeps the tapped row for removal from dataList, while the request itself
			// reads selectedBean at confirm time.
			final SaleOppoBean lostBean = selectedBean;
			//是否是公池客户
			if("true".equals(selectedBean.getSaleGroup$$publicGroup())){
				Intent intent = new Intent(context, DistributeActivity.class);
				intent.putExtra("saleOpporunity", selectedBean);
				intent.putExtra("title", "客户认领");
				context.startActivity(intent);
			} else {
				ConfirmDialog dialog = new ConfirmDialog(context, "确定要丢弃客户?", "丢弃", "取消");
				dialog.setSureListener(new DialogClickListener() {
					@Override
					public void onMyClick(View v) {
						JSONArray array = new JSONArray();
						JSONObject data = new JSONObject();
						JsonUtil.putString(data, "saleOpporunity", selectedBean.getOid());
						array.put(data);
						response = new DelImageResultBean();
						ApiRequests.invokeService(context, "customerLost", array, response, new BaseMessageHandler() {
							@Override
							public void onSuccess(Message msg) {
								response = (DelImageResultBean) msg.obj;
								if (response.getResult().isSuccess()) {
									// Removal is local, so the list shrinks without a reload.
									dataList.remove(lostBean);
									notifyDataSetChanged();
									ViewUtils.showToastText("客户丢弃成功!", context);
								}
							}
						});
					}
				});
				dialog.show();
			}
		}

		if (R.id.toppingTv == view.getId()) {
			selectedBean = (SaleOppoBean) view.getTag(R.id.toppingTv);
			final SaleOppoBean toppedBean = selectedBean;
			JSONArray array = new JSONArray();
			// The payload is [entity name, oid, flag]: "1" pins an unpinned row and "0" unpins a
			// pinned one, so a row with topping "true" sends "0".
			array.put("SaleOpporunity");
			array.put(selectedBean.getOid());
			array.put("true".equals(selectedBean.getTopping()) ? "0" : "1");
			ApiRequests.invokeService(context, "setTopProperty", array, response, new BaseMessageHandler() {
				@Override
				public void onSuccess(Message msg) {
					// Success flips the local topping string, closes the row's swipe menu taken
					// from the tag and redraws.
					toppedBean.setTopping("true".equals(toppedBean.getTopping()) ? "false" : "true");
					ViewUtils.showToastText("操作成功!", context);
					swipeLayout = (SwipeLayout) view.getTag(R.id.swipelayout);
					swipeLayout.close();
					notifyDataSetChanged();
				}
			});
		}

		// Ticking adds the row to selectedList and unticking removes it; a checkbox without a bean
		// tag is ignored.
		if (view instanceof CheckBox) {
			selectedBean = (SaleOppoBean) view.getTag(R.id.checkbox);
			checkBox = (CheckBox) view;
			if (selectedBean != null) {
				if (checkBox.isChecked()) {
					selectedList.add(selectedBean);
				} else {
					selectedList.remove(selectedBean);
				}
			}
		}
	}

	/**
	 * Returns the live list, so callers see later ticks.
	 */
	public ArrayList<SaleOppoBean> getSelectedList() {
		return selectedList;
	}

	/**
	 * Copy of the current rows; changing it leaves the adapter's own list alone.
	 */
	public ArrayList<SaleOppoBean> getAllItems() {
		return new ArrayList<SaleOppoBean>(dataList);
	}

	/**
	 * Only stores the flag; rows change on the next bind, so callers must refresh the adapter.
	 */
	public void setEditMode(boolean selectMode) {
		this.selectMode = selectMode;
	}

	/**
	 * Keeps the caller's list itself, so later ticks write into it.
	 */
	public void setSelectedList(ArrayList<SaleOppoBean> selectedList) {
		this.selectedList = selectedList;
	}

	public void setSwipeEnabled(boolean swipeEnabled) {
		this.swipeEnabled = swipeEnabled;
	}

	public void setFragment(CustomerFragment fragment) {
		this.fragment = fragment;
	}

	public void setOnCheckedListener(CheckedListener checkListener) {
		this.checkListener = checkListener;
	}

	public void setPickMode(boolean pickMode) {
		this.pickMode = pickMode;
	}

}
