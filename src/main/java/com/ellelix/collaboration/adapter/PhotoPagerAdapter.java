/*
 * Pages through attachments in a ViewPager. For each page it inflates a layout holding a zoomable
 * PhotoView, a JZ video player and a caption field, and shows only the media view that fits the
 * item. Local files load by path and remote ones through FileCacheHelper with the server base URL;
 * image names and empty paths go to the photo view, everything else to the player with a Glide
 * thumbnail. When editable, the caption shows the content or name, and typing writes the new name,
 * with the file's extension appended, back into the same RecyclerImageBean.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import base.common.app.listener.EditTextWatcher;

import cn.jzvd.JZVideoPlayerStandard;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.FileOpenUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.List;
import java.util.Locale;

/**
 * 处理图片使用
 */

public class PhotoPagerAdapter extends PagerAdapter {
    private Activity activity;
    private List<RecyclerImageBean> images;
    /**
     * editable shows the caption field; editEnabled lets the caption be edited and also decides
     * whether the original name is offered as its starting text.
     */
    private boolean editable = false;
    private boolean editEnabled = false;

    public PhotoPagerAdapter(List<RecyclerImageBean> images, Activity activity, boolean editable, boolean enabled) {
        this.images = images;
        this.activity = activity;
        this.editable = editable;
        this.editEnabled = enabled;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are the inflated views themselves, so the object returned by instantiateItem is
        // removed directly, and isViewFromObject compares by identity for the same reason.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=null;
        // Inflated without a parent; addView at the end attaches it to the pager.
        view = LayoutInflater.from(activity).inflate(R.layout.videolinear, null);
        JZVideoPlayerStandard video= (JZVideoPlayerStandard) view.findViewById(R.id.video);
        TextView textView= (TextView) view.findViewById(R.id.renameEt);
        textView.setVisibility(View.GONE);
        PhotoView image= (PhotoView) view.findViewById(R.id.image);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.enable();
        // Both media views start hidden, and each page then shows exactly one of them, chosen by
        // file type below.
        video.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        final RecyclerImageBean imageBean=images.get(position);
        LogUtils.warn("editable="+editable,imageBean+"");
        if(editable){
            //修改名称的话
            textView.setVisibility(View.VISIBLE);
            textView.setTag(R.id.renameEt,imageBean);
            String con;
            // The starting caption is the image content if any, else the name only when editing is
            // off, else empty. For example, name "a.jpg" with no content shows "a.jpg" read-only
            // but an empty field when editable.
            if(!TextUtils.isEmpty(imageBean.getImgContent())){
                con=imageBean.getImgContent();
            }else if(imageBean.getImgName()==null) {
                con="";
            }else if(!editEnabled){
                con=imageBean.getImgName();
            }else{
                con="";
            }
            textView.setText(con);
            // The watcher reads the bean from the tag and sets rename, name and content on each
            // change, so the bean holds the latest typed text.
            textView.addTextChangedListener(new EditTextWatcher(textView, new EditTextWatcher.OnTextChangedListener() {
                @Override
                public void onTextChanged(TextView textView, String s) {
                    //文本框的修改
                    RecyclerImageBean bean= (RecyclerImageBean) textView.getTag(R.id.renameEt);
                    // The extension keeps its dot and is lower-cased, e.g. "site" with path
                    // "a/b.JPG" gives "site.jpg". A path without a dot gives no extension.
                    String addr=bean.getPathStr();
                    int dot=addr.lastIndexOf(".");
                    String suffix=dot<0?"":addr.substring(dot,addr.length()).toLowerCase(Locale.getDefault());
                    LogUtils.warn("名称",s+suffix);
                    bean.setRename(s+suffix);
                    bean.setImgName(s+suffix);
                    bean.setImgContent(s);
                }
            }));

        }
        // The enabled state is set on every page, so with editEnabled false the caption is shown
        // read-only even when editable.
        textView.setEnabled(true);
        if(!editEnabled){
            textView.setEnabled(false);
        }
        //多媒体的加载

        String path=images.get(position).getImgFullName();
        if(images.get(position).isFile()){
            if(FileOpenUtils.isImageFile(path)||TextUtils.isEmpty(path)){
                BaseApplication.bind(image,path);

                image.setVisibility(View.VISIBLE);
            }else {
                LogUtils.warn("file:",path+"");
                video.setUp("file://"+path, 1, "");
                //加载视屏第一帧
                com.bumptech.glide.DrawableTypeRequest<String> request = Glide.with(activity).load(path);
                request.placeholder(R.mipmap.tp);
                request.crossFade();
                request.into(video.thumbImageView);
                video.replayTextView.setVisibility(View.GONE);
                video.titleTextView.setVisibility(View.GONE);
                video.setVisibility(View.VISIBLE);
            }
        }else {

            // Remote items test the item name, not the full path, to decide whether they are
            // images.
            if(FileOpenUtils.isImageFile(images.get(position).getImgName())||TextUtils.isEmpty(path)){
                FileCacheHelper.loadImage(ApiConfig.protocol+ PrefsUtils.getBaseUrl(activity)+"/"+path,activity,image,true);
                image.setVisibility(View.VISIBLE);
            }else {
                // The remote video URL comes from FileCacheHelper given the path, name and
                // activity; the same URL feeds both the player and the Glide thumbnail.
                String url=FileCacheHelper.resolveDownloadPath(path,images.get(position).getImgName(),activity);
                LogUtils.warn("path:"+path,"url:"+url);
                video.setUp(url, 2, "");
                video.replayTextView.setVisibility(View.GONE);
                video.titleTextView.setVisibility(View.GONE);
                com.bumptech.glide.DrawableTypeRequest<String> request = Glide.with(activity).load(url);
                request.placeholder(R.mipmap.tp);
                request.crossFade();
                request.into(video.thumbImageView);
                video.setVisibility(View.VISIBLE);
            }
        }
        // The page must be in the container before it is returned, as PagerAdapter expects.
        container.addView(view);
        return view;
    }

    public void setClickListener(View.OnClickListener listener){
    }
}
