/*
 * Renders project rows, each with a progress photo, the project name, a line of added and
 * cumulative value, and a bar for the added-value percentage. Rows are recycled through a holder
 * kept as the view tag. Every bind sets the image and the bar value again, so a recycled row does
 * not show the previous project's data.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.ProjectHZBean;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ProjectHzAdapter extends BaseAdapter {
    private List<ProjectHZBean.ResultBean> results;
    private ProjectHZBean.ResultBean currentResult;
    private Context context;
    private ImageOptions imageOptions;

    public ProjectHzAdapter(List<ProjectHZBean.ResultBean> results, Context context) {
        this.results = results;
        this.context = context;
        // Built once and shared by every row. It turns on memory caching and auto-rotation, shows
        // the test drawable while loading, and shows load_failed_img when loading fails.
        imageOptions = new ImageOptions.Builder().setUseMemCache(true).setAutoRotate(true).setLoadingDrawableId(R.mipmap.test).
                setFailureDrawableId(R.mipmap.load_failed_img).build();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        if (results != null)
            return results.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectHzViewHolder viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_homeproject_item, parent, false);
            viewHolder = new ProjectHzViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.home_project_item_image);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.home_project_item_name);
            viewHolder.signView = (TextView) convertView.findViewById(R.id.home_project_item_sign);
            viewHolder.progressBar = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.home_project_item_progress);
            // Text on the bar is switched off once, when the holder is made.
            viewHolder.progressBar.setmIfDrawText(false);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        }else{
            viewHolder = (ProjectHzViewHolder) convertView.getTag();
        }
        currentResult = results.get(position);
        // The image URL is the protocol, the stored base URL, "/" and the report path. Without a
        // path the row falls back to the test drawable, which replaces any image left on a
        // recycled view.
        if(!TextUtils.isEmpty(currentResult.getImageProgressEeport())){
            x.image().bind(viewHolder.imageView, ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + currentResult.getImageProgressEeport(), imageOptions);
        }else{
            viewHolder.imageView.setImageResource(R.mipmap.test);
        }
        if(currentResult.getAddValuePercentage() != null){
            // "%" is stripped before parsing, e.g. "12.5%" becomes 12.5. Empty or non-numeric text
            // resets the bar to 0.
            int parseInt = 0;
            try {
                // NumberUtils.toPercentInt converts the parsed number to the bar's integer value.
                parseInt = NumberUtils.toPercentInt(Double.valueOf(currentResult.getAddValuePercentage().replace("%", "")));
            } catch (NumberFormatException e) {
                parseInt = 0;
            }
            viewHolder.progressBar.setUpValue(parseInt);
        }else{
            // A null percentage also sets 0, which clears the bar of a recycled row.
            viewHolder.progressBar.setUpValue(0);
        }
        viewHolder.nameView.setText(currentResult.getProjectName());
        // A null added or cumulative value is shown as "0万元".
        viewHolder.signView.setText("本期新增货值"+(currentResult.getAddValue()!=null?currentResult.getAddValue():"0万元")+",累计货值:"+(currentResult.getCumulativeValue()!=null?currentResult.getCumulativeValue():"0万元"));
        return convertView;
    }

    /**
     * Holds the row's views so recycled rows skip findViewById.
     */
    private static final class ProjectHzViewHolder{
        private ImageView imageView;
        private TextView nameView;
        private TextView signView;
        private HorizontalProgressBarWithNumber progressBar;
    }
}
