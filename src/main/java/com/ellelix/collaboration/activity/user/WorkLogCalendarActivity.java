/*
 * Shows a month calendar marked with per-day work log counts and, under it, the work logs of the
 * selected day, each with like, comment, edit and delete actions. Count queries go to the
 * "getWorkLogCounts" service when the view is ready and on each month change, and a day selection
 * queries "WorkLogQuery" for that date. Every response arrives in onRequestSuccess, which branches
 * on the type of msg.obj: count lists become calendar markers, log lists refill workLogs, and
 * action results update the selected entry. The action and selectedItem fields are set before a
 * like, comment or delete request and read when its result or failure comes back, so only one
 * pending action is tracked at a time.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.PopupItemClickListener;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.adapter.WorkLogAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.WorkLogCountListBean;
import com.ellelix.collaboration.bean.WorkLogListBean;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkLogCalendarActivity extends Base3Activity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener {
    TextView tvMonthDay;
    TextView tvYear;
    TextView tvLunar;
    CalendarView calendarView;
    TextView tvCurrentDay;
    CalendarLayout calendarLayout;
    RecyclerView recyclerView;
    /**
     * Year last shown in the header; the header tap passes it to the year selector, and day
     * selection uses it to build the query date.
     */
    private int curYear;
    private WorkLogCountListBean countList = new WorkLogCountListBean();
    private List<WorkLogListBean.WorkLogBean> workLogs = new ArrayList<>();
    private PageBean page = null;
    private WorkLogAdapter adapter = null;
    /**
     * Entry the latest click, long click or popup acted on; delete, like and comment results are
     * applied to this object.
     */
    private WorkLogListBean.WorkLogBean selectedItem = null;
    private ConfirmDialog dialog = null;
    /**
     * Marks which request is pending ("删除", "点赞", "评论" or empty), because all three return the
     * same DelImageResultBean type and the response alone cannot tell them apart.
     */
    private String action = "";
    /**
     * Shared result holder for like, comment and delete calls; it is replaced by the response
     * object in onRequestSuccess.
     */
    private DelImageResultBean result = new DelImageResultBean();
    private WorkLogListBean listBean = new WorkLogListBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_log_calendar;
    }

    @Override
    protected void onViewReady() {
        // Requests markers for the month on screen at start; onMonthChange sends the same payload,
        // a one-element array holding a {year, month} object, for later months.
        int year = calendarView.getCurYear();
        int month = calendarView.getCurMonth();

        JSONArray serviceParams = new JSONArray();
        JSONObject condItem = new JSONObject();
        JsonUtil.putValue(condItem, "year", year);
        JsonUtil.putValue(condItem, "month", month);

        serviceParams.put(condItem);
        ApiRequests.invokeService(this, "getWorkLogCounts", serviceParams, countList, handler);
    }

    /**
     * Builds one marker day whose scheme text is the log count and whose color is the given one;
     * each marker also gets an empty scheme and two fixed-color labelled schemes whatever the
     * input.
     */
    private Calendar buildCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    @Override
    protected void initView() {
        // The sure listener compares the clicked view against the confirm button id, so only
        // confirmation sends the remove request, while the dialog is dismissed for either button.
        dialog = new ConfirmDialog(this,"确定要删除此条目内容!", "确认", "取消");
        dialog.setSureListener(new DialogClickListener() {
            @Override
            public void onMyClick(View view) {
                if (R.id.dialog_clear_sure == view.getId()) {
                    // Set before the request so the success branch removes the entry from the list
                    // instead of refreshing it.
                    action = "删除";
                    String oid = selectedItem.getOid();
                    ApiRequests.removeValueObject("WorkLog", oid, result, WorkLogCalendarActivity.this, handler);
                }

                dialog.dismiss();
            }
        });

        tvMonthDay = (TextView) findViewById(R.id.tv_month_day);
        tvYear = (TextView) findViewById(R.id.tv_year);
        tvLunar = (TextView) findViewById(R.id.tv_lunar);
        RelativeLayout rlTool = (RelativeLayout) findViewById(R.id.rl_tool);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        tvCurrentDay = (TextView) findViewById(R.id.tv_current_day);

        // When the calendar layout is expanded, the tap also hides the lunar and year labels and
        // puts the year alone in the header, matching what onYearChange shows while years are
        // browsed.
        tvMonthDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!calendarLayout.isExpand()) {
                    calendarView.showYearSelectLayout(curYear);
                } else {
                    calendarView.showYearSelectLayout(curYear);
                    tvLunar.setVisibility(View.GONE);
                    tvYear.setVisibility(View.GONE);
                    tvMonthDay.setText(String.valueOf(curYear));
                }
            }
        });

        findViewById(R.id.fl_current).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToCurrent();
            }
        });

        calendarLayout = (CalendarLayout) findViewById(R.id.calendarLayout);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnMonthChangeListener(this);

        // Header starts on today; curYear is seeded here so the header tap works before any day is
        // selected.
        tvYear.setText(String.valueOf(calendarView.getCurYear()));
        curYear = calendarView.getCurYear();
        tvMonthDay.setText(calendarView.getCurMonth() + "月" + calendarView.getCurDay() + "日");
        tvLunar.setText("今日");
        tvCurrentDay.setText(String.valueOf(calendarView.getCurDay()));

        calendarLayout.expand();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new WorkLogAdapter(this, workLogs);
        recyclerView.setAdapter(adapter);

        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The adapter stores the entry as a tag keyed by the clicked view's own id, so the
                // lookup uses that same id.
                selectedItem = (WorkLogListBean.WorkLogBean) view.getTag(view.getId());

                if (R.id.thumbIv == view.getId()) {
                    action = "点赞";
                    // The like is toggled locally before the request, e.g. a liked entry with
                    // count 3 becomes unliked with 2; onRequestFail reverts this if the call
                    // fails.
                    if (selectedItem.isThumbs()) {
                        selectedItem.setThumbs(false);
                        selectedItem.setThumbsCount(selectedItem.getThumbsCount() - 1);
                    } else {
                        selectedItem.setThumbsCount(selectedItem.getThumbsCount() + 1);
                        selectedItem.setThumbs(true);
                    }
                    String tragetId = selectedItem.getOid();
                    // Likes and comments use the same endpoint; a like sends an empty object and a
                    // comment sends {"content": text}.
                    ApiRequests.setThumbComments("WorkLog", tragetId, new JSONObject(), result, WorkLogCalendarActivity.this, handler);
                } else if (R.id.commentIv == view.getId()) {
                    action = "评论";
                    // The editor's selected item is the entered text; the "评论" action makes a
                    // successful reply raise the entry's comment count by one.
                    PopupHelper.showMultiLineEditor(WorkLogCalendarActivity.this, findViewById(R.id.titleLine), null, new ItemSelectListener() {
                        @Override
                        public void onItemSelect(int position, Object item) {
                            String tragetId = selectedItem.getOid();
                            JSONObject params = new JSONObject();
                            JsonUtil.putValue(params, "content", item);
                            ApiRequests.setThumbComments("WorkLog", tragetId, params, result, WorkLogCalendarActivity.this, handler);
                        }
                    });
                }
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(WorkLogCalendarActivity.this, WorkLogActivity.class);
                // The entry is passed as a Serializable extra, so the bean has to implement
                // Serializable for this cast to succeed.
                intent.putExtra("item", (Serializable) workLogs.get(position));
                intent.putExtra("oprStatus", "showInformation");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // 校验该条目的处理权限
                selectedItem = workLogs.get(position);

                if (selectedItem.isOperation()) {
                    // The popup is placed at the last touch position recorded by
                    // dispatchTouchEvent, shifted 10dp to the left.
                    PopupHelper.showEditMenu(view, x - DensityUtils.dp2px(WorkLogCalendarActivity.this, 10.0F), y, WorkLogCalendarActivity.this, new PopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View item) {
                            //删除
                            if ("删除".equals(item.getTag().toString())) {
                                dialog.show();
                            } else if ("修改".equals(item.getTag().toString())) {
                                Intent intent = new Intent(WorkLogCalendarActivity.this, WorkLogActivity.class);
                                intent.putExtra("item", selectedItem);
                                intent.putExtra("oprStatus", "modify");
                                startActivity(intent);
                            }
                        }
                    });
                } else {
                    ViewUtils.showToastText("你没有该条目数据的处理权限,请核实!", WorkLogCalendarActivity.this);
                }

                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        tvLunar.setVisibility(View.VISIBLE);
        tvYear.setVisibility(View.VISIBLE);
        // Header switches to the selected date, with its lunar text in place of the "today" label.
        tvMonthDay.setText(calendar.getMonth() + "月" + calendar.getDay() + "日");
        tvYear.setText(String.valueOf(calendar.getYear()));
        tvLunar.setText(calendar.getLunar());
        curYear = calendar.getYear();

        // 查询当天的工作日志

        JSONObject cond = new JSONObject();
        // The date is built without zero padding, so month 3 day 5 of curYear gives "curYear-3-5".
        JsonUtil.putString(cond, "createTime", curYear + "-" + calendar.getMonth() + "-" + calendar.getDay());
        // Page 1 with Integer.MAX_VALUE as page size fetches the whole day in one response, and
        // page 1 makes onRequestSuccess clear the old list first.
        ApiRequests.findDataListByCond(this, "WorkLogQuery", 1, Integer.MAX_VALUE, cond, listBean, handler);
    }

    @Override
    public void onYearChange(int year) {
        // During year browsing the header shows only the year; onCalendarSelect restores the full
        // date and labels.
        tvMonthDay.setText(String.valueOf(year));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw screen coordinates of every touch are stored before normal dispatch so a later long
        // click can position its popup at the finger.
        x = (int) event.getRawX();
        y = (int) event.getRawY();

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onMonthChange(int year, int month) {
        JSONArray serviceParams = new JSONArray();
        JSONObject cond = new JSONObject();
        JsonUtil.putValue(cond, "year", year);
        JsonUtil.putValue(cond, "month", month);

        serviceParams.put(cond);
        ApiRequests.invokeService(this, "getWorkLogCounts", serviceParams, countList, handler);
    }

    /**
     * Last touch coordinates in screen pixels, written by dispatchTouchEvent and read by the
     * long-click handler.
     */
    public int x, y;

    @Override
    public void onRequestSuccess(Message msg) {
        // 日志标注
        if (msg.obj instanceof WorkLogCountListBean) {
            countList = (WorkLogCountListBean) msg.obj;
            Map<String, Calendar> markCalendars = new HashMap<>();

            if (null != countList.getResult()) {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                // Each count item's name is parsed as yyyy-MM-dd, and items with a count of zero
                // or less get no marker.
                for (WorkLogCountListBean.CountBean countItem : countList.getResult()) {
                    if (countItem.getCount() <= 0) {
                        continue;
                    }

                    try {
                        calendar.setTime(format.parse(countItem.getName()));
                    } catch (Exception t){
                        t.printStackTrace();
                    }
                    int year = calendar.get(java.util.Calendar.YEAR);
                    // java.util.Calendar months run from 0, so 1 is added to match the 1-based
                    // months used for markers and queries.
                    int month = calendar.get(java.util.Calendar.MONTH) + 1;
                    int day = calendar.get(java.util.Calendar.DATE);

                    // The key is the marker's string form and the value a second marker built from
                    // the same arguments.
                    markCalendars.put(buildCalendar(year, month, day, 0xFF028BE6, "" + countItem.getCount()).toString(),
                            buildCalendar(year, month, day, 0xFF028BE6, "" + countItem.getCount()));
                }
            }

            // A new map is built for every count response and the whole map is handed to the
            // calendar.
            calendarView.setSchemeDate(markCalendars);
        }

        // 日志列表
        if (msg.obj instanceof WorkLogListBean) {
            listBean = (WorkLogListBean) msg.obj;
            page = listBean.getResult().getPage();

            // Appending happens only for pages after the first; the day query always asks for page
            // 1, so each selection replaces the list.
            if (1 == page.getCurrentPage()) {
                workLogs.clear();
            }

            if (null != listBean.getResult().getDataList()) {
                workLogs.addAll(listBean.getResult().getDataList());
            }

            adapter.notifyDataSetChanged();
        }

        // 点赞、评论、删除结果
        if (msg.obj instanceof DelImageResultBean) {
            result = (DelImageResultBean) msg.obj;
            if ("评论".equals(action)) {
                selectedItem.setCommentCount(selectedItem.getCommentCount() + 1);
            }

            if ("删除".equals(action)) {
                ViewUtils.showToastText("操作成功!", WorkLogCalendarActivity.this);
                // The index is read before removal so notifyItemRemoved gets the position the
                // entry had.
                int pos = workLogs.indexOf(selectedItem);
                workLogs.remove(selectedItem);
                adapter.notifyItemRemoved(pos);
            } else {
                // Like and comment results refresh only the selected row, clear the action and
                // toast the server's message.
                adapter.notifyItemChanged(workLogs.indexOf(selectedItem));
                action = "";
                ViewUtils.showToastText(result.getResult().getMsg(), WorkLogCalendarActivity.this);
            }
        }
    }

    @Override
    public void onRequestFail(Message msg) {
        // A failed thumb request undoes the local toggle.
        if ("点赞".equals(action) && null != selectedItem) {
            // Flips the flag back first, then adjusts the count by the restored state: an unlike
            // that took 3 to 2 restores true and adds 1, giving 3 again.
            selectedItem.setThumbs(!selectedItem.isThumbs());
            selectedItem.setThumbsCount(selectedItem.getThumbsCount() + (selectedItem.isThumbs() ? 1 : -1));
            action = "";
            adapter.notifyItemChanged(workLogs.indexOf(selectedItem));
        }
    }
}
