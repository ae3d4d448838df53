/*
 * Shows a swipeable pager of image items taken from the launching intent's extras ("index", "type"
 * and "data"), with a caption under each image. When type is "view" the caption is read-only;
 * otherwise it is editable. onCreate copies the list into itemList, and initView then wires the
 * title bar, the caption views and a PhotoPagerAdapter over that same list. The page-change
 * listener keeps currentIndex, currentItem, the "n/total" title and the caption in step with the
 * visible page. Caption edits reach an item only through the modify button, the confirm button
 * returns the whole list with result code 200, and playing videos are released on page change and
 * on pause.
 */
package com.ellelix.collaboration.activity.image;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import lib.base.core.widget.PageTransformer;

import cn.jzvd.JZVideoPlayer;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.PhotoPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 查看形象图/形象图新建编辑界面
 */

public class ImageDetailActivity extends BaseActivity implements View.OnClickListener, TextWatcher{
    private View progressView;

    private View titleLeftView;
    private View titleRightView;
    private TextView rightTitleText;
    private TextView titleText;
    private TextView signText;
    private EditText signEdit;
    private TextView modifyButton;

    private ViewPager viewPager;
    /**
     * The adapter is built on this same list, so captions written through the modify button are
     * what the confirm result carries back.
     */
    private LinkedList<RecyclerImageBean> itemList = new LinkedList<RecyclerImageBean>();
    private RecyclerImageBean currentItem;
    /**
     * Zero-based position of the visible page; the title shows it plus one, so index 2 of 5 items
     * reads "3/5".
     */
    private int currentIndex;
    /**
     * Only the exact value "view" selects read-only mode; any other value, including null, selects
     * edit mode.
     */
    private String viewType;
    private PhotoPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        BaseApplication.addActivity(this);
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when "index" is absent, so the pager then opens on the first item.
        currentIndex = extras.getInt("index");
        viewType = extras.getString("type");//item点击查看
        itemList.clear();
        // The items are added into this activity's own list instead of keeping the passed list
        // object.
        List list = (List) extras.getSerializable("data");
        if (list != null) {
            itemList.addAll(list);
        }
        initView();
    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    private void initView() {
        progressView = findViewById(R.id.imagedetail_progress);
        titleLeftView = findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleRightView = findViewById(R.id.title_rightlinear);
        titleRightView.setOnClickListener(this);
        rightTitleText = (TextView) findViewById(R.id.title_right);
        titleText = (TextView) findViewById(R.id.title_Text);
        rightTitleText.setText(R.string.sure);
        titleText.setText((currentIndex + 1) + "/" + itemList.size());
        signText = (TextView) findViewById(R.id.imagedetail_tvSign);
        signEdit = (EditText) findViewById(R.id.imagedetail_etSign);
        signEdit.addTextChangedListener(this);
        modifyButton = (TextView) findViewById(R.id.imagedetail_modfiy);
        modifyButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.imagedetail_viewpager);
        // currentItem must be set before the mode branch, because both branches read its caption.
        currentItem = itemList.get(currentIndex);
        if ("view".equals(viewType)) {
            titleRightView.setVisibility(View.GONE);
            signEdit.setVisibility(View.GONE);
            signText.setVisibility(View.VISIBLE);
            signText.setText(currentItem.getImgContent());
            pagerAdapter = new PhotoPagerAdapter(itemList, this, true, false);
        } else {
            signEdit.setVisibility(View.VISIBLE);
            signText.setVisibility(View.GONE);
            signEdit.setText(currentItem.getImgContent());
            pagerAdapter = new PhotoPagerAdapter(itemList, this, true, false);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new PageTransformer());
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Stops a video that may still be playing on the page being left.
                JZVideoPlayer.releaseAllVideos();
                viewPager.setCurrentItem(pos);
                // setText fires afterTextChanged, so the modify button ends up visible only if the
                // new page's caption is non-empty. For example, an empty caption leaves it
                // invisible after both calls.
                signEdit.setText("");
                currentIndex = pos;
                titleText.setText((currentIndex + 1) + "/" + itemList.size());
                currentItem = itemList.get(pos);
                if ("view".equals(viewType)) {
                    signText.setText(currentItem.getImgContent());
                } else {
                    signEdit.setText(currentItem.getImgContent());
                }
            }
        });
        // The caption and title were already filled for this index above, so the first page is
        // correct even without a page-change callback.
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // The launching intent is reused as the result, with "type" set to "after" and the
                // possibly edited list under "data".
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putString("type", "after");
                bundle.putSerializable("data", itemList);
                intent.putExtras(bundle);
                setResult(200, intent);
                finish();
                break;
            case R.id.imagedetail_modfiy:
                // This is the only place a typed caption is stored; swiping away first discards
                // it, because onPageSelected overwrites the edit field.
                currentItem.setImgContent(signEdit.getText().toString());
                ViewUtils.showToastText("编辑成功!", this);
                ViewUtils.hideKeyboard(signEdit, this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if(JZVideoPlayer.backPress()) return;
        super.onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the caption area
        // does not shift while typing.
        if(TextUtils.isEmpty(editable)){
            modifyButton.setVisibility(View.INVISIBLE);
        }else{
            modifyButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

}
