/*
 * Lists attachments by name; tapping a name opens that file through
 * FileCacheHelper.openRecyclerImage.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.List;

public class FileListAdapter extends BaseRecyclerAdapter2<RecyclerImageBean> {
    public FileListAdapter(Context context, List<RecyclerImageBean> items) {
        super(context, R.layout.layout_file_item, items);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, RecyclerImageBean item, int position) {
        TextView textView = (TextView) holder.getView(R.id.fileNameTv);
        textView.setText(item.getImgName());
        // The bean is stored on the text view so that the single shared listener knows which file
        // was tapped.
        textView.setTag(R.id.fileNameTv,item);
        textView.setOnClickListener(fileClickListener);
    }

    /**
     * One public listener instance serves every row and reads the row's bean from the tapped
     * view's tag.
     */
    public View.OnClickListener fileClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerImageBean imageBean = (RecyclerImageBean) v.getTag(R.id.fileNameTv);
            FileCacheHelper.openRecyclerImage(imageBean,mContext);
        }
    };
}
