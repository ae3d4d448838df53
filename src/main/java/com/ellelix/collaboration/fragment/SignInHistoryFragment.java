/*
 * Shows a staff member's attendance for one month as a marked calendar above a list of leave,
 * outing and attendance-correction records, with a side drawer of filters. Every query goes
 * through ApiRequests with messageHandler, and handleSuccess sorts the reply by its type: record
 * list, delete result or filter options. queryParams is shared state: initViews builds it from the
 * saved staff oid and the shown year and month, onMonthChange and the drawer's confirm button
 * update it, and every reload sends it. currentDate and currentStatus hold the last picked day;
 * the popup's attendance-correction entry checks them before opening its form.
 */
package com.ellelix.collaboration.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.PopupItemClickListener;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.oa.EmployeeSignInAbnormalManageActivity;
import com.ellelix.collaboration.activity.oa.NewHolidayAppActivity;
import com.ellelix.collaboration.activity.oa.NewOutAppActivity;
import com.ellelix.collaboration.activity.oa.SignInActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.adapter.SignInVoucherAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LoginBean;
import com.ellelix.collaboration.bean.SignInVoucherListBean;
import com.ellelix.collaboration.bean.WorkLogCountListBean;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.SortPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own calendar for day, month and year changes, and hands its filter adapter to the
 * pinned-header setup through FilterAdapterProvider.
 */
public class SignInHistoryFragment extends Base3Fragment
        implements  CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, ExpandFilterAdapter.FilterAdapterProvider {


    TextView monthDayText;

    TextView yearText;
    TextView lunarText;
    TextView todayText;

    CalendarView calendarView;

    /**
     * Year and 1-based month on screen, kept in step by the calendar callbacks; the correction
     * form receives them as extras.
     */
    private int year;
    private int month;
    private int day;

    CalendarLayout calendarLayout;
    RecyclerView recyclerView;

    private DrawerLayout drawerLayout = null;
    private TextView titleText = null;
    private  ImageView addImage = null;
    private PinnedHeaderExpandableListView filterList = null;
    private View filterSureView = null;
    private View filterResetView = null;
    /**
     * Labels of the record kinds the cached settings allow this user to create; they fill the add
     * popup and gate the long-press edit menu.
     */
    private List<String> allowedTypes = new ArrayList<>();
    private SortPopupWindow actionPopup = null;
    private ConfirmDialog confirmDialog = null;
    /**
     * Record last tapped or long-pressed; the delete confirmation and the edit menu act on it.
     */
    private SignInVoucherListBean.SignInVoucherBean selectedVoucher = null;
    private DelImageResultBean delResult = new DelImageResultBean();
    //筛选列表
    private List<FilterListBean.FilterBean> filterItems = new ArrayList<>();
    private ExpandFilterAdapter  filterAdapter = null;
    public  FilterListBean  filterData = new FilterListBean();
    /**
     * Condition object sent with every record query; after initViews it holds staff, year and
     * month.
     */
    private JSONObject  queryParams = new JSONObject();
    private  SignInVoucherListBean voucherList = new SignInVoucherListBean();
    /**
     * Backing list of voucherAdapter, cleared and refilled in place so the adapter keeps the same
     * reference.
     */
    private List<SignInVoucherListBean.SignInVoucherBean> vouchers = new ArrayList<>();
    private SignInVoucherAdapter voucherAdapter = null;
    /**
     * Picked day as "year-month-day", zero-padded when set from today and unpadded when set from a
     * calendar pick; both split into the same numbers.
     */
    private  String  currentDate = null;
    /**
     * Wires the drawer, add popup, calendar header and record list, then sets up the query and
     * asks for the filter options; the record list itself is loaded in onResume through the
     * needRefresh flag.
     */
    @Override
    protected void initViews(View contentView) {

        titleText = contentView.findViewById(R.id.title_Text);

        //筛选列表
        drawerLayout = contentView.findViewById(R.id.drawerLayout);
        filterList = contentView.findViewById(R.id.filterExLv);

        filterSureView = contentView.findViewById(R.id.filterSure);
        filterSureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(Gravity.END);
                // Only a non-null staff value from the filter replaces the staff condition; year
                // and month stay as they are, and the query starts again from page 1.
                String staffLabel = (String) JsonUtil.getObjectValue(filterAdapter.toJson(),"staff");
                if (staffLabel != null) {
                    JsonUtil.putString(queryParams,"staff",staffLabel);
                }
                ApiRequests.findDataListByCondTenPerPage(getContext(),"EmployeeSignInVoucherQuery",1,queryParams,voucherList,messageHandler);

            }
        });
        filterResetView = contentView.findViewById(R.id.filterReset);
        filterResetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh adapter over the same filter items drops the choices held by the old
                // one; queryParams does not change until the confirm button is pressed.
                filterAdapter =   new ExpandFilterAdapter(filterItems,getContext());
                filterList.setAdapter(filterAdapter);
                for (int i = 0; i < filterItems.size(); i++) {
                    filterList.expandGroup(i);
                }

            }
        });

        addImage = contentView.findViewById(R.id.addIv);

        //设置新建请假/公出/补录考勤的弹出菜单
        actionPopup = new SortPopupWindow(getActivity());
        List<KeyValueBean> testPopup = new ArrayList<>();
        // Settings flags are the strings "true" or anything else; with no cached settings, or no
        // allowed kind, the add button is hidden.
        LoginBean.SettingBean sets = (LoginBean.SettingBean) CacheUtils.readCachedObject("set.rim");
        if (sets != null) {
            if ("true".equals(sets.getCanCreateHolidayAppManage())) {
                allowedTypes.add("请假");
            }

            if ("true".equals(sets.getCanCreateOutAppManage())) {
                allowedTypes.add("公出");
            }

            if ("true".equals(sets.getCanCreateEmployeeSignInAbnormalManage())) {
                allowedTypes.add("补录考勤");
            }

            for (int i = 0; i < allowedTypes.size(); i++) {
                testPopup.add(new KeyValueBean(allowedTypes.get(i), allowedTypes.get(i)));
            }
            if (allowedTypes.isEmpty()) {
                addImage.setVisibility(View.GONE);
            }
        }else {
            addImage.setVisibility(View.GONE);
        }
        // The popup keys are the labels from allowedTypes, so each branch below matches one of
        // them and opens that kind's form with a matching ClassBean.
        actionPopup.setItems(testPopup, new ItemSelectListener() {
            @Override
            public void onItemSelect(int position, Object item) {
                KeyValueBean vo = (KeyValueBean) item;
                Intent intent = null;
                InitDataBean.ClassBean initResult = new InitDataBean.ClassBean();
                if ("请假".equals(vo.getKey())) {
                    initResult.setClassCode("HolidayAppManage");
                    initResult.setClassName("员工请假申请");
                    intent = new Intent(getContext(), NewHolidayAppActivity.class);
                }
                else if ("公出".equals(vo.getKey())) {
                    initResult.setClassCode("OutAppManage");
                    initResult.setClassName("员工公出申请");
                    intent = new Intent(getContext(), NewOutAppActivity.class);
                }
                else if ("打卡".equals(vo.getKey())) {
                    Intent intent1 = new Intent(getContext(), SignInActivity.class);
                    startActivity(intent1);
                }
                else if ("补录考勤".equals(vo.getKey())) {
                    initResult.setClassCode("EmployeeSignInAbnormalManage");
                    initResult.setClassName("考勤异常登记");
                    intent = new Intent(getContext(), EmployeeSignInAbnormalManageActivity.class);
                    // These extras carry the shown month, while the day comes from currentDate,
                    // which may lie in a different month.
                    intent.putExtra("year", String.valueOf(year));
                    intent.putExtra("month", String.valueOf(month));
                    //补录考勤需要先选中日期
                    if(TextUtils.isEmpty(currentDate)) {
                        ViewUtils.showToastText( "补录考勤需要先选中补录日期,请核实!",getContext());
                        return;
                    }
                    String[] tt = currentDate.split("-");
                    Integer selYear = Integer.valueOf(tt[0]);
                    Integer selMonth = Integer.valueOf(tt[1]);
                    Integer selDay = Integer.valueOf(tt[2]);
                    intent.putExtra("day",String.valueOf(selDay));

                    //选中日期已补录考勤,或既非未打卡也非缺勤时,不允许补录考勤
                    if (currentStatus != null && (currentStatus.contains("补录考勤") ||
                            (!currentStatus.contains("未打卡") && !currentStatus.contains("缺勤")))) {
                        ViewUtils.showToastText( "选中的日期不需要补录考勤,请核实!",getContext());
                        return;
                    }
                    //再判断  选中的日期是否比当前时间跟大
                    if (currentDate != null) {
                        // These locals hide the year, month and day fields, so the comparison uses
                        // the device's today and not the shown month.
                        java.util.Calendar cal = java.util.Calendar.getInstance();
                        int year = cal.get(java.util.Calendar.YEAR );
                        int month = cal.get(java.util.Calendar.MONTH) + 1;
                        int day = cal.get(java.util.Calendar.DAY_OF_MONTH);
                        String[] dateParts = currentDate.split("-");
                        Integer pickedYear = Integer.valueOf(dateParts[0]);
                        Integer pickedMonth = Integer.valueOf(dateParts[1]);
                        Integer pickedDay = Integer.valueOf(dateParts[2]);
                        //CurrentDate所表示日期大于 当前日期不允许补录
                        if (pickedYear > year
                                || (pickedYear == year && pickedMonth > month)
                                || (pickedYear == year && pickedMonth == month && pickedDay >day )
                                ) {
                            ViewUtils.showToastText( "选中的日期大于当前日期不允许补录考勤,请核实!",getContext());
                            return;
                        }
                    }
                }
                // Unmatched keys, and the branch that starts SignInActivity by itself, leave
                // intent null and open nothing here.
                if (intent == null) {
                    return;
                }
                intent.putExtra("classBean", initResult);

                intent.putExtra("currnetOprDate", currentDate);

                startActivity(intent);
            }
        });
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionPopup.showNearView(view);
            }
        });


        contentView.findViewById(R.id.searchIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.END);
            }
        });

        titleText = contentView.findViewById(R.id.title_Text);

        LinearLayout yearMonthLinear = contentView.findViewById(R.id.yearMonthLinear);
        monthDayText = contentView.findViewById(R.id.tv_month_day);
        yearText = contentView.findViewById(R.id.tv_year);
        lunarText = contentView.findViewById(R.id.tv_lunar);
        RelativeLayout rlTool = contentView.findViewById(R.id.rl_tool);
        calendarView = contentView.findViewById(R.id.calendarView);
        todayText = contentView.findViewById(R.id.tv_current_day);
        calendarLayout = contentView.findViewById(R.id.calendarLayout);
        monthDayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches open the year picker; the expanded branch also hides the lunar and
                // year labels and shows the bare year.
                if (!calendarLayout.isExpand()) {
                    calendarView.showYearSelectLayout(year);
                } else {
                    calendarView.showYearSelectLayout(year);
                    lunarText.setVisibility(View.GONE);
                    yearText.setVisibility(View.GONE);
                    monthDayText.setText(String.valueOf(year));
                }
            }
        });
        contentView.findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToCurrent();
            }
        });

        // Starts from the calendar's current date; conds below can move it to the first day of a
        // given month.
        year = calendarView.getCurYear();
        month = calendarView.getCurMonth();
        day = calendarView.getCurDay();

        //传入查询条件时,按其中的年月显示考勤记录
        if (getArguments() != null && getArguments().get("conds") != null) {
            String conds = (String) getArguments().get("conds");
            LogUtils.warn("Fragment Conds", conds);
            try {
                queryParams = new JSONObject(conds);

                // getString throws when "year" is missing, and the catch then leaves the calendar
                // on today; "month" must be present whenever "year" is.
                if (!TextUtils.isEmpty(queryParams.getString("year"))) {
                    year = Integer.valueOf(queryParams.getString("year"));
                    month = Integer.valueOf(queryParams.getString("month"));
                    day = 1;
                    calendarView.scrollToCalendar(year,month,day);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        yearText.setText(String.valueOf(year));
        monthDayText.setText(year +"年"+ month + "月");
        lunarText.setText("今日");
        todayText.setText(String.valueOf(calendarView.getCurDay()));
        calendarLayout.expand();

        recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        voucherAdapter = new SignInVoucherAdapter(getContext(), vouchers);

        // Confirming deletes selectedVoucher; the DelImageResultBean reply in handleSuccess
        // reloads page 1.
        confirmDialog = new ConfirmDialog(getContext(),"你确定要删除此条目!","确定","取消" );
        confirmDialog.setSureListener(new DialogClickListener() {
            @Override
            public void onMyClick(View view) {
                if (selectedVoucher != null) {
                    ApiRequests.removeValueObject(selectedVoucher.getClassCode(),selectedVoucher.getOid(),delResult,getContext(),messageHandler);
                }
            }
        });

        voucherAdapter.setOnItemClickListener( new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A plain tap opens the record read-only in SubscribeActivity.
                selectedVoucher = vouchers.get(position);
                Intent intent = new Intent(getContext(), SubscribeActivity.class);
                // SubscribeActivity takes the voucher's class and oid as a ClassBean.
                InitDataBean.ClassBean form = new InitDataBean.ClassBean();
                form.setClassCode(selectedVoucher.getClassCode());
                form.setClassName(selectedVoucher.getClassName());
                form.setOid(selectedVoucher.getOid());
                intent.putExtra("classBean", form);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Each known class code needs its kind in allowedTypes before the menu appears;
                // other class codes pass this gate.
                selectedVoucher = vouchers.get(position);
                if ("HolidayAppManage".equals(selectedVoucher.getClassCode())) {
                    if (!allowedTypes.contains("请假")) {
                        return false;
                    }
                } else if ("OutAppManage".equals(selectedVoucher.getClassCode())) {
                    if (!allowedTypes.contains("公出")) {
                        return false;
                    }
                } else if ("EmployeeSignInAbnormalManage".equals(selectedVoucher.getClassCode())) {
                    if (!allowedTypes.contains("补录考勤")) {
                        return false;
                    }
                }

                // The menu opens at MainActivity's last touch point, so under any other host a
                // long press does nothing.
                if (getActivity() instanceof MainActivity) {
                    MainActivity activity =  (MainActivity) getActivity();
                    PopupHelper.showEditMenu(view, activity.touchX, activity.touchY, getContext(), new PopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View view) {
                            if ("删除".equals(view.getTag().toString())) {
                                confirmDialog.show();
                            }
                            else if ("修改".equals(view.getTag().toString())) {
                                Intent intent = new Intent(getContext(), SubscribeActivity.class);
                                // Class codes not listed here open in SubscribeActivity.
                                if ("HolidayAppManage".equals(selectedVoucher.getClassCode())) {
                                    intent = new Intent(getContext(), NewHolidayAppActivity.class);
                                } else if ("OutAppManage".equals(selectedVoucher.getClassCode())) {
                                    intent = new Intent(getContext(), NewOutAppActivity.class);
                                } else if ("EmployeeSignInAbnormalManage".equals(selectedVoucher.getClassCode())) {
                                    intent = new Intent(getContext(), EmployeeSignInAbnormalManageActivity.class);
                                }
                                // The form screens take the voucher's class and oid as a ClassBean.
                                InitDataBean.ClassBean form = new InitDataBean.ClassBean();
                                form.setClassCode(selectedVoucher.getClassCode());
                                form.setClassName(selectedVoucher.getClassName());
                                form.setOid(selectedVoucher.getOid());
                                intent.putExtra("classBean", form);
                                startActivity(intent);
                            }
                        }
                    });
                }
                // Returns false even after the menu appears.
                return false;
            }
        });

        // Replaces queryParams with an object holding only the saved staff oid (empty string if
        // none) plus the year and month worked out above, so other keys from conds are not kept.
        JSONObject jObj = new JSONObject();
        JsonUtil.putString(jObj,"staff", PrefsUtils.getStringPref(getContext(),"staffOid",""));
        queryParams = jObj;
        JsonUtil.putValue(queryParams,"year",year);
        JsonUtil.putValue(queryParams,"month",month);
        recyclerView.setAdapter(voucherAdapter);

        //返回本页面时刷新考勤列表
        ViewUtils.needRefresh = true;

        // The filter options arrive later as a FilterListBean in handleSuccess, which fills
        // filterItems and expands every group.
        ExpandFilterAdapter.setupPinnedHeader(filterList, getContext(), this);
        filterAdapter =   new ExpandFilterAdapter(filterItems,getContext());
        filterList.setAdapter(filterAdapter);
        ApiRequests.findQueryFilterForHandler(getContext(), "findSignInQueryFilter", new JSONObject(), messageHandler);
        // Starts the pick at today, so the correction entry works before any day is tapped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = format.format(new Date());
    }


    /**
     * Builds a calendar day marked with a color and text; handleSuccess uses it as both the key
     * and the value of the scheme map.
     */
    private com.haibin.calendarview.Calendar buildCalendar(int year, int month, int day, int colorInt, String title) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(colorInt);
        calendar.setScheme(title);
        calendar.addScheme(new com.haibin.calendarview.Calendar.Scheme());
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    /**
     * Real status text of the last clicked day, read by the correction gate; it is cleared on
     * every selection and set only by a click with counts loaded.
     */
    private String currentStatus = null;
    /**
     * Per-day sign-in entries from the last record reply, used both to mark the calendar and to
     * look up the clicked day.
     */
    private  List<WorkLogCountListBean.CountBean> countList = new ArrayList<>();
    /**
     * Updates the header and currentDate on every selection, but reads the day's status only for a
     * user click.
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        monthDayText.setText(calendar.getYear() +"年" +  calendar.getMonth() + "月");
        yearText.setText(String.valueOf(calendar.getYear()));
        lunarText.setText(calendar.getLunar());
        year = calendar.getYear();
        month = calendar.getMonth();
        Integer  day = calendar.getDay();
        currentDate = calendar.getYear()+"-"+calendar.getMonth()+"-"+calendar.getDay();
        currentStatus = null;
        if (isClick && !countList.isEmpty()) {
            // Assumes the sign-in list has one entry per day of the shown month starting at day 1,
            // so a click on day 15 reads index 14.
            WorkLogCountListBean.CountBean   countBean = countList.get(day-1);
            currentStatus = countBean.getRealText();
            currentDate = countBean.getYear()+"-"+countBean.getMonth()+"-"+countBean.getDay();

            //点击某天如果是缺勤,需要自动弹出补签菜单
            if (countBean.getRealText() != null &&
                    (countBean.getRealText().contains("缺勤") || countBean.getRealText().contains("未打卡"))
                    && getActivity() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) getActivity();
                actionPopup.showAtCoords(addImage,mainActivity.touchX,mainActivity.touchY);
            }
        }
        LogUtils.warn("fragment  currnetOprDate",currentDate);
    }



    /**
     * Only the year label and field change; month stays and no reload is sent.
     */
    @Override
    public void onYearChange(int year) {
        this.year = year;
        monthDayText.setText(String.valueOf(year));
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_check_attendance, null);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public BaseExpandableListAdapter getFilterAdapter() {
        return filterAdapter;
    }

    /**
     * msg.obj decides the branch: a record list, a delete result or filter options.
     */
    @Override
    public void handleSuccess(Message msg) {
        Object model = msg.obj;
        //人员签到查询记录
        if (model instanceof SignInVoucherListBean) {
            voucherList = (SignInVoucherListBean) model;
            vouchers.clear();
            if (voucherList.getResult().getDataList() != null) {
                vouchers.addAll(voucherList.getResult().getDataList());
            }
            //更新下列表
            voucherAdapter.notifyDataSetChanged();

            countList.clear();
            // The title uses the staff name from the reply, so after a staff filter it names the
            // person queried.
            titleText.setText(voucherList.getResult().getStaff().getName()+"的考勤表");
            //更新下日历信息
            if (voucherList.getResult().getSignInList() != null) {
                countList.addAll(voucherList.getResult().getSignInList());

                Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
                java.util.Calendar cal = java.util.Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                for (WorkLogCountListBean.CountBean  countBean : countList ) {
                    try {
                        // If a date fails to parse, cal keeps its last time, so that entry marks
                        // the same day as the entry before it.
                        cal.setTime(format.parse(countBean.getName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    int year = cal.get(java.util.Calendar.YEAR );
                    int month = cal.get(java.util.Calendar.MONTH) + 1;
                    int day = cal.get(java.util.Calendar.DAY_OF_MONTH);
                    map.put(buildCalendar(year, month, day,Color.parseColor(countBean.getColor()), countBean.getText()).toString(),
                            buildCalendar(year, month, day,Color.parseColor(countBean.getColor()), countBean.getText()));
                }
                // Replaces every mark on the calendar with the marks from this reply.
                calendarView.setSchemeDate(map);
            }
        }
        //删除条目后刷新考勤列表
        else if (model instanceof DelImageResultBean) {
            ApiRequests.findDataListByCondTenPerPage(getContext(),"EmployeeSignInVoucherQuery",1,queryParams,voucherList,messageHandler);
        }
        //筛选条件
        else if(model instanceof FilterListBean) {
            filterData = (FilterListBean) model;
            if (filterData.getResult() != null) {
                filterItems.clear();
                filterItems.addAll(filterData.getResult());
                filterAdapter.notifyDataSetChanged();
                for (int i = 0; i < filterItems.size(); i++) {
                    filterList.expandGroup(i);
                }

            }
        }
    }

    /**
     * Failures are ignored here; the list, calendar and filters keep their last contents.
     */
    @Override
    public void handleFailure(Message msg) {

    }

    /**
     * Writes the new year and month into queryParams, keeping staff, and reloads page 1, so paging
     * the calendar also refreshes the list and marks.
     */
    @Override
    public void onMonthChange(int year, int month) {
        monthDayText.setText(year +"年"+ month + "月");
        this.year = year;
        this.month = month;
        JsonUtil.putValue(queryParams,"year",year);
        JsonUtil.putValue(queryParams,"month",month);
        //更新考勤列表
        ApiRequests.findDataListByCondTenPerPage(getContext(),"EmployeeSignInVoucherQuery",1,queryParams,voucherList,messageHandler);
    }

    /**
     * Consumes the needRefresh flag, so the query runs once per flag set: first after initViews,
     * then whenever another screen sets it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ViewUtils.needRefresh) {
            ViewUtils.needRefresh = false;
            ApiRequests.findDataListByCondTenPerPage(getContext(),"EmployeeSignInVoucherQuery",1,queryParams,voucherList,messageHandler);
        }
    }
}
