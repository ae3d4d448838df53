/*
 * Draws each BaseVO as a tag in a FlowLayout, showing its name. In editable mode a delete marker
 * is shown, and tapping the tag removes that item from the list shared with the parent adapter,
 * then redraws. When not editable, the tag is disabled and the marker hidden.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.weight.FlowLayout;

import java.util.List;

public class TagAdapter extends com.ellelix.collaboration.weight.TagAdapter<BaseVO> {

	private Context 	context;
	private boolean 	editable;
	private List<BaseVO> tagList;
	public TagAdapter(List tags,Context context) {
		super(tags);
		this.context = context;
		// The same list object is passed to the base class, so removals here change what the base
		// adapter draws.
		this.tagList = tags;//原始数据
	}

	@Override
	public View getView(FlowLayout parent, int position, final BaseVO t) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.layout_tagitem, parent, false);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		// The item is tagged under the text view's own id so the click handler can read it back
		// with v.getId().
		tv.setTag(R.id.tv,t);
		View del = view.findViewById(R.id.del);
		if (editable) {
			del.setVisibility(View.VISIBLE);
			tv.setEnabled(true);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseVO bean = (BaseVO) v.getTag(v.getId());
					// Removes by equality from the shared list, then notifyDataChanged redraws the
					// flow layout without that tag.
					tagList.remove(bean);
					notifyDataChanged();
				}
			});
		}else {
			del.setVisibility(View.GONE);
			tv.setEnabled(false);
		}
		tv.setText(t.getName());
		

		// The whole cell also carries its item as its default tag.
		view.setTag(t);
		return view;
	}
	public boolean isEditable() {
		return editable;
	}


	/**
	 * Read in getView, so the change applies at the next redraw.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

}
