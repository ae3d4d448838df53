/*
 * Fills notice list rows from NoticeItemBean data, reusing the news row layout with the comment
 * count and image strip always hidden. Title, issuer and date are bound. The pin marker follows
 * the toTop flag, and the unread dot and view count come from AddInfo. A checkbox appears in
 * select mode. addSelected, selectAll, toggleSelected and the checkbox listener change
 * selectedItems and redraw, and convert ticks each box from that list.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.NoticeListInfoBean;
import com.ellelix.collaboration.weight.CircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告列表使用的适配器
 */
public class NoticeListAdapter extends BaseListAdapter<NoticeListInfoBean.NoticeItemBean> {
    private TextView peopleView,dateView,seeCountView,commentView;
    private TextView titleView;
    private CircleView stateView;
    private CheckBox checkBox;
    /**
     * Membership uses the bean's equals through contains and remove; selectAll fills it from
     * dataList.
     */
    private List<NoticeListInfoBean.NoticeItemBean> selectedItems = new ArrayList<>();
    private View imageLinear;
    private boolean selectMode = false;

    public NoticeListAdapter(Context context, List<NoticeListInfoBean.NoticeItemBean> items) {
        super(context, items, R.layout.layout_listview_newsitem);
    }

    /**
     * There is no duplicate check, so adding the same bean twice stores it twice.
     */
    public void addSelected(NoticeListInfoBean.NoticeItemBean bean){
        selectedItems.add(bean);
        notifyDataSetChanged();
    }

    public void selectAll() {
        selectedItems.clear();
        selectedItems.addAll(dataList);
        notifyDataSetChanged();
    }

    public void toggleSelected(NoticeListInfoBean.NoticeItemBean bean) {
        if (selectedItems.contains(bean)) {
            selectedItems.remove(bean);
        } else {
            selectedItems.add(bean);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder,NoticeListInfoBean.NoticeItemBean newsItemBean ) {
        stateView =(CircleView)holder.findView(R.id.newsState);
        titleView =(TextView)holder.findView(R.id.titleTv);
        peopleView = (TextView)holder.findView(R.id.newPeople);
        dateView = (TextView)holder.findView(R.id.newDate);
        seeCountView = (TextView)holder.findView(R.id.seeCount);
        commentView = (TextView)holder.findView(R.id.pinglunTv);
        commentView.setVisibility(View.GONE);
        imageLinear = holder.findView(R.id.imageLinear);
        imageLinear.setVisibility(View.GONE);
        // For every row except position 0, the pin marker and unread dot are hidden first. The pin
        // marker is then set again from toTop below, but the dot is set again only when AddInfo is
        // present.
        if (holder.getPosition()!=0){
            holder.findView(R.id.zhiding).setVisibility(View.GONE);
            holder.findView(R.id.newsState).setVisibility(View.INVISIBLE);
        }


        titleView.setText(newsItemBean.getNoticeTitle());
        peopleView.setText(newsItemBean.getIssuePerson());
        dateView.setText(newsItemBean.getIssueDate());
        // Only the exact string "false" hides the pin marker; null or any other value shows it.
        if ("false".equals(newsItemBean.getToTop())){
            holder.findView(R.id.zhiding).setVisibility(View.GONE);
        }else {
            holder.findView(R.id.zhiding).setVisibility(View.VISIBLE);
        }
        //绑定已读未读动作
        if (newsItemBean.getAddInfo() != null) {
            if (newsItemBean.getAddInfo().isReaded()) {
                stateView.setVisibility(View.INVISIBLE);

            } else {
                stateView.setVisibility(View.VISIBLE);
            }
            seeCountView.setText("浏览\r" + newsItemBean.getAddInfo().getViewNum());
        }
        // Tag and listener are set only in select mode; the tag under the checkbox id tells the
        // shared listener which bean the box belongs to.
        checkBox = (CheckBox) holder.findView(R.id.checkbox);
        if (selectMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(selectedItems.contains(newsItemBean));
            checkBox.setTag(R.id.checkbox, newsItemBean);
            checkBox.setOnClickListener(checkClickListener);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by every checkbox: it reads the bean stored under the checkbox id, flips its
     * membership in selectedItems and redraws so each box re-syncs.
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NoticeListInfoBean.NoticeItemBean item = (NoticeListInfoBean.NoticeItemBean) view.getTag(R.id.checkbox);
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
            notifyDataSetChanged();
        }
    };

    /**
     * Returns the live list rather than a copy.
     */
    public List<NoticeListInfoBean.NoticeItemBean> getSelectedItems() {
        return selectedItems;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Turning select mode off hides the checkboxes but keeps the current selection.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }
}
