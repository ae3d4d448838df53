/*
 * Shows the logged-in user read from the local cache and lets the user change the photo, open
 * password change or log out. A photo change starts in GalleryHelper and comes back through
 * callback, which shows the picked image at once and starts an upload with this activity as the
 * finish listener. onfinish then uploads the image as the staff picture, and photoDeleteHandler
 * handles the reply. On success the new server path is stored in user, written back under the same
 * cache key that onCreate reads, and shown.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.OnFinishListener;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.ModifyPWActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.List;

/**
 * 个人信息界面
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener,
        OnFinishListener {

    private View titleLeftLayout;
    private TextView titleText;
    //照片
    private View photoLayout;
    private ImageView photoImage;
    //姓名
    private View nameLayout;
    private TextView nameText;
    //手机号码
    private View phoneLayout;
    private TextView phoneText;
    //密码
    private View passwordLayout;
    //退出
    private View exitButton;
    //进度条
    private View progressLayout;

    /**
     * Read once in onCreate from the cache and may be null, which initView checks before filling
     * the views.
     */
    private UserBean user;
    //上传成功后返回的图片在服务器上的路径实体
    private DelImageResultBean deleteImageResult = new DelImageResultBean();

    public CallbackListener callback = new CallbackListener() {
        @Override
        public void onSuccess(List<String> result) {
            super.onSuccess(result);
            //加载本地照片
            BaseApplication.bindPhoto(photoImage, result.get(0));
            //将照片上传到服务器
            ApiRequests.uploadSingleImage(result.get(0), progressLayout,
                    UserInfoActivity.this, UserInfoActivity.this);
        }
    };

    @Override
    public Handler bindHandler() {
        // BaseActivity gets the handler that receives the upload reply.
        return photoDeleteHandler;
    }

    /**
     * 处理图片上传后返回信息的Handler
     */
    private BaseMessageHandler photoDeleteHandler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // Hides the progress shown by onfinish so a failed upload does not leave it on screen.
            progressLayout.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(Message msg) {
            if (msg.obj instanceof DelImageResultBean) {
                // Progress is hidden only when the message carries a DelImageResultBean; other
                // messages leave it as it is.
                progressLayout.setVisibility(View.GONE);
                deleteImageResult = (DelImageResultBean) msg.obj;
                //上传图片操作成功
                if (deleteImageResult.getResult().isSuccess()) {
                    //更新内存数据path
                    user.setUserPicture(deleteImageResult.getResult()
                            .getNewPath());
                    //刷新本地图片
                    String url = ApiConfig.protocol + PrefsUtils.getBaseUrl(UserInfoActivity.this) + "/" + ViewUtils.getImageFileName(user.getUserPicture());
                    //缓存到本地文件
                    CacheUtils.cacheObject(user, "m.rim");
                    // Runs after the cache write. The URL was built from the path just stored:
                    // protocol, base URL, "/" and the file name taken from that path.
                    BaseApplication.bindPhoto(photoImage, url);
                }
            }
        }
    };

    /**
     * 初始化控件，注册监听，设置监听
     */
    private void initView() {
        progressLayout = findViewById(R.id.progressLinear);
        // 标题左侧
        titleLeftLayout = findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        // 照片布局
        photoLayout = findViewById(R.id.userinfo_photelinear);
        photoLayout.setOnClickListener(this);
        // 名称布局
        nameLayout = findViewById(R.id.userinfo_namelinear);
        nameLayout.setOnClickListener(this);
        // 电话布局
        phoneLayout = findViewById(R.id.userinfo_phonelinear);
        phoneLayout.setOnClickListener(this);
        // 密码布局
        passwordLayout = findViewById(R.id.userinfo_pwlinear);
        passwordLayout.setOnClickListener(this);
        // 标题
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText(R.string.userinfo_title);
        // 姓名
        nameText = (TextView) findViewById(R.id.userinfo_name);

        // 电话
        phoneText = (TextView) findViewById(R.id.userinfo_phone);
        // 照片
        photoImage = (ImageView) findViewById(R.id.userinfo_photo);
        // The photo URL is protocol plus base URL plus "/" plus the file name from the stored
        // picture path; without a cached user no photo is bound.
        if (user != null) {
            BaseApplication.bindPhoto(photoImage,
                    ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/"
                            + ViewUtils.getImageFileName(user.getUserPicture()));
        }
        // 退出入口
        exitButton = findViewById(R.id.userinfo_exit);
        exitButton.setOnClickListener(this);
        // Name and phone come from the staff record and keep their layout text when the user or
        // its staff is missing.
        if (user != null && user.getStaff() != null) {
            nameText.setText(user.getStaff().getName());
            phoneText.setText(user.getStaff().getCellphone());
        }

    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.title_leftlinear:
                finish();
                break;
            // 照片更换
            case R.id.userinfo_photelinear:
                GalleryHelper.openCropCamera(callback, this);
                break;
            // 密码修改
            case R.id.userinfo_pwlinear:
                startActivity(new Intent(this, ModifyPWActivity.class));
                break;
            // 退出登录
            case R.id.userinfo_exit:
                // Logging out blanks the saved username and password before the login screen
                // opens.
                PrefsUtils.putStringPref(this, "username", "");
                PrefsUtils.putStringPref(this, "password", "");
                startActivity(new Intent(this, LoginActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        //添加到BaseApplication静态管理栈
        BaseApplication.addActivity(this);
        //从本地读取当前登录用户
        user = (UserBean) CacheUtils.readCachedObject("m.rim");
        //初始化控件
        initView();
    }

    /**
     * 上传照片事件
     *
     * @param result 本地照片路径
     */
    @Override
    public void onfinish(List<String> result) {
        // Receives the local photo paths; only the first is uploaded, under the "Staff" type and
        // the staffOid preference (empty string when absent), and the reply goes to
        // photoDeleteHandler.
        progressLayout.setVisibility(View.VISIBLE);
        // 上传头像
        ApiRequests.uploadImg(this,
                "Staff",
                result.get(0), PrefsUtils.getStringPref(this, "staffOid", ""),
                deleteImageResult, photoDeleteHandler);
    }
}
