/*
 * Runs a price and loan calculator for one room. Three requests share responseHandler, which tells
 * replies apart by the class of message.obj: the init reply fills the payment mode, interest mode
 * and two rate lists and preselects the first of each, the room reply sets roomAmount and the
 * price fields, and the result reply opens CustomizedResultActivity. Each selector rebuilds
 * options from one list and sets pickerType, which onMyItemClick reads to decide what the pick
 * updates. FieldTextWatcher keeps paired amount fields in step through the shared double fields,
 * which the title's right button sends as the result request.
 */
package com.ellelix.collaboration.activity.tools;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import base.common.app.listener.FocusChangeWrapper;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CustomizedInitBean;
import com.ellelix.collaboration.bean.CustomizedResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.RoomInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定制算价
 */
public class CustomizedPriceActivity extends Base2Activity implements OnMyItemClickListener {


    @BindView(R.id.title_left)
    TextView titleLeft;

    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;

    @BindView(R.id.title_Text)
    TextView titleText;

    @BindView(R.id.title_right)
    TextView titleRight;

    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;

    @BindView(R.id.titleLine)
    View titleLine;

    @BindView(R.id.roomTv)
    TextView roomTv;

    @BindView(R.id.fkfsTv)
    TextView fkfsTv;

    @BindView(R.id.jxlxTv)
    TextView jxlxTv;

    @BindView(R.id.zkblTv)
    EditText zkblTv;

    @BindView(R.id.zhzjTv)
    EditText zhzjTv;

    @BindView(R.id.dkblTv)
    EditText dkblTv;

    @BindView(R.id.dkzeTv)
    EditText dkzeTv;

    @BindView(R.id.sdzeTv)
    EditText sdzeTv;

    @BindView(R.id.sdnxTv)
    EditText sdnxTv;

    @BindView(R.id.sdlvTv)
    TextView sdlvTv;

    @BindView(R.id.sdLinear)
    AutoLinearLayout sdLinear;

    @BindView(R.id.gjjzeTv)
    EditText gjjzeTv;

    @BindView(R.id.gjjnxTv)
    EditText gjjnxTv;

    @BindView(R.id.gjjlvTv)
    TextView gjjlvTv;

    @BindView(R.id.gjjLinear)
    AutoLinearLayout gjjLinear;

    @BindView(R.id.buildAreaTv)
    TextView buildAreaTv;

    @BindView(R.id.innerAreaTv)
    TextView innerAreaTv;

    @BindView(R.id.buildPriceTv)
    TextView buildPriceTv;

    @BindView(R.id.innerPriceTv)
    TextView innerPriceTv;

    @BindView(R.id.amountTv)
    TextView amountTv;

    /**
     * Loading indicator looked up in initView and given to responseHandler; it is made visible
     * before each room or result request.
     */
    private View progressView;

    private Intent intent;

    private SearchListDialog chooser;

    /**
     * Rebuilt on each selector tap from the list that selector shows; onMyItemClick indexes it by
     * the tapped position, so it must still hold that same list when the pick arrives.
     */
    private List<KeyValueBean> options = new ArrayList<>();
    private KeyValueBean selectedOption;

    private RoomBean room;

    /**
     * Full room price from the room reply, 0 until one arrives; it is the base for the discount
     * percentage.
     */
    private double roomAmount = 0;

    // 分别为折扣的百分比、折后总价、贷款百分比、贷款金额、商贷金额、商贷利率、公积金额、公积金利率
    private double discountPercent = 100;
    private double totalAmount = 0;
    private double loanPercent = 0;
    private double loanAmount = 0;
    private double sdAmount = 0;
    private double sdRate = 0;
    private double gjjAmount = 0;
    private double gjjRate = 0;

    //支付方式
    private List<CustomizedInitBean.PaymentModeBean> paymentModes;
    /**
     * Type of the chosen payment mode as text; setLinearState compares it with "3", "4" and "5" to
     * decide which loan sections show.
     */
    private String paymentModeType;
    //计息类型
    private List<BaseVO> interestModes;
    private String interestModeOid;
    /**
     * Rate lists from the init reply; a picked rate's key is its yearly rate as text, which is
     * parsed back into sdRate or gjjRate.
     */
    private List<CustomizedInitBean.RatesBean> sdRates;
    private List<CustomizedInitBean.RatesBean> gjjRates;

    private String projectOid;

    //定制算价初始化数据
    private CustomizedInitBean initData = new CustomizedInitBean();
    //定制算价结果数据
    private CustomizedResultBean resultData = new CustomizedResultBean();

    @Override
    protected int getLayoutId() {
        // Fills projectOid and room as a side effect of returning the layout; onViewReady and
        // initView use both, and room stays null when the caller passed none.
        projectOid = PrefsUtils.getStringPref(this, "projectoid", "");
        room = (RoomBean) getIntent().getSerializableExtra("room");
        return R.layout.activity_customized_price;
    }

    @Override
    protected void onViewReady() {
        //请求初始化数据
        JSONArray params = new JSONArray();
        // The service takes an array whose first element names the action: "init" asks for the
        // choice lists here, and "result" at the title button asks for the calculation.
        params.put("init");
        JSONObject paramsTemp = new JSONObject();
        JsonUtil.putString(paramsTemp, "project", projectOid);
        params.put(paramsTemp);
        // initData is passed as the bean for this reply, which reaches onSuccess as a
        // CustomizedInitBean.
        ApiRequests.invokeService(this, "customizedPrice", params, initData, responseHandler);
    }

    @Override
    protected void initView() {
        titleText.setText("定制算价");
        titleRight.setText("计算");

        progressView = findViewById(R.id.progressLinear);
        responseHandler.setLoadingView(progressView);

        // One dialog serves all four selectors; its item clicks come back to this activity in
        // onMyItemClick.
        chooser = new SearchListDialog(this);
        chooser.setItemClickListener(this);

        // Each editable amount field gets its own FieldTextWatcher built with that field, because
        // afterTextChanged picks the formula by the id of the view it was given.
        zkblTv.setOnFocusChangeListener(new FocusChangeWrapper(zkblTv, new FieldTextWatcher(zkblTv)));
        zhzjTv.setOnFocusChangeListener(new FocusChangeWrapper(zhzjTv, new FieldTextWatcher(zhzjTv)));
        dkblTv.setOnFocusChangeListener(new FocusChangeWrapper(dkblTv, new FieldTextWatcher(dkblTv)));
        dkzeTv.setOnFocusChangeListener(new FocusChangeWrapper(dkzeTv, new FieldTextWatcher(dkzeTv)));
        sdzeTv.setOnFocusChangeListener(new FocusChangeWrapper(sdzeTv, new FieldTextWatcher(sdzeTv)));
        gjjzeTv.setOnFocusChangeListener(new FocusChangeWrapper(gjjzeTv, new FieldTextWatcher(gjjzeTv)));

        // With no room passed in, the room figures stay empty and roomAmount stays 0 until one is
        // chosen through roomTv.
        if (room != null) {
            JSONArray reqParam = new JSONArray();
            reqParam.put(room.getOid());
            progressView.setVisibility(View.VISIBLE);
            ApiRequests.invokeService(this, "getRoomInfosById", reqParam, roomInfo, responseHandler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked; any returned Intent with a RoomBean under
        // "data" replaces room and reloads its figures, while null data keeps the current room.
        if (data != null) {
            room = (RoomBean) data.getSerializableExtra("data");
            if (room != null) {
                JSONArray reqParam = new JSONArray();
                reqParam.put(room.getOid());
                progressView.setVisibility(View.VISIBLE);
                ApiRequests.invokeService(this, "getRoomInfosById", reqParam, roomInfo, responseHandler);
            }
        }
    }

    private String pickerType = null;

    @OnClick({R.id.title_leftlinear, R.id.title_right, R.id.fkfsTv, R.id.jxlxTv, R.id.roomTv, R.id.sdlvTv, R.id.gjjlvTv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_right:
                ViewUtils.hideKeyboard(v, this);

                // Sends the values held in the double fields rather than the text boxes, except
                // both loan terms, which go as the raw typed text; a value whose watcher never ran
                // keeps its initial value, such as zk 100 and 0 for the amounts.
                JSONArray params = new JSONArray();
                params.put("result");
                JSONObject paramsTemp = new JSONObject();
                JsonUtil.putValue(paramsTemp, "roomAmount", roomAmount);
                JsonUtil.putValue(paramsTemp, "zk", discountPercent);
                JsonUtil.putString(paramsTemp, "fkfs", paymentModeType);
                JsonUtil.putString(paramsTemp, "jxfs", interestModeOid);
                JsonUtil.putValue(paramsTemp, "dkze", loanAmount);
                JsonUtil.putValue(paramsTemp, "sdze", sdAmount);
                JsonUtil.putString(paramsTemp, "sdnx", sdnxTv.getText().toString());
                JsonUtil.putValue(paramsTemp, "sdlv", sdRate);
                JsonUtil.putValue(paramsTemp, "gjjze", gjjAmount);
                JsonUtil.putString(paramsTemp, "gjjnx", gjjnxTv.getText().toString());
                JsonUtil.putValue(paramsTemp, "gjjlv", gjjRate);
                params.put(paramsTemp);
                progressView.setVisibility(View.VISIBLE);
                ApiRequests.invokeService(this, "customizedPrice", params, resultData, responseHandler);
                break;
            case R.id.roomTv:
                intent = new Intent(this, HouseDataActivity.class);
                intent.putExtra("choosetype", "single");
                // Opens the house list in single-choice mode; the picked room comes back through
                // onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.fkfsTv:
                // pickerType tells onMyItemClick which list the options came from; it is matched
                // there by string equality.
                pickerType = "付款方式";
                options.clear();
                if (paymentModes != null) {
                    for (CustomizedInitBean.PaymentModeBean temp : paymentModes) {
                        // The key is the type as text and the value is the name shown; picking an
                        // entry stores the key in paymentModeType.
                        selectedOption = new KeyValueBean("" + temp.getType(), temp.getName());
                        options.add(selectedOption);
                    }
                }
                // With no loaded list the dialog is not shown, so tapping before the init reply
                // does nothing.
                if (options.size() > 0) {
                    chooser.show();
                    chooser.showKeyValueItems(options);
                }
                break;
            case R.id.jxlxTv:
                pickerType = "计息类型";
                options.clear();
                if (interestModes != null) {
                    for (BaseVO temp : interestModes) {
                        selectedOption = new KeyValueBean("" + temp.getOid(), temp.getName());
                        options.add(selectedOption);
                    }
                }
                if (options.size() > 0) {
                    chooser.show();
                    chooser.showKeyValueItems(options);
                }
                break;
            case R.id.sdlvTv:
                pickerType = "商贷利率";
                options.clear();
                if (sdRates != null) {
                    for (CustomizedInitBean.RatesBean temp : sdRates) {
                        // The key carries the yearly rate as text for onMyItemClick to parse; the
                        // label shows the name, two tabs and the same rate, matching the text set
                        // for the preselected entry.
                        selectedOption = new KeyValueBean("" + temp.getYearInterestRate(), temp.getName() + "\t\t"
                                + temp.getYearInterestRate());
                        options.add(selectedOption);
                    }
                }
                if (options.size() > 0) {
                    chooser.show();
                    chooser.showKeyValueItems(options);
                }
                break;
            case R.id.gjjlvTv:
                pickerType = "公积金利率";
                options.clear();
                if (gjjRates != null) {
                    for (CustomizedInitBean.RatesBean temp : gjjRates) {
                        selectedOption = new KeyValueBean("" + temp.getYearInterestRate(), temp.getName() + "\t\t"
                                + temp.getYearInterestRate());
                        options.add(selectedOption);
                    }
                }
                if (options.size() > 0) {
                    chooser.show();
                    chooser.showKeyValueItems(options);
                }
                break;
            default:
                break;
        }
    }

    private RoomInfoBean roomInfo = new RoomInfoBean();

    /**
     * One handler for all three requests; each reply is matched by the class of message.obj, and
     * the three checks below are separate ifs, each applied to every message.
     */
    private BaseMessageHandler responseHandler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, CustomizedPriceActivity.this);
        }

        @Override
        public void onSuccess(Message message) {
            if (message.obj instanceof CustomizedResultBean) {
                resultData = (CustomizedResultBean) message.obj;
                // The result bean is passed on under "data"; this screen only launches the result
                // view.
                Intent resultIntent = new Intent(CustomizedPriceActivity.this, CustomizedResultActivity.class);
                resultIntent.putExtra("data", resultData);
                startActivity(resultIntent);
            }
            if (message.obj instanceof RoomInfoBean) {
                roomInfo = (RoomInfoBean) message.obj;
                room = roomInfo.getResult();
                // A missing amount counts as 0; for example "1200000" gives roomAmount 1200000.0,
                // and totalAmount is reset to it, so the loan percentage is based on the full
                // price until the discount fields are edited.
                roomAmount = Double.parseDouble(room.getAmount() != null ? room.getAmount() : "0");
                totalAmount = roomAmount;
                roomTv.setText(room.getName());
                buildAreaTv.setText(room.getBuildArea());
                innerAreaTv.setText(room.getInnerArea());
                buildPriceTv.setText(room.getBuildPrice());
                innerPriceTv.setText(room.getInnerPrice());
                amountTv.setText(room.getAmount());
                zhzjTv.setText(room.getAmount());
            }
            if (message.obj instanceof CustomizedInitBean) {
                initData = (CustomizedInitBean) message.obj;
                // If the reply has no result, the four lists keep their previous values, which are
                // null before any init reply.
                if (initData != null && initData.getResult() != null) {
                    paymentModes = initData.getResult().getPaymentMode();
                    interestModes = initData.getResult().getInterestMode();
                    sdRates = initData.getResult().getSdRates();
                    gjjRates = initData.getResult().getGjjRates();
                }
                // Each list defaults to its first entry so a result request made without opening a
                // selector still carries a value; setLinearState applies the first payment type's
                // section visibility.
                if (paymentModes != null && paymentModes.size() > 0) {
                    paymentModeType = "" + paymentModes.get(0).getType();
                    fkfsTv.setText(paymentModes.get(0).getName());
                    setLinearState(paymentModeType);
                }
                if (interestModes != null && interestModes.size() > 0) {
                    interestModeOid = interestModes.get(0).getOid();
                    jxlxTv.setText(interestModes.get(0).getName());
                }
                if (sdRates != null && sdRates.size() > 0) {
                    CustomizedInitBean.RatesBean temp = sdRates.get(0);
                    sdRate = temp.getYearInterestRate();
                    sdlvTv.setText(temp.getName() + "\t\t" + temp.getYearInterestRate());
                }
                if (gjjRates != null && gjjRates.size() > 0) {
                    CustomizedInitBean.RatesBean temp = gjjRates.get(0);
                    gjjRate = temp.getYearInterestRate();
                    gjjlvTv.setText(temp.getName() + "\t\t" + temp.getYearInterestRate());
                }
            }
        }
    };

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the options last built in onClick, which is the list the dialog is
        // showing.
        selectedOption = options.get(position);
        if ("付款方式".equals(pickerType)) {
            paymentModeType = selectedOption.getKey();
            fkfsTv.setText(selectedOption.getValue());
            setLinearState(paymentModeType);
        } else if ("计息类型".equals(pickerType)) {
            interestModeOid = selectedOption.getKey();
            jxlxTv.setText(selectedOption.getValue());
        } else if ("商贷利率".equals(pickerType)) {
            // Keys for the rate pickers were built from getYearInterestRate, so they parse back to
            // that number.
            sdRate = Double.parseDouble(selectedOption.getKey());
            sdlvTv.setText(selectedOption.getValue());
        } else if ("公积金利率".equals(pickerType)) {
            gjjRate = Double.parseDouble(selectedOption.getKey());
            gjjlvTv.setText(selectedOption.getValue());
        }
        // The dialog is dismissed even when pickerType matches none of the four names.
        chooser.dismiss();
    }

    /**
     * Type "3" shows only sdLinear, "4" only gjjLinear and "5" both; any other type leaves both
     * sections as they were.
     */
    public void setLinearState(String type){
        if ("3".equals(type)) {
            sdLinear.setVisibility(View.VISIBLE);
            gjjLinear.setVisibility(View.GONE);
        } else if ("4".equals(type)) {
            sdLinear.setVisibility(View.GONE);
            gjjLinear.setVisibility(View.VISIBLE);
        } else if ("5".equals(type)) {
            sdLinear.setVisibility(View.VISIBLE);
            gjjLinear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes the field paired with the one it watches: discount percent with discounted total,
     * loan percent with loan amount, and the two loan parts, each being the loan amount minus the
     * other. Results are written back by casting to int, which truncates.
     */
    public class FieldTextWatcher implements TextWatcher {
        private TextView view;
        /**
         * Last text seen, kept between calls, so a null Editable reuses the previous value.
         */
        private String text;

        public FieldTextWatcher(TextView view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                text = s.toString();
            }
            // An emptied field counts as 0, so clearing it zeroes its value and recomputes its
            // partner from that.
            if (TextUtils.isEmpty(text)) {
                text = "0";
            }
            // Text that is not a number, such as "." alone, leaves every value and field
            // unchanged.
            try {
                Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return;
            }
            switch (view.getId()) {
                case R.id.zkblTv:
                    // Example: roomAmount 1000000 and 95 typed gives totalAmount 950000.0, and the
                    // total box shows "950000".
                    discountPercent = Double.parseDouble(text);
                    totalAmount = roomAmount * discountPercent / 100;
                    zhzjTv.setText("" + (int)totalAmount);
                    break;
                case R.id.zhzjTv:
                    totalAmount = Double.parseDouble(text);
                    // With no room loaded the percentage cannot be derived, so only totalAmount is
                    // stored.
                    if (roomAmount == 0) {
                        break;
                    }
                    // Example: 955000 of 1000000 gives discountPercent 95.5, but the percent box
                    // shows the truncated "95".
                    discountPercent = totalAmount / roomAmount * 100;
                    zkblTv.setText("" + (int)discountPercent);
                    break;
                case R.id.dkblTv:
                    loanPercent = Double.parseDouble(text);
                    // Example: totalAmount 950000 and 70 typed gives loanAmount 665000.0.
                    loanAmount = totalAmount * loanPercent / 100;
                    dkzeTv.setText("" + (int)loanAmount);
                    break;
                case R.id.dkzeTv:
                    loanAmount = Double.parseDouble(text);
                    // Uses the current totalAmount; with totalAmount 950000, typing 475000 gives
                    // loanPercent 50.0.
                    loanPercent = loanAmount / totalAmount * 100;
                    dkblTv.setText("" + (int)loanPercent);
                    break;
                case R.id.sdzeTv:
                    sdAmount = Double.parseDouble(text);
                    // Example: loanAmount 665000 and 400000 typed gives gjjAmount 265000.0; a part
                    // larger than the loan makes the other part negative.
                    gjjAmount = loanAmount - sdAmount;
                    gjjzeTv.setText("" + (int)gjjAmount);
                    break;
                case R.id.gjjzeTv:
                    gjjAmount = Double.parseDouble(text);
                    sdAmount = loanAmount - gjjAmount;
                    sdzeTv.setText("" + (int)sdAmount);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns the same handler that all three requests report to.
     */
    @Override
    public Handler bindHandler() {
        return responseHandler;
    }

}
