/*
 * Shows either one zoomable image from a URL or a swipeable pager of images with an "n/total"
 * counter, and closes when the image, a pager item or the left bar is tapped. It shares state with
 * PhotoAdapter through static fields. selectedList may replace the intent's list, and
 * selectedImage drives the rename box and receives name edits as they are typed. selectedListener
 * is notified on back. onCreate reads the intent extras before initView. onBackPressed clears the
 * shared selection before it lets the video player handle the press or finishes the screen.
 */
package com.ellelix.collaboration.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.common.app.listener.EditTextWatcher;
import lib.base.core.widget.PageTransformer;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.bm.library.PhotoView;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.PhotoAdapter;
import com.ellelix.collaboration.adapter.PhotoPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.LogUtils;

import java.util.List;
import java.util.Locale;

public class ShowImageActivity extends BaseActivity {
    @BindView(R.id.imageViewPager)
    ViewPager imageViewPager;
    @BindView(R.id.imageProgress)
    ProgressBar imageProgress;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.image)
    PhotoView image;
    @BindView(R.id.renameEt)
    EditText renameEt;
    /**
     * Pager data. It stays null when the intent carries no list, and only the pager branch reads
     * it.
     */
    private List<RecyclerImageBean> images;
    private int index = 0;
    private String imageUrl;

    private boolean editable = false;
    private boolean addable = false;

    /**
     * These are the intent extra keys for the list, the starting index and the single-image URL.
     */
    public static final String IMAGEDATA = "data";
    public static final String IMAGEINDEX = "index";
    public static final String IMAGEURL = "imageurl";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content transitions must be requested before setContentView, so this block runs first.
        // On older API levels the screen opens without the fade.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Transition fade = TransitionInflater.from(this).inflateTransition(R.transition.fade);
            getWindow().setEnterTransition(fade);
            getWindow().setExitTransition(fade);
            getWindow().setReenterTransition(fade);
        }
        setContentView(R.layout.activity_show_image);
        ButterKnife.bind(this);
        BaseApplication.addActivity(this);

        images = (List<RecyclerImageBean>) getIntent().getSerializableExtra(IMAGEDATA);
        // The shared list replaces the intent's list only when the sizes match. For example, 3
        // intent items and a selectedList of 3 use selectedList, while 3 against 4 keeps the
        // intent's copy.
        if (PhotoAdapter.selectedList != null) {
            if (images != null && images.size() == PhotoAdapter.selectedList.size()) {
                images = PhotoAdapter.selectedList;
            }
        }
        // Defaults to 0, which is the first page.
        index = getIntent().getIntExtra(IMAGEINDEX, 0);
        imageUrl = getIntent().getStringExtra(IMAGEURL);
        editable = getIntent().getBooleanExtra("editable", false);
        addable = getIntent().getBooleanExtra("addable", false);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    protected void initView() {
        // A non-null URL selects single-image mode. The pager and counter are hidden, and the list
        // and index extras are ignored.
        if (imageUrl != null) {
            image.enable();
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            BaseApplication.showImage(image, imageUrl);
            image.setVisibility(View.VISIBLE);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageViewPager.setVisibility(View.GONE);
            count.setVisibility(View.GONE);
            if (PhotoAdapter.selectedImage != null) {
                renameEt.setVisibility(View.VISIBLE);
                // A null rename shows an empty box.
                renameEt.setText(PhotoAdapter.selectedImage.getRename() == null ? "" : PhotoAdapter.selectedImage.getRename());
                renameEt.addTextChangedListener(new EditTextWatcher(renameEt, new EditTextWatcher.OnTextChangedListener() {
                    @Override
                    public void onTextChanged(TextView editText, String editStr) {
                            // 保留原文件的扩展名
                            String imgname = PhotoAdapter.selectedImage.getPathStr();
                            // Keeps the original extension. "IMG_01.JPG" has its dot at 6, giving
                            // ".jpg", so typing "trip" stores "trip.jpg" as rename and image name
                            // and "trip" as content. A name without a dot gets no extension.
                            int dot = imgname.lastIndexOf(".");
                            String prefix = dot < 0 ? "" : imgname.substring(dot, imgname.length()).toLowerCase(Locale.getDefault());
                            LogUtils.warn("名称", editStr + prefix);
                            PhotoAdapter.selectedImage.setRename(editStr + prefix);
                            PhotoAdapter.selectedImage.setImgName(editStr + prefix);
                            PhotoAdapter.selectedImage.setImgContent(editStr);
                    }
                }));
            }

        } else {
            // Pager mode reads images.size() for the counter, so the list must be present here.
            imageViewPager.setPageTransformer(true, new PageTransformer());
            PhotoPagerAdapter adapter = new PhotoPagerAdapter(images, this, editable, addable);
            adapter.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            imageViewPager.setAdapter(adapter);
            // The listener is set after the starting page, so the first label is written by hand.
            // For example, index 2 of 5 images shows "3/5".
            imageViewPager.setCurrentItem(index);
            count.setText((index + 1) + "/" + images.size());
            imageViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Turning the page stops any video still playing on the previous page.
                    JZVideoPlayer.releaseAllVideos();
                    count.setText((position + 1) + "/" + images.size());
                    super.onPageSelected(position);
                }
            });
        }

        // The left bar closes the screen in both modes.
        findViewById(R.id.leftlinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // The selection is cleared before the video check, so it is gone even when the player
        // consumes this back press.
        PhotoAdapter.selectedImage = null;
        PhotoAdapter.selectedList = null;
        // When the video player takes the back press, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // The caller is told the screen is done with code 1000.
        if (PhotoAdapter.selectedListener != null)
            PhotoAdapter.selectedListener.onItemSelect(1000, "完成");
        // The listener is dropped after one call, so a later back press on another screen cannot
        // reach it.
        PhotoAdapter.selectedListener = null;
        super.onBackPressed();
    }
}
