/*
 * Lists projects in a menu and shows each project's value text. The project whose key matches the
 * "project" preference is coloured blue and the rest blacktv2. Rows are recycled through a holder
 * stored as the view tag, and each row's checkbox is hidden once, when the row is first inflated.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.InitInfoBean;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter {
    private List<InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean> projects;
    /**
     * Overwritten on every getView call, so it holds only the project being bound.
     */
    private InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean currentProject;
    private Context context;

    public MenuItemAdapter(Context context, List<InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean> itemInfos) {
        this.context = context;
        this.projects = itemInfos;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows.
        if (projects != null) {
            return projects.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItemViewHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows get them back from
        // the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_menu_item, parent, false);
            holder = new MenuItemViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.menu_item_tvname);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.menu_item_check);
            holder.checkBox.setVisibility(View.GONE);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (MenuItemViewHolder) convertView.getTag();
        }
        currentProject = projects.get(position);
        // 当前选中的项目高亮显示
        if(PrefsUtils.getStringPref(context,"project","").equals(currentProject.getKey())){
            // The preference is read for every row, so changing it and then refreshing the list
            // moves the highlight.
            holder.nameView.setTextColor(context.getResources().getColor(R.color.blue));
        }else{
            // Both branches set a colour because a recycled row may still carry the highlight from
            // another position.
            holder.nameView.setTextColor(context.getResources().getColor(R.color.blacktv2));
        }
        holder.nameView.setText(currentProject.getValue());
        return convertView;
    }

    /**
     * Holds the row's views so recycled rows skip findViewById.
     */
    class MenuItemViewHolder {
        TextView nameView;
        CheckBox checkBox;
    }
}
