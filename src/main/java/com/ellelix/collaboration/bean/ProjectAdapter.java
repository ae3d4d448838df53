/*
 * Binds each project result row into one list item: a remote image, a line with the planned and
 * actual amounts, a progress bar, and the project name with its percent. convert runs once per row
 * and writes the shared percent field before the name text reads it.
 */
package com.ellelix.collaboration.bean;

import android.content.Context;
import android.widget.ImageView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.BaseListAdapter;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import app.base.core.common.ApiConfig;

public class ProjectAdapter extends BaseListAdapter<ProjectRZListBean.ResultBean> {
    /**
     * One options object serves every row's image load. One drawable shows while loading and
     * another shows on failure.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder()
            .setUseMemCache(true)
            .setAutoRotate(true)
            .setLoadingDrawableId(R.mipmap.test)
            .setFailureDrawableId(R.mipmap.load_failed_img).build();
    /**
     * Overwritten by each convert call. It only carries the value from the progress bar step to
     * the name text within the same call.
     */
    int percent;

    public ProjectAdapter(Context context, List<ProjectRZListBean.ResultBean> data) {
        super(context, data, R.layout.listview_homeproject_item);
    }

    /**
     * Points at the bar of the row bound most recently, because each convert call replaces it.
     */
    private HorizontalProgressBarWithNumber progressBar;

    @Override
    public void convert(CommonViewHolder holder, ProjectRZListBean.ResultBean item) {

        // The image URL joins the protocol, the stored base URL and the item's image path,
        // separated by a slash.
        x.image().bind(((ImageView) holder.findView(R.id.home_project_item_image)), ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + item.getImageProgressEeport(), imageOptions);
        // A null planned or actual amount shows as "0万元" instead of the text "null".
        holder.setText2(R.id.home_project_item_sign, "计划金额:" + (item.getPlanAmount() == null ? "0万元" : item.getPlanAmount())
                + ",实际金额:" + (item.getAmount() == null ? "0万元" : item.getAmount()));

        progressBar = ((HorizontalProgressBarWithNumber) holder.findView(R.id.home_project_item_progress));
        // Number drawing on the bar is turned off, because the percent appears in the name text
        // instead.
        progressBar.setmIfDrawText(false);
        if (item.getRate() != null) {
            // Every "%" is stripped before parsing, so "45.5%" parses as 45.5. A rate that is
            // still not numeric makes Double.valueOf throw NumberFormatException.
            percent = NumberUtils.toPercentInt(Double.valueOf(item.getRate().replace("%", "")));
            progressBar.setUpValue(percent);
        } else {
            percent = 0;
            progressBar.setUpValue(0);
        }
        // percent was set on both branches above, so the name always shows the value given to the
        // bar.
        holder.setText2(R.id.home_project_item_name, item.getProjectName() + "(" + percent + "%)");
    }

}
