/*
 * Builds GalleryPick configurations for single, cropping and multi-select picking, and opens the
 * picker, the camera or FileActivity once camera permission is granted. Each open path asks
 * PermissionUtils for CAMERA, then inside onGranted sets a config on the shared GalleryPick
 * instance before opening it. showPickMenu and openCameraFiles store the caller's listener on the
 * shared SelectCameraFilesHelper before FileActivity starts.
 */
package com.ellelix.collaboration.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.FileActivity;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import app.base.core.common.ApiConfig;
import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.OnMyItemClickListener;
import app.base.core.helper.SelectCameraFilesHelper;

import java.util.ArrayList;
import java.util.List;

public class GalleryHelper {
  /**
   * Only isCrop picks the branch: true gives the multi-select config with video loading on and no
   * preselected paths, and false gives the single config.
   */
  public static GalleryConfig createConfig(boolean multiSelect, boolean isCrop, boolean isShow, IHandlerCallBack hander) {
    LogUtils.warn("GalleryConfig", "init" + isCrop);
    // 第二个参数为真时多选（含视频），否则单选
    if (isCrop) {
      return createMultiConfig(true, new ArrayList<String>(), hander);
    } else {
      return createSingleConfig(hander);
    }
  }

  /**
   * At most one item, no cropping, camera tile shown, and videos listed alongside images.
   */
  public static GalleryConfig createSingleConfig(IHandlerCallBack hander) {
    LogUtils.warn("GalleryConfig", "single");
    return new GalleryConfig.Builder().imageLoader(new GlideImageLoader()).iHandlerCallBack(hander).crop(false)
        .multiSelect(false).maxSize(1).isShowCamera(true).setLoadVideo(true).setProvider(ApiConfig.fileProvider).build();
  }

  /**
   * Turns on cropping through the builder's crop(true, 1, 1, 500, 500) call. Unlike the single
   * config, it sets neither maxSize nor video loading, so both stay at the builder's defaults.
   */
  public static GalleryConfig createSingleCropConfig(IHandlerCallBack hander) {
    return new GalleryConfig.Builder().imageLoader(new GlideImageLoader()).iHandlerCallBack(hander).multiSelect(false)
        .crop(true, 1, 1, 500, 500).isShowCamera(true).setProvider(ApiConfig.fileProvider).build();
  }

  public static void openSingleCamera(final IHandlerCallBack hander, final Activity activity) {
    PermissionUtils.requestPermission(activity, PermissionUtils.indexOfPermission(Manifest.permission.CAMERA),
        new PermissionUtils.PermissionCallback() {
          @Override public void onGranted(int code) {
            GalleryConfig galleryConfig = createSingleConfig(hander);
            GalleryPick instance = GalleryPick.getInstance();
            // This must come before openCamera, which runs with whatever config the singleton
            // holds at that moment, possibly one left by an earlier caller.
            instance.setGalleryConfig(galleryConfig);
            instance.openCamera(activity);
          }
        });
  }

  public static void openCropCamera(final IHandlerCallBack hander, final Activity activity) {
    PermissionUtils.requestPermission(activity, PermissionUtils.indexOfPermission(Manifest.permission.CAMERA),
        new PermissionUtils.PermissionCallback() {
          @Override public void onGranted(int code) {
            GalleryConfig galleryConfig = createSingleCropConfig(hander);
            GalleryPick instance = GalleryPick.getInstance();
            instance.setGalleryConfig(galleryConfig);
            instance.openCamera(activity);
          }
        });
  }

  /**
   * The listener goes onto the shared SelectCameraFilesHelper before FileActivity starts, so it is
   * already in place when that screen runs.
   */
  public static void openCameraFiles(final Activity mContext, final CallbackListener callbackListener) {
    PermissionUtils.requestPermission(mContext, PermissionUtils.indexOfPermission(Manifest.permission.CAMERA),
        new PermissionUtils.PermissionCallback() {
          @Override public void onGranted(int code) {
            SelectCameraFilesHelper.getInstance().setCallbackListener(callbackListener);
            Intent intent = new Intent(mContext, FileActivity.class);
            mContext.startActivity(intent);
          }
        });
  }

  /**
   * Shows a two-item menu whose keys route the choice: key "2" opens FileActivity, and any other
   * key opens the multi-select gallery, with allowEditVideo deciding whether videos are listed.
   */
  public static void showPickMenu(final Activity mContext, final boolean allowEditVideo, final CallbackListener callbackListener) {
    SearchListDialog dialog = new SearchListDialog(mContext);
    List<KeyValueBean> keyValueBeanList = new ArrayList<>();
    keyValueBeanList.add(new KeyValueBean("1", "图片和视频"));
    keyValueBeanList.add(new KeyValueBean("2", "手机文件"));
    dialog.showKeyValueItems(keyValueBeanList);
    dialog.showKeyValueItems(keyValueBeanList);
    // Stored before either branch can run, so FileActivity finds it on the shared helper; the
    // gallery branch also gets the same listener directly as its IHandlerCallBack.
    SelectCameraFilesHelper.getInstance().setCallbackListener(callbackListener);

    dialog.setItemClickListener(new OnMyItemClickListener() {
      @Override public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bean is read from the row view's tag under the R.layout.menu_item_item key, not from
        // position; tapping the second row gives key "2".
        KeyValueBean key = (KeyValueBean) view.getTag(R.layout.menu_item_item);
        if ("2".equals(key.getKey())) {
          Intent intent = new Intent(mContext, FileActivity.class);
          mContext.startActivity(intent);
        } else {
          GalleryConfig galleryConfig = createMultiConfig(allowEditVideo, new ArrayList<String>(), callbackListener);
          openCameraWithConfig(mContext, galleryConfig);
        }
      }
    });
    dialog.show();
  }

  /**
   * pathList goes to the builder unchanged; every caller in this class passes a new empty list.
   */
  public static GalleryConfig createMultiConfig(boolean allowEditVideo, ArrayList<String> pathList, IHandlerCallBack hander) {
    LogUtils.warn("GalleryConfig", "initMult");
    return new GalleryConfig.Builder().imageLoader(new GlideImageLoader()).iHandlerCallBack(hander).multiSelect(true)
        .isShowCamera(true).pathList(pathList).setLoadVideo(allowEditVideo).setProvider(ApiConfig.fileProvider).build();
  }

  /**
   * Calls open rather than the openCamera used by the other helpers, after installing
   * galleryConfig on the singleton.
   */
  public static void openCameraWithConfig(final Activity mContext, final GalleryConfig galleryConfig) {
    PermissionUtils.requestPermission(mContext, PermissionUtils.indexOfPermission(Manifest.permission.CAMERA),
        new PermissionUtils.PermissionCallback() {
          @Override public void onGranted(int code) {
            GalleryPick instance = GalleryPick.getInstance();
            instance.setGalleryConfig(galleryConfig);
            instance.open(mContext);
          }
        });
  }
}
