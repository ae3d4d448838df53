/*
 * Shows a channel page: a title bar with a scan icon and a single-column list of the channel
 * user's company, department, name and role. initViews restores the token, endpoint and secret key
 * from preferences and the user from the object cache. If both the token and the user are present,
 * it fills the list at once; otherwise requestToken calls the endpoint's GetToken API. The reply
 * reaches handleSuccess, which either persists the token and user and fills the list, or shows a
 * tappable error text. Tapping that text retries the request. Tapping the right title area,
 * allowed only once a token is held, scans a QR code and opens ChannelDetailActivity.
 */
package com.ellelix.collaboration.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import qrcode.scan.core.handler.ScanHandler;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.channel.ChannelDetailActivity;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.bean.channel.ChannelTokenInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.QrScanner;
import com.ellelix.collaboration.utils.ViewUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ognl.Ognl;
import ognl.OgnlException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelFragment extends Base3Fragment {
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.menuRecycler)
    RecyclerView menuRecycler;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.errorTv)
    TextView errorTv;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.openLinear)
    LinearLayout openLinear;
    /**
     * Backs the list adapter; fillUserInfo appends to it and nothing shown here removes earlier
     * rows.
     */
    private List<InitDataBean> initDataList = new ArrayList<>();
    private String channelToken = null;
    private String channelUrl = null;
    private String channelSecretKey = null;
    /**
     * This initial empty instance is what requestToken hands to ApiRequests.getWithParams; a reply
     * carrying this type replaces it in handleSuccess.
     */
    private ChannelTokenInfoBean channelTokenInfo = new ChannelTokenInfoBean();
    private InitDataReviewAdapter adapter = null;

    @Override
    public void handleSuccess(Message msg) {
        Object object = msg.obj;
        // Only token replies are handled; any other message object is ignored.
        if (object instanceof ChannelTokenInfoBean) {
            channelTokenInfo = (ChannelTokenInfoBean) object;
            // A non-empty token counts as success; a null or empty token takes the error branch,
            // which shows the server's msg.
            if (!TextUtils.isEmpty(channelTokenInfo.getToken())) {
                errorTv.setVisibility(View.GONE);
                channelToken = channelTokenInfo.getToken();
                // Persisting the token, together with the cached user below, lets the next
                // initViews skip the network request.
                PrefsUtils.putStringPref(getContext(), "channelToken", channelTokenInfo.getToken());

                // Caching and filling share one try, so if caching throws, the list is not filled
                // and the exception is only logged.
                try {
                    CacheUtils.cacheObject(channelTokenInfo.getData(), "channelUser");
                    fillUserInfo(channelTokenInfo.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // errorTv is bound as clickable; once visible, tapping it calls requestToken again
                // through onViewClicked.
                errorTv.setText("渠道接口获取token失败:【" + channelTokenInfo.getMsg() + "】,请点击重试!");
                errorTv.setVisibility(View.VISIBLE);
                ViewUtils.showToastText("渠道接口获取token失败:【" + channelTokenInfo.getMsg() + "】", getContext());
            }
        }
    }

    @Override
    public void handleFailure(Message msg) {

    }

    @Override
    protected void initViews(View view) {
        // INVISIBLE hides the left title area but keeps its space, so the title does not shift.
        titleLeftlinear.setVisibility(View.INVISIBLE);
        titleText.setText("渠道");
        // The right title view is resized to 22 by 20 dp and given the scan icon as its
        // background.
        final ViewGroup.LayoutParams layoutParams = titleRight.getLayoutParams();
        layoutParams.width = DensityUtils.dp2px(getContext(), 22.0F);
        layoutParams.height = DensityUtils.dp2px(getContext(), 20.0F);
        titleRight.setLayoutParams(layoutParams);
        titleRight.setBackgroundResource(R.mipmap.icon_scan);

        // A span count of 1 makes the grid a single column.
        GridLayoutManager menuManager = new GridLayoutManager(getContext(), 1);
        menuRecycler.setLayoutManager(menuManager);
        adapter = new InitDataReviewAdapter(initDataList, getContext());
        menuRecycler.setAdapter(adapter);
        // Each preference read returns null when the key was never stored.
        channelToken = PrefsUtils.getStringPref(getContext(), "channelToken", null);
        channelUrl = PrefsUtils.getStringPref(getContext(), "channelUrl", null);
        channelSecretKey = PrefsUtils.getStringPref(getContext(), "channelSecretKey", null);
        ChannelTokenInfoBean.ChannelUserBean dataBean=(ChannelTokenInfoBean.ChannelUserBean)CacheUtils.readCachedObject("channelUser");

        // The cache is used only when both the token and the cached user exist; if either is
        // missing, a fresh token is requested, even when a token is already stored.
        if (channelToken != null&&dataBean!=null) {
            fillUserInfo(dataBean);
        } else {
            requestToken();
        }
    }

    public void fillUserInfo(ChannelTokenInfoBean.ChannelUserBean channelUserBean) {
        // keys and values are parallel arrays: keys[i] is an OGNL property expression evaluated on
        // the user bean, and values[i] is the label shown beside it. For example, i = 2 reads the
        // Name property and labels it with the third label.
        String[] keys = {"CompanyName", "DeptName", "Name", "RoleName"};
        String[] values = {"公司", "部门", "名称", "职位"};
        for (int i = 0; i < keys.length; i++) {
            InitDataBean bean = new InitDataBean();
            bean.setLabel(values[i]);
            InitDataBean.AddInfoBean addInfoBean = new InitDataBean.AddInfoBean();
            String value = null;
            try {
                // If OGNL evaluation fails, the error is logged and the row is still added with a
                // null value.
                value = (String) Ognl.getValue(keys[i], channelUserBean);
            } catch (OgnlException e) {
                e.printStackTrace();
            }
            // The same string serves as both the display string and the value of the row.
            addInfoBean.setValueString(value);
            addInfoBean.setValue(value);
            bean.setAddInfo(addInfoBean);
            initDataList.add(bean);
        }
        // The adapter is notified once, after all four rows are appended.
        adapter.notifyDataSetChanged();
    }

    public void requestToken() {
        Map params = new HashMap<>();
        // The request URL is the stored channel base URL followed by the token path.
        params.put("url", channelUrl + "ApiCommon/Common/GetToken");
        UserBean user = (UserBean) CacheUtils.readCachedObject("m.rim");
        // Without a staff record there is no user number to send, so an error is shown and no
        // request is made.
        if (user.getStaff() == null) {
            errorTv.setText("当前用户对应的人员为空,请核实!");
            errorTv.setVisibility(View.VISIBLE);
            return;
        }
        params.put("userNo", user.getStaff() == null ? "" : user.getStaff().getCode());
        params.put("secretKey", channelSecretKey);
        // The reply comes back through the inherited messageHandler.
        ApiRequests.getWithParams(getContext(), params, channelTokenInfo, null, messageHandler);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.fragment_channel, null);
        return rootView;
    }

    /**
     * The binder attaches its debounced click listeners for both ids to this method.
     */
    @OnClick({R.id.errorTv, R.id.title_rightlinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_rightlinear:
                // Scanning needs a token; an empty or null token stops here with a toast.
                if (TextUtils.isEmpty(channelToken)) {
                    ViewUtils.showToastText("渠道接口Token未成功获取,请核实!", getContext());
                    return;
                }
                QrScanner.scanQrCode(getContext(), new ScanHandler.ResultCallback() {
                    @Override
                    public void onResult(String text) {
                        // 二维码扫描回调,获取到二维码中的信息
                        LogUtils.warn("二维码:", text);
                        try {
                            // The QR text must be a JSON object. {"filingId":"x"} sends "x" with
                            // more=false, while {"filingIds":["a","b"]} sends the array's JSON
                            // text ["a","b"] with more=true. If neither key is present, an empty
                            // id with more=false is still sent.
                            JSONObject filingObject = new JSONObject(text);
                            String filingId = "";
                            boolean more = false;
                            if (filingObject.opt("filingId") != null) {
                                filingId = filingObject.getString("filingId");
                                more = false;
                            } else if (filingObject.opt("filingIds") != null) {
                                more=true;
                                filingId = filingObject.getJSONArray("filingIds").toString();
                            }
                            LogUtils.warn("二维码filingId:", filingId);
                            Intent intent = new Intent(getContext(), ChannelDetailActivity.class);
                            intent.putExtra("filingId", filingId);
                            intent.putExtra("more", more);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ViewUtils.showToastText("二维码内容无法识别,请核实!", getContext());
                        }

                    }
                });
                break;
            case R.id.errorTv:
                // Retries the token request.
                requestToken();
                break;
        }
    }
}
