/*
 * ListView adapter showing one ProjectTRCCBean.ResultBean per row: a picture, the project name,
 * two progress bars and an after-tax profit line. getView reuses convertView through a tagged
 * holder and loads the picture through xUtils from a server-relative path. The upper bar comes
 * from availability and the lower from one minus the retained rate, with a 5 percent floor for
 * small positive values. Null fields fall back to "0万元" labels or zero bars, and currentResult is
 * scratch state reset on each call.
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

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.ProjectTRCCBean;
import com.ellelix.collaboration.utils.NumberUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;
import com.zhy.autolayout.utils.AutoUtils;

import app.base.core.common.ApiConfig;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ProjectTrccAdapter extends BaseAdapter {
    private List<ProjectTRCCBean.ResultBean> items;
    private Context context;
    /**
     * Built once and shared by every row: memory cache, auto-rotation, R.mipmap.test while loading
     * and load_failed_img on failure.
     */
    private ImageOptions imageOptions;
    private ProjectTRCCBean.ResultBean currentResult;

    public ProjectTrccAdapter(List<ProjectTRCCBean.ResultBean> items, Context context) {
        this.items = items;
        this.context = context;
        this.imageOptions = new ImageOptions.Builder()
                .setUseMemCache(true)
                .setAutoRotate(true)
                .setLoadingDrawableId(R.mipmap.test)
                .setFailureDrawableId(R.mipmap.load_failed_img)
                .build();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProjectTrccViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_projecttrcc_item, parent, false);
            viewHolder = new ProjectTrccViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.home_project_item_image);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.home_project_item_name);
            viewHolder.signText = (TextView) convertView.findViewById(R.id.home_project_item_sign);
            viewHolder.upProgress = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.projecttrcc_upprogress);
            viewHolder.downProgress = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.projecttrcc_downprogress);

            // Only newly inflated rows are scaled; recycled rows were scaled when first created.
            AutoUtils.autoSize(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProjectTrccViewHolder) convertView.getTag();
        }

        currentResult = items.get(position);
        // The URL is the protocol, saved base URL, "/" and the relative path. An empty path sets
        // the placeholder directly, which also replaces a recycled row's old picture.
        if (!TextUtils.isEmpty(currentResult.getImageProgressEeport()))
            x.image().bind(viewHolder.image, ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + currentResult.getImageProgressEeport(), imageOptions);
        else {
            viewHolder.image.setImageResource(R.mipmap.test);
        }
        viewHolder.nameText.setText(currentResult.getProjectName());


        //        下面的进度条是根据保留率来定
        //        上面的进度条
        viewHolder.upProgress.setWord(currentResult.getProjectInvestment() != null ? currentResult.getProjectInvestment() : "0万元", " ", true);


        // A null availability is treated as "0". A non-numeric string throws NumberFormatException
        // from Double.valueOf.
        int upValue = NumberUtils.toPercentInt(Double.valueOf(currentResult.getAvailability() != null ? currentResult.getAvailability() : "0"));
        viewHolder.upProgress.setUpValue(upValue);

//        下面的进度条
        if (currentResult.getRetainedRate() != null) {
            // The "%" is stripped and the number is subtracted from 1, so the rate is read as a
            // fraction. For example, "0.97" gives 0.03000…027, and ×100 truncates to 3.
            double downValue = 1 - Double.valueOf(currentResult.getRetainedRate().replace("%", ""));
            int downV = (int) (downValue * 100);
            //判断进度条最小是5%
            if (0 < downValue && downV < 5) {
                downV = 5;
            }
            // The lower bar is labelled with the signed money and the retained amount, each
            // defaulting to "0万元".
            viewHolder.downProgress.setWord(currentResult.getSignMoney() != null ? currentResult.getSignMoney() : "0万元", currentResult.getRetained() != null ? currentResult.getRetained() : "0万元", true);
            viewHolder.downProgress.setUpValue(downV);
        } else {
            // Without a retained rate, the lower bar is empty with zero labels.
            viewHolder.downProgress.setWord("0万元", "0万元", true);
            viewHolder.downProgress.setUpValue(0);
        }

        // The fixed Chinese caption is followed by the after-tax profit, or "0万元" when it is null.
        viewHolder.signText.setText("所得的税后利润" + ((currentResult.getAfterTaxProfit() != null) ? currentResult.getAfterTaxProfit() : "0万元"));

        return convertView;
    }

    /**
     * Static holder stored in convertView's tag, caching the row's five views so getView skips
     * findViewById on reuse.
     */
    private static final class ProjectTrccViewHolder {
        private ImageView image;
        private TextView nameText, signText;
        private HorizontalProgressBarWithNumber upProgress, downProgress;
    }
}
