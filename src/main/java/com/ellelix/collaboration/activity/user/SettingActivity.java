/*
 * Shows and edits settings: language, font scale, server URL, cache clearing, auto-start and push
 * notification flags, plus a line with two tappable agreement links. On creation it requests the
 * current push flags with an "init" call to the settingInfo service, and the handler copies the
 * returned flags onto the switches. Each switch tap sends a "modify" call for its flags. That
 * reply comes back to the same handler as a DelImageResultBean and only produces a toast. Picking
 * a language or font size stores the preference and then calls BaseApplication.toLoginActivity.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.OnMyItemClickListener;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.activity.SetUrlActivity;
import com.ellelix.collaboration.activity.WebViewActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.NotiBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DeviceUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.SwitchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener ,DialogClickListener {

  private View urlLinear,clearLinear,progressView,languageLinear,fontSizeLinear,settingLinear;
  private View titleLeftLinear;
  private TextView urlText,titleText,cacheSizeText,languageText,privacyText,fontSizeText;
  private ConfirmDialog confirmDialog;
  /**
   * Master switch plus four category switches; settingLinear, holding the category rows, is shown
   * only while the master switch is on.
   */
  private SwitchView pushSettingSwitch,pushNewsSwitch,pushNoticeSwitch,pushWorkFlowSwitch,pushMessageSwitch;
  private JSONArray pushRequest;
  private JSONObject pushJson;
  private String staffOid;
  private NotiBean notiBean = new NotiBean();
  /**
   * Opened state of the SwitchView last tapped, captured at the top of onClick before any case
   * uses it.
   */
  private boolean pushEnabled;
  /**
   * Options of the dialog opened last, shared by the language and font-size dialogs; each item
   * listener indexes this field when a pick is made.
   */
  private List<KeyValueBean> fontSizeOptions;
  /**
   * Character ranges of the two links in the agreement text, set in privacyService.
   */
  private static int linkStart1 , linkEnd1 , linkStart2 , linkEnd2;

  /**
   * Dispatches on the parsed type: a DelImageResultBean answers a modify call, and a NotiBean
   * answers the init call. A flag counts as on only when it equals "1". Any other value, including
   * null, unchecks its switch, and for pushable it also hides the category rows.
   */
  private Handler handler = new BaseMessageHandler() {
    @Override
    public void onSuccess(Message message) {
      if(message.obj instanceof DelImageResultBean){
        delImageResult = (DelImageResultBean) message.obj;
        if("success".equals(delImageResult.getResult().getOprStatus())){
          ViewUtils.showToastText("修改成功!",SettingActivity.this);
        }else{
          ViewUtils.showToastText("修改失败!",SettingActivity.this);
        }
      }else if(message.obj instanceof NotiBean){
        notiBean = (NotiBean) message.obj;
        NotiBean.PushSettingBean pushSetting = notiBean.getResult().getPushSetting();
        pushSettingSwitch.setChecked("1".equals(pushSetting.getPushable()));
        settingLinear.setVisibility("1".equals(pushSetting.getPushable())?View.VISIBLE:View.GONE);
        pushNewsSwitch.setChecked("1".equals(pushSetting.getPushNews()));
        pushNoticeSwitch.setChecked("1".equals(pushSetting.getPushNotice()));
        pushWorkFlowSwitch.setChecked("1".equals(pushSetting.getPushWorkFlower()));
        pushMessageSwitch.setChecked("1".equals(pushSetting.getPushMsg()));
      }
    }

    // A network error is dropped: no toast, and the switches keep their current state.
    @Override
    public void onNetworkError(Message msg) {
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    BaseApplication.addActivity(this);
    staffOid = PrefsUtils.getStringPref(this,"staffOid", "");
    initView();


    // Init body is ["init", {"staff": staffOid}]; an empty staffOid from preferences is still
    // sent.
    pushRequest = new JSONArray();
    pushRequest.put("init");
    JsonUtil.putString(pushJson = new JSONObject(),"staff",staffOid);
    pushRequest.put(pushJson);
    ApiRequests.invokeService(this,"settingInfo", pushRequest, notiBean, handler);

    privacyService();
  }

  private void initView() {
    progressView = findViewById(R.id.setting_progress);
    settingLinear = findViewById(R.id.settingLinear);
    // Rows start visible and are hidden only once the init reply or a master-switch tap turns push
    // off.
    settingLinear.setVisibility(View.VISIBLE);

    titleLeftLinear = findViewById(R.id.title_leftlinear);
    languageLinear = findViewById(R.id.setting_languagelinear);
    titleLeftLinear.setOnClickListener(this);

    languageText = findViewById(R.id.languageTv);
    // Stored index 1 shows traditional Chinese, 2 shows English, and any other value shows
    // simplified Chinese. The language dialog stores its picked index here, so options 0 and 1
    // match these labels.
    int language = PrefsUtils.getIntPref(this,"language", 0);
    languageText.setText(1 == language ? "中文-繁体" : 2 == language ? "英文" : "中文-简体");
    languageLinear.setOnClickListener(this);

    titleText = findViewById(R.id.title_Text);
    titleText.setText(R.string.seturl_title);
    urlLinear = findViewById(R.id.setting_urllinear);
    urlLinear.setOnClickListener(this);
    clearLinear = findViewById(R.id.setting_clearlinear);
    clearLinear.setOnClickListener(this);

    pushSettingSwitch =  findViewById(R.id.pushSettingBox);
    pushSettingSwitch.setOnClickListener(this);
    pushNewsSwitch =  findViewById(R.id.pushNewsBox);
    pushNewsSwitch.setOnClickListener(this);
    pushNoticeSwitch =  findViewById(R.id.pushNoticeBox);
    pushNoticeSwitch.setOnClickListener(this);
    pushWorkFlowSwitch =  findViewById(R.id.pushWorkFlowerBox);
    pushWorkFlowSwitch.setOnClickListener(this);
    pushMessageSwitch =  findViewById(R.id.pushMessageBox);
    pushMessageSwitch.setOnClickListener(this);
    View autoStartLinear = findViewById(R.id.setting_autoStartlinear);
    autoStartLinear.setOnClickListener(this);

    urlText = findViewById(R.id.setting_tvurl);
    cacheSizeText = findViewById(R.id.setting_tvclear);

    // The size shown is that of the rim folder under external storage.
    long rimSize = ViewUtils.getFolderSize(Environment.getExternalStorageDirectory()+"/rim");
    cacheSizeText.setText(Formatter.formatFileSize(this,rimSize));

    fontSizeLinear = findViewById(R.id.fontSizeLinear);
    fontSizeLinear.setOnClickListener(this);
    fontSizeText = findViewById(R.id.fontSizeTv);
    // The float preference is widened to double, so a stored 1.1f compares as about 1.10000002.
    // Stored choices trace as follows: 1.0 falls through to 小, 1.1f gives 标准, 1.2f exceeds 1.12 so
    // it gives 中, 1.3f (about 1.2999999) gives 大, 1.4f (about 1.3999999) gives 超大, and 1.5 gives
    // 特大. Overlapping bounds are settled by branch order.
    double fontSize = PrefsUtils.getFloatPref(this,"fontsize", 1.0f);
    if (fontSize > 1.0 && fontSize <= 1.12)
      fontSizeText.setText("标准");
    else if (fontSize > 1.1 && fontSize <= 1.22)
      fontSizeText.setText("中");
    else if (fontSize > 1.2 && fontSize <= 1.33)
      fontSizeText.setText("大");
    else if (fontSize > 1.3 && fontSize <= 1.44)
      fontSizeText.setText("超大");
    else if (fontSize > 1.4)
      fontSizeText.setText("特大");
    else
      fontSizeText.setText("小");
  }

  @Override
  public Handler bindHandler() {
    return handler;
  }

  @Override
  public void onClick(View v) {
    // Views other than switches leave the previous pushEnabled value untouched.
    if(v instanceof SwitchView){
      pushEnabled = ((SwitchView)v).isOpened();
    }
    switch (v.getId()) {
      case R.id.title_leftlinear://返回
        finish();
        break;
      case R.id.setting_languagelinear://语言

        fontSizeOptions = new ArrayList<>();
        fontSizeOptions.add(new KeyValueBean("0", "中文-简体"));
        fontSizeOptions.add(new KeyValueBean("1", "中文-繁体"));
        SearchListDialog dialog = new SearchListDialog(this);
        dialog.showKeyValueItems(fontSizeOptions);
        dialog.setItemClickListener(new OnMyItemClickListener() {
          @Override
          public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The picked index itself is stored as the language code.
            PrefsUtils.putIntPref(SettingActivity.this,"language", i);
            languageText.setText(fontSizeOptions.get(i).getValue());
            BaseApplication.toLoginActivity();
          }
        });
        break;
      case R.id.setting_urllinear://URL设置
        startActivity(new Intent(this, SetUrlActivity.class));
        break;
      case R.id.setting_clearlinear://清除缓存
        confirmDialog = new ConfirmDialog(SettingActivity.this, "你确定要清除所有缓存吗?", "确定", "取消");
        confirmDialog.show();
        confirmDialog.setSureListener(this);
        break;
      case R.id.fontSizeLinear://字号大小
        fontSizeOptions = new ArrayList<>();
        fontSizeOptions.add(new KeyValueBean("1", "小"));
        fontSizeOptions.add(new KeyValueBean("1.1", "标准"));
        fontSizeOptions.add(new KeyValueBean("1.2", "中"));
        fontSizeOptions.add(new KeyValueBean("1.3", "大"));
        fontSizeOptions.add(new KeyValueBean("1.4", "超大"));
        fontSizeOptions.add(new KeyValueBean("1.5", "特大"));
        SearchListDialog fontSizeDialog = new SearchListDialog(this);
        fontSizeDialog.showKeyValueItems(fontSizeOptions);
        fontSizeDialog.setItemClickListener(new OnMyItemClickListener() {
          @Override
          public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The key string becomes the new scale; for example, the third option stores 1.2f,
            // which initView later labels 中.
            PrefsUtils.putFloatPref(SettingActivity.this,"fontsize", Float.parseFloat(fontSizeOptions.get(i).getKey()));
            fontSizeText.setText(fontSizeOptions.get(i).getValue());
            BaseApplication.toLoginActivity();
          }
        });
        break;
      case R.id.setting_autoStartlinear:
        // Clears the "setting" boolean preference before DeviceUtils opens the auto-start
        // settings.
        PrefsUtils.putBooleanPref(SettingActivity.this,"setting", false);
        DeviceUtils.openAutoStartSetting(SettingActivity.this);
        break;
      case R.id.pushSettingBox:
        // The master switch forces all four categories to its state, both on screen and in the
        // request, so one modify call writes every flag.
        pushSettingSwitch.setChecked(pushEnabled);
        settingLinear.setVisibility(pushEnabled?View.VISIBLE:View.GONE);
        pushNewsSwitch.setChecked(pushEnabled);
        pushNoticeSwitch.setChecked(pushEnabled);
        pushWorkFlowSwitch.setChecked(pushEnabled);
        pushMessageSwitch.setChecked(pushEnabled);

        pushRequest = new JSONArray();
        pushRequest.put("modify");
        JsonUtil.putString(pushJson = new JSONObject(),"staff",staffOid);
        JsonUtil.putString(pushJson,"pushable",pushEnabled?"1":"0");
        JsonUtil.putString(pushJson,"pushmsg",pushEnabled?"1":"0");
        JsonUtil.putString(pushJson,"pushnews",pushEnabled?"1":"0");
        JsonUtil.putString(pushJson,"pushnotice",pushEnabled?"1":"0");
        JsonUtil.putString(pushJson,"pushworkflower",pushEnabled?"1":"0");

        pushRequest.put(pushJson);
        // The reply is parsed into delImageResult, so handler shows a toast and does not refresh
        // the switches.
        ApiRequests.invokeService(this,"settingInfo", pushRequest,delImageResult, handler);
        break;
      case R.id.pushNewsBox:
        // Each category switch sends only its own flag with the staff id.
        pushRequest = new JSONArray();
        pushRequest.put("modify");
        JsonUtil.putString(pushJson = new JSONObject(),"staff",staffOid);
        JsonUtil.putString(pushJson,"pushnews",pushEnabled?"1":"0");
        pushRequest.put(pushJson);
        ApiRequests.invokeService(this,"settingInfo", pushRequest,delImageResult, handler);
        break;
      case R.id.pushNoticeBox:
        pushRequest = new JSONArray();
        pushRequest.put("modify");
        JsonUtil.putString(pushJson = new JSONObject(),"staff",staffOid);
        JsonUtil.putString(pushJson,"pushnotice",pushEnabled?"1":"0");
        pushRequest.put(pushJson);
        ApiRequests.invokeService(this,"settingInfo", pushRequest,delImageResult, handler);
        break;
      case R.id.pushWorkFlowerBox:
        pushRequest = new JSONArray();
        pushRequest.put("modify");
        JsonUtil.putString(pushJson = new JSONObject(),"staff",staffOid);
        JsonUtil.putString(pushJson,"pushworkflower",pushEnabled?"1":"0");
        pushRequest.put(pushJson);
        ApiRequests.invokeService(this,"settingInfo", pushRequest,delImageResult, handler);
        break;
      case R.id.pushMessageBox:
        pushRequest = new JSONArray();
        pushRequest.put("modify");
        JsonUtil.putString(pushJson = new JSONObject(),"staff",staffOid);
        JsonUtil.putString(pushJson,"pushmsg",pushEnabled?"1":"0");
        pushRequest.put(pushJson);
        ApiRequests.invokeService(this,"settingInfo", pushRequest,delImageResult, handler);
        break;
    }
  }

  /**
   * Only the sure button clears caches; any click reaching here dismisses the dialog.
   */
  @Override
  public void onMyClick(View v) {
    switch (v.getId()) {
      case R.id.dialog_clear_sure://确定清除缓存
        progressView.setVisibility(View.VISIBLE);
        ViewUtils.clearAllCaches(this);
        // After a fixed 3000 ms the label is reset to zero bytes and the progress view is hidden;
        // the folder is not measured again.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            cacheSizeText.setText(Formatter.formatFileSize(SettingActivity.this, 0));
            progressView.setVisibility(View.GONE);
          }
        }, 3000);
        break;
    }
    confirmDialog.dismiss();
  }

  /**
   * Field initializers run at construction, before onCreate, so this instance exists before any
   * click passes it to a request.
   */
  private DelImageResultBean delImageResult = new DelImageResultBean();

  @Override
  protected void onResume() {
    super.onResume();
    // Re-reads the base URL on each resume, so the text shows the stored value after returning
    // from another screen.
    if (null != urlText)
      urlText.setText(ApiConfig.protocol + PrefsUtils.getBaseUrl(this));
  }

  /**
   * The text has 13 characters. The first bracketed title covers indexes 0 to 5, the joining
   * character sits at 6, and the second title covers 7 to 12, which gives ends 6 and 13. Colour
   * and click spans cover whole titles with brackets; underline spans 1..5 and 8..12 skip the
   * bracket at each end.
   */
  public void privacyService(){
    privacyText = (TextView) findViewById(R.id.privacyTv);
    linkStart1 = 0;
    linkEnd1 = linkStart1 + 6;
    linkStart2 = linkEnd1 + 1;
    linkEnd2 = linkStart2 + 6;
    SpannableString ss = new SpannableString("《服务协议》和《隐私政策》");
    ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.blue));
    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.blue));
    UnderlineSpan underlineSpan1 = new UnderlineSpan();
    UnderlineSpan underlineSpan2 = new UnderlineSpan();
    ClickableSpan clickableSpan1 = new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {

        Intent intent = new Intent(SettingActivity.this,WebViewActivity.class);
        intent.putExtra("url","https://service.example/app/service.html");
        startActivity(intent);
      }
      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        //设置文字颜色
        ds.setUnderlineText(false);
        ds.setColor(getResources().getColor(R.color.blue));
        ds.clearShadowLayer();
      }
    };
    ClickableSpan clickableSpan2 = new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        Intent intent = new Intent(SettingActivity.this,WebViewActivity.class);
        intent.putExtra("url","https://service.example/dev/h5/privacy_policy.html");
        startActivity(intent);
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(getResources().getColor(R.color.blue));
        ds.setUnderlineText(false);
        //去除阴影效果
        ds.clearShadowLayer();
      }
    };
    ss.setSpan(colorSpan1, linkStart1, linkEnd1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    ss.setSpan(underlineSpan1, linkStart1 + 1, linkEnd1 - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    ss.setSpan(clickableSpan1, linkStart1, linkEnd1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    ss.setSpan(colorSpan2, linkStart2, linkEnd2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    ss.setSpan(underlineSpan2, linkStart2 + 1, linkEnd2 - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    ss.setSpan(clickableSpan2, linkStart2, linkEnd2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    // LinkMovementMethod routes taps to the ClickableSpans; the transparent highlight hides the
    // pressed background.
    privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    privacyText.setHighlightColor(getResources().getColor(android.R.color.transparent));
    privacyText.setText(ss);
  }

}
