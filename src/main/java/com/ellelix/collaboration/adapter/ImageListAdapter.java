/*
 * Fills a ListView with image report entries, each row showing a thumbnail loaded from the server
 * plus name, project, report person and date. getView reuses rows through a holder kept as the
 * view's plain tag and marks video attachments with an overlay icon. Each returned row also
 * carries its DataListBean under the layout id tag, so listeners can read the item back from the
 * view.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ImageListBean.ResultBean.DataListBean;
import com.ellelix.collaboration.utils.FileOpenUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 图片列表适配器
 */
public class ImageListAdapter extends BaseAdapter {

	private List<DataListBean> items;
	/**
	 * Set on every getView call and meaningful only during that call.
	 */
	private DataListBean currentItem;
	private Context context;

	public ImageListAdapter(List<DataListBean> items, Context context) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (items != null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_image_item, parent, false);
			holder = new ImageViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageItem_image);
			holder.movieIcon = (ImageView) convertView.findViewById(R.id.movieIv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.imageItem_name);
			holder.signTv = (TextView) convertView.findViewById(R.id.imageItem_sign);
			holder.reportPersonTv = (TextView) convertView.findViewById(R.id.imageItem_reportperson);
			holder.dateTv = (TextView) convertView.findViewById(R.id.imageItem_date);

			// The holder goes in the plain tag and the item goes in a keyed tag further down, so
			// the two do not overwrite each other.
			convertView.setTag(holder);

			// Size adjustment runs only when a row is newly inflated; recycled rows have already
			// been through it.
			AutoUtils.autoSize(convertView);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		// Hidden first because a recycled row may still show the icon from a video item.
		holder.movieIcon.setVisibility(View.GONE);

		currentItem = items.get(position);
		// The thumbnail URL is protocol + saved base URL + "/" + full image name. The file name
		// decides only whether the video icon shows, because both branches load the same URL.
		if(currentItem.getAddInfo()!=null && currentItem.getAddInfo().getImgName()!=null){
			if(FileOpenUtils.isVideoFile(currentItem.getAddInfo().getImgName())){
				holder.movieIcon.setVisibility(View.VISIBLE);
				BaseApplication.bind(holder.imageView, ApiConfig.protocol+PrefsUtils.getBaseUrl(context)+"/"+currentItem.getAddInfo().getImgFullName());
			}else{
				BaseApplication.bind(holder.imageView, ApiConfig.protocol+PrefsUtils.getBaseUrl(context)+"/"+currentItem.getAddInfo().getImgFullName());
			}
		}else{
			// Without attachment info the image is cleared, so a recycled row does not show
			// another item's picture.
			holder.imageView.setImageDrawable(null);
		}

		holder.nameTv.setText(currentItem.getName());
		holder.signTv.setText(currentItem.getProject());
		holder.reportPersonTv.setText(currentItem.getReportPerson());
		holder.dateTv.setText(currentItem.getReportDate());

		convertView.setTag(R.layout.listview_image_item, currentItem);
		return convertView;
	}

	private static final class ImageViewHolder {
		private ImageView imageView;
		private TextView nameTv;
		private TextView signTv;
		private TextView reportPersonTv;
		private TextView dateTv;
		private ImageView movieIcon;
	}

}
