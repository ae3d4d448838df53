/*
 * Lets the user choose the server protocol and host the app talks to, with an autocomplete list of
 * earlier hosts. onCreate loads the history cached under "a.rim" into urlHistory before initView
 * hands it to the adapter. Save, once WRITE_EXTERNAL_STORAGE is granted, moves the typed host to
 * the front of that history, writes it back to the cache, stores the host as the base URL and
 * opens LoginActivity. The protocol is picked from a popup and kept in preferences and in the
 * static ApiConfig.protocol, which the password screens join with the base URL to form their
 * request URLs.
 */
package com.ellelix.collaboration.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.core.common.ApiConfig;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.KeyValueAutoCompleteAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PermissionUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.MyAutoCompleteTextView;

import java.util.ArrayList;

/**
 * 设置服务器地址
 */

public class SetUrlActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView titleTv, saveTv, httpTv;
    private MyAutoCompleteTextView urlEt;
    private View titleLeftView;
    /**
     * The raw cache contents, null when nothing has been cached yet.
     */
    private ArrayList<KeyValueBean> savedList;
    private KeyValueBean selectedBean;
    /**
     * Backs the autocomplete. On save it is replaced by the adapter's chosen items.
     */
    private ArrayList<KeyValueBean> urlHistory = new ArrayList<>();
    private KeyValueAutoCompleteAdapter urlAdapter;
    private PopupWindow httpPopup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_url);
        BaseApplication.addActivity(SetUrlActivity.this);
        // Unchecked cast: the cache must hold an ArrayList<KeyValueBean> under this key, which is
        // the type onClick writes.
        savedList = (ArrayList<KeyValueBean>) CacheUtils.readCachedObject("a.rim");
        if (savedList != null) {
            urlHistory.addAll(savedList);
        }
        initView();
    }



    @Override
    public Handler bindHandler() {
        // This screen makes no network calls, so it supplies no handler.
        return null;
    }
    /**
     * 初始化view
     */
    private void initView() {
        titleTv =  (TextView)findViewById(R.id.title_Text);
        titleTv.setText(R.string.seturl_title);
        saveTv =  (TextView)findViewById(R.id.seturl_save);
        saveTv.setOnClickListener(this);
        titleLeftView =  findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        httpTv = (TextView) findViewById(R.id.httpTv);
        ApiConfig.protocol = PrefsUtils.getStringPref(this, ApiConfig.protocolKey, "http://");
        httpTv.setText(ApiConfig.protocol);
        httpTv.setOnClickListener(this);
        urlEt = (MyAutoCompleteTextView) findViewById(R.id.seturl_url);
        // Falls back to a fixed default host when no base URL is stored.
        String serverUrl = TextUtils.isEmpty(PrefsUtils.getBaseUrl(this)) ? "demo.example:6071" : PrefsUtils.getBaseUrl(SetUrlActivity.this);
        urlEt.setText(serverUrl);
        // Puts the cursor after the prefilled host so the user can edit at the end.
        urlEt.setSelection(urlEt.getText().length());
        for (KeyValueBean kk :urlHistory){
            LogUtils.warn("初始化的数据",kk.getKey());
        }
        urlAdapter = new KeyValueAutoCompleteAdapter(this, urlHistory);
        urlEt.setAdapter(urlAdapter);
        urlEt.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.seturl_save:
                PermissionUtils.requestPermission(this, PermissionUtils.indexOfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onGranted(int requestCode) {
                                // A bean with only its key set. The contains and remove below
                                // depend on KeyValueBean equality to find a saved entry for the
                                // same host.
                                selectedBean = new KeyValueBean();
                                selectedBean.setKey(urlEt.getText().toString());
                                urlHistory = urlAdapter.getChosenItems();
                                if (urlHistory.contains(selectedBean)) {
                                    urlHistory.remove(selectedBean);
                                }
                                // Index 0 keeps the newest host first with no repeat. For example,
                                // history [a, b] after saving b becomes [b, a].
                                urlHistory.add(0, selectedBean);
                                CacheUtils.cacheObject(urlHistory, "a.rim");
                                // Only a non-empty host becomes the base URL. An empty field shows
                                // url_empty and keeps the screen open.
                                if (!TextUtils.isEmpty(urlEt.getText().toString())) {
                                    PrefsUtils.setBaseUrl(SetUrlActivity.this, urlEt.getText().toString());
                                    ViewUtils.showToastResource(R.string.save_success, SetUrlActivity.this);
                                    // Login opens with the new address, and this screen closes.
                                    startActivity(new Intent(SetUrlActivity.this, LoginActivity.class));
                                    finish();
                                } else {
                                    ViewUtils.showToastResource(R.string.url_empty, SetUrlActivity.this);
                                }
                            }
                        });
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.httpTv:
                // A new popup is inflated on each tap, and its two items send their clicks back to
                // this onClick.
                View httpPopView = LayoutInflater.from(this).inflate(R.layout.layout_http_pop, null);
                TextView httpItem1 = (TextView)httpPopView.findViewById(R.id.httpItem1);
                TextView httpItem2 = (TextView)httpPopView.findViewById(R.id.httpItem2);
                httpItem1.setOnClickListener(this);
                httpItem2.setOnClickListener(this);
                httpPopup = new PopupWindow(httpPopView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                // Making the popup focusable and giving it a background drawable lets an outside
                // touch or the back key dismiss it.
                httpPopup.setFocusable(true);
                httpPopup.setBackgroundDrawable(new BitmapDrawable());
                httpPopup.showAsDropDown(view);
                break;
            case R.id.httpItem1:
            case R.id.httpItem2:
                    // The tapped item's own text is the protocol string. It is saved to
                    // preferences and then read back into ApiConfig.protocol, so both hold the
                    // same value.
                    httpTv.setText(((TextView)view).getText().toString());
                    PrefsUtils.putStringPref(this, ApiConfig.protocolKey, ((TextView)view).getText().toString());
                    ApiConfig.protocol = PrefsUtils.getStringPref(this, ApiConfig.protocolKey, "http://");
                    // The null check covers an item click arriving when no popup was created.
                    if (httpPopup != null && httpPopup.isShowing()){
                        httpPopup.dismiss();
                    }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each adapter row stores its bean as a tag keyed by the item layout id. The host field is
        // set to that bean's key, with the cursor at the end.
        selectedBean = (KeyValueBean) view.getTag(R.layout.listview_autocomplete_item);
        urlEt.setText(selectedBean.getKey());
        urlEt.setSelection(urlEt.getText().length());
    }
}
