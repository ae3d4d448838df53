/*
 * Shows inspection contents grouped by category in an expandable list with a pinned group header,
 * and lets the user tick contents and return them to the caller. initView hands the shared
 * classifyList to the adapter, reads an optional keyword from the launching intent and sends the
 * query. requestCallback appends the returned categories, expands groups and refreshes the list.
 * Checkbox clicks add beans to or remove them from the adapter's selectedContents. The confirm
 * button sends that list back under "dataList" with result code 200.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ChineseConverter;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.washing.bean.WithdrawingInspectionListBean;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 检查内容页面
 */
public class WithDrawingChooseActivity extends Base2Activity {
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
    @BindView(R.id.expandableListView)
    PinnedHeaderExpandableListView expandableListView;
    /**
     * This object is passed to the request in initView and replaced by the parsed result in
     * onSuccess.
     */
    private WithdrawingInspectionListBean inspectionData = new WithdrawingInspectionListBean();

    private InspectionContentAdapter adapter = null;
    /**
     * The adapter holds this same list object, so appending to it here changes what the list shows
     * once notifyDataSetChanged runs.
     */
    private List<WithdrawingInspectionListBean.InspectionClassifyBean> classifyList = new ArrayList<>();

    /**
     * Filled from the intent in initView; a non-empty value makes onSuccess expand every group.
     */
    private String keyword = null;

    private BaseMessageHandler requestCallback = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            Object obj = msg.obj;
            // Only a WithdrawingInspectionListBean result is handled; any other object leaves the
            // screen unchanged.
            if (obj instanceof WithdrawingInspectionListBean) {
                inspectionData = (WithdrawingInspectionListBean) obj;
                // A null data list adds nothing. Results are appended rather than replaced, so
                // each further success grows the list.
                if (inspectionData.getResult().getDataList() != null) {
                    classifyList.addAll(inspectionData.getResult().getDataList());
                }

                // When exactly one category comes back, it is opened so that its contents show
                // without a tap.
                if (classifyList.size() == 1) {
                    expandableListView.expandGroup(0);
                }
                adapter.notifyDataSetChanged();

                // With a keyword, every group is expanded so that all matches are visible; for
                // example, three categories lead to expandGroup(0), (1) and (2).
                if (!TextUtils.isEmpty(keyword)) {
                    for(int i=0;i<classifyList.size();i++){
                        expandableListView.expandGroup(i);
                    }
                }
            }
        }

        // Network errors are ignored, and the list stays as it was, empty on first load.
        @Override
        public void onNetworkError(Message msg) {

        }
    };

    @Override
    protected void initView() {
        titleText.setText("检查内容");
        titleRight.setText("确定");

        // The adapter must exist before the request is sent, because onSuccess calls
        // adapter.notifyDataSetChanged.
        adapter = new InspectionContentAdapter(classifyList, this);
        expandableListView.setAdapter(adapter);
        // Installs the pinned header that mirrors the topmost visible group.
        setFilterUpdateListener(expandableListView, this);

        keyword = getIntent().getStringExtra("keyword");

        JSONObject params = new JSONObject();
        JsonUtil.putString(params, "keyword", keyword);
        // Sends the "InspectionContentQuery" query with the keyword params; requestCallback
        // receives the outcome.
        ApiRequests.findDataListByCond(this,
                "InspectionContentQuery",
                1,
                Integer.MAX_VALUE,
                params,
                inspectionData,
                requestCallback);

    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_drawing_choose;
    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    /**
     * The left container closes the screen with no result. The right one returns the current
     * selection.
     */
    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // The result reuses the launching intent, so its extras, including "keyword", go
                // back along with "dataList".
                Intent intent = getIntent();
                // The adapter's live selection list is passed, holding the content beans that were
                // ticked.
                intent.putExtra("dataList", adapter.getSelectedContents());
                // The caller has to check for code 200 here, not for RESULT_OK.
                setResult(200, intent);
                finish();
                break;
        }
    }

    /***
     * 分组组成=========================================================================================================================
     ***/
    static class FilterViewHolder {
        @BindView(R.id.shai_group_to)
        TextView shaiGroupTo;
        @BindView(R.id.shai_group_Icon)
        ImageView shaiGroupIcon;

        /**
         * Fills shaiGroupTo and shaiGroupIcon from the shai_group layout that is passed in.
         */
        FilterViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A two-level adapter whose groups are category beans and whose children are each category's
     * contents. It also keeps the ticked content beans.
     */
    public class InspectionContentAdapter extends BaseExpandableListAdapter {

        private Context context;
        /**
         * This is the activity's own classifyList object, so additions made there show here.
         */
        private List<WithdrawingInspectionListBean.InspectionClassifyBean> classifyList = null;

        public InspectionContentAdapter(List<WithdrawingInspectionListBean.InspectionClassifyBean> classifyList, Context context) {
            this.classifyList = classifyList;
            this.context = context;
        }

        /**
         * Returns the live list itself, so later ticks would still change it.
         */
        public ArrayList getSelectedContents() {
            return selectedContents;
        }

        /**
         * contains and remove rely on the beans' equals, and an unticked bean is removed once per
         * click.
         */
        public ArrayList selectedContents = new ArrayList();
        public View.OnClickListener checkListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean comes from the R.id.checkbox tag that getChildView sets on every row it
                // draws.
                if (v instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) v;
                    WithdrawingInspectionListBean.InspectionContentBean cBean
                            = (WithdrawingInspectionListBean.InspectionContentBean) checkBox.getTag(R.id.checkbox);
                    // By the time onClick runs, isChecked already reflects the new state after the
                    // tap.
                    if (checkBox.isChecked()) {
                        selectedContents.add(cBean);
                    } else {
                        selectedContents.remove(cBean);
                    }
                    // The flag is mirrored on the bean, but rows draw their checked state from
                    // selectedContents.
                    cBean.setCheck(checkBox.isChecked());
                }
            }
        };


        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Categories with null contents report zero children in getChildrenCount, so the list
            // never asks for their children here.
            return classifyList.get(groupPosition).getContents().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are just positions, which matches hasStableIds returning false.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            // A new row is inflated only when no recycled view is offered. Otherwise its holder
            // comes back from the view tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_withdrawing_item_item, null);
                holder = new ChildViewHolder();
                holder.contentText = (TextView) convertView.findViewById(R.id.contentTv);
                holder.scoreText = (TextView) convertView.findViewById(R.id.scoreTv);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            WithdrawingInspectionListBean.InspectionContentBean bean = classifyList.get(groupPosition).getContents().get(childPosition);

            // A content without a category gets a new category bean copied from its group's oid
            // and name. A ticked content has always been drawn first, so every returned selection
            // carries its group.
            if (bean.getClassify() == null) {
                WithdrawingInspectionListBean.InspectionClassifyBean classifyBean = new WithdrawingInspectionListBean.InspectionClassifyBean();
                classifyBean.setOid(classifyList.get(groupPosition).getOid());
                classifyBean.setName(classifyList.get(groupPosition).getName());
                bean.setClassify(classifyBean);
            }
            holder.checkBox.setTag(R.id.checkbox, bean);
            holder.checkBox.setText(bean.getName());
            // A recycled row takes its checked state from selectedContents, so a tick never
            // carries over to another content.
            holder.checkBox.setChecked(selectedContents.contains(bean));
            holder.contentText.setText(bean.getName());
            holder.scoreText.setText(bean.getScore());

            // All rows share one listener and tell their content apart by the tag set above.
            holder.checkBox.setOnClickListener(checkListener);
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Null contents count as zero children instead of throwing.
            return classifyList.get(groupPosition).getContents() == null ? 0 : classifyList.get(groupPosition).getContents().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return classifyList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return classifyList.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.shai_group, null);
                holder = new GroupViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.shai_group_Icon);
                holder.titleText = (TextView) convertView.findViewById(R.id.shai_group_to);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            // Group names are shown converted to traditional Chinese.
            holder.titleText.setText(ChineseConverter.toTraditional(classifyList.get(groupPosition).getName()));
            // The arrow points down for an expanded group and right for a collapsed one.
            if (isExpanded)//展开
                holder.iconView.setImageResource(R.mipmap.btn_down);
            else
                holder.iconView.setImageResource(R.mipmap.btn_right);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning false leaves row taps to the checkbox listener.
            return false;
        }

        /***
         * 分组=========================================================================================================================
         ***/
        private final class GroupViewHolder {

            private ImageView iconView;
            private TextView titleText;
        }

        /***
         * 孩子节点=========================================================================================================================
         ***/
        private final class ChildViewHolder {

            private TextView contentText;
            private TextView scoreText;
            private CheckBox checkBox;//选择
        }
    }

    /**
     * 悬停分组头的更新监听
     */

    public void setFilterUpdateListener(final PinnedHeaderExpandableListView headerList, final Context context) {
        // The pinned header uses the same shai_group layout as the group rows and is refilled for
        // whichever group is first on screen.
        headerList
                .setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
                    private FilterViewHolder holder;

                    @Override
                    public View getPinnedHeader() {
                        // The header gets full width and wraps its content height.
                        View headerView = LayoutInflater.from(context).inflate(R.layout.shai_group, null);
                        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        return headerView;
                    }

                    @Override
                    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                        // Nothing is drawn before the adapter exists or while the list has no
                        // groups.
                        if (adapter == null || adapter.getGroupCount() <= 0)
                            return;

                        WithdrawingInspectionListBean.InspectionClassifyBean firstVisibleGroup =
                                (WithdrawingInspectionListBean.InspectionClassifyBean) adapter.getGroup(firstVisibleGroupPos);

                        // The header view is bound again on every update, so the holder always
                        // points at the current header view.
                        holder = new FilterViewHolder(headerView);
                        holder.shaiGroupTo.setText(ChineseConverter.toTraditional(firstVisibleGroup.getName()));

                        // The header arrow follows the expanded state of that group, as in
                        // getGroupView.
                        if (headerList.isGroupExpanded(firstVisibleGroupPos)) {
                            holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                        } else {
                            holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                        }
                    }
                });

    }
}
