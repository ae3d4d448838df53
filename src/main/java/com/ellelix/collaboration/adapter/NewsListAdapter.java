/*
 * Fills news list rows from NewsItemBean data: title, publisher, date, a pin marker, an optional
 * image strip, a read/unread dot with view and comment counts, and a selection checkbox. Selection
 * lives in selectedItems. addSelected, selectAll, toggleSelected and the checkbox listener change
 * it and then redraw, and convert reads it back to tick each box. setSelectMode decides whether
 * checkboxes appear at all. Each visibility branch in convert sets both states, so recycled rows
 * do not keep the previous row's markers.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.NewsListInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.CircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新动态列表使用的适配器
 */
public class NewsListAdapter extends BaseListAdapter<NewsListInfoBean.NewsItemBean> {
    /**
     * Scratch fields that convert overwrites for each row; they only ever hold the last bound
     * row's views and images.
     */
    private RecyclerImageBean imageBean;
    private ArrayList<RecyclerImageBean> imageBeans;
    private TextView peopleView,dateView,seeCountView,commentView,imageCountView,titleView;
    private CircleView stateView;
    private View imageLinear;
    private RecyclerView imageRecycler;
    /**
     * Matched through contains and remove, so membership depends on the bean's equals. The order
     * is the order in which items were picked.
     */
    private List<NewsListInfoBean.NewsItemBean> selectedItems = new ArrayList<>();
    private boolean selectMode = false;

    public NewsListAdapter(Context context, List<NewsListInfoBean.NewsItemBean> items) {
        super(context, items, R.layout.layout_listview_newsitem);
    }

    /**
     * There is no duplicate check: a bean added twice is held twice, and one toggle then removes
     * only one copy.
     */
    public void addSelected(NewsListInfoBean.NewsItemBean bean){
        selectedItems.add(bean);
        notifyDataSetChanged();
    }

    public void selectAll() {
        selectedItems.clear();
        // Replaces any earlier selection with every row currently in dataList.
        selectedItems.addAll(dataList);
        notifyDataSetChanged();
    }

    public void toggleSelected(NewsListInfoBean.NewsItemBean bean) {
        if (selectedItems.contains(bean)) {
            selectedItems.remove(bean);
        } else {
            selectedItems.add(bean);
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder,NewsListInfoBean.NewsItemBean newsItemBean ) {
        imageRecycler = (RecyclerView) holder.findView(R.id.imageRecycler);
        stateView =(CircleView)holder.findView(R.id.newsState);
        titleView =(TextView)holder.findView(R.id.titleTv);
        peopleView = (TextView)holder.findView(R.id.newPeople);
        dateView = (TextView)holder.findView(R.id.newDate);
        seeCountView = (TextView)holder.findView(R.id.seeCount);
        commentView = (TextView)holder.findView(R.id.pinglunTv);
        imageLinear = holder.findView(R.id.imageLinear);
        imageCountView = (TextView) holder.findView(R.id.imageCount);
        titleView.setText(newsItemBean.getNewTitle());
        peopleView.setText(newsItemBean.getRelease());
        dateView.setText(newsItemBean.getPublished());
        // Only the exact literal 否 hides the pin marker; null or any other value shows it.
        if ("否".equals(newsItemBean.getToTop())){
            holder.findView(R.id.zhiding).setVisibility(View.GONE);
        }else {
            holder.findView(R.id.zhiding).setVisibility(View.VISIBLE);
        }
        //图片加载
        if (!TextUtils.isEmpty(newsItemBean.getPortalPicSrc())){
            imageLinear.setVisibility(View.VISIBLE);
            imageBeans = new ArrayList<>();
            // Each comma-separated entry becomes one image bean. Entries not starting with
            // "attachment" are cut to the text after their last backslash, and the rest is split
            // on ':' into full name and display name. For example, a path ending in a backslash
            // followed by "a.jpg:A" gives full name "a.jpg" and name "A". Entries without ':' are
            // dropped.
            String[] imgs = newsItemBean.getPortalPicSrc().split(",");
            for (int i = 0;i<imgs.length;i++){
                String imgUrl = imgs[i];
                if (!imgUrl.startsWith("attachment")){
                    imgUrl = imgUrl.substring(imgUrl.lastIndexOf("\\")+1);
                }
                String[] name = imgUrl.split(":");
                if (name.length>1){
                    imageBean = new RecyclerImageBean();
                    imageBean.setImgFullName(name[0]);
                    imageBean.setImgName(name[1]);
                    imageBeans.add(imageBean);
                }
            }
            // Counts only the entries that parsed, which can be fewer than the comma-separated
            // entries.
            imageCountView.setText("共"+imageBeans.size()+"张");
            ViewUtils.showImageGridDefault(context, imageRecycler, imageBeans);
        }else {
            imageLinear.setVisibility(View.GONE);
        }
        //绑定已读未读动作
        if (newsItemBean.getAddInfo() != null) {
            if (newsItemBean.getAddInfo().isReaded()) {
                stateView.setVisibility(View.INVISIBLE);

            } else {
                stateView.setVisibility(View.VISIBLE);
            }
            seeCountView.setText("浏览\r" + newsItemBean.getAddInfo().getViewNum());
            commentView.setText("评论\r" + newsItemBean.getAddInfo().getCommentsNum());
        } else {
            stateView.setVisibility(View.INVISIBLE);
            seeCountView.setText("浏览\r");
            commentView.setText("评论\r");
        }
        // The tag and listener are set only in select mode. The bean stored under the checkbox id
        // lets the shared listener find this row's item.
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

    private CheckBox checkBox;
    /**
     * Shared by every row's checkbox; it flips the tagged bean's membership, like toggleSelected,
     * then redraws so convert re-syncs every box from selectedItems.
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NewsListInfoBean.NewsItemBean item = (NewsListInfoBean.NewsItemBean) view.getTag(R.id.checkbox);
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
            notifyDataSetChanged();
        }
    };

    /**
     * Returns the live list, so changes made by the caller alter what convert ticks.
     */
    public List<NewsListInfoBean.NewsItemBean> getSelectedItems() {
        return selectedItems;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Leaving select mode hides the checkboxes but leaves selectedItems as it is.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }
}
