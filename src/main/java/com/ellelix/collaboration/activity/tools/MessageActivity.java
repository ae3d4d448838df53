/*
 * Lets the user write one text message to a set of phone recipients and, after sending, record a
 * follow-up entry on the server for each recipient linked to a sales opportunity. Recipients build
 * up in the recipients list and are shown as removable tags. They come from the MsgPeopleBean
 * passed in the launching Intent, from opportunities picked in CustomerChooseActivity, and from
 * numbers typed into receiverPerson. Pressing send passes the numbers and body to the system
 * messaging app and sets needTraceRecord, so the next onResume asks whether to record. Confirming
 * starts a two-step server exchange, create and then save, which the handler drives. sendSMS,
 * writeMsg and the receivers from initReceiver send directly through SmsManager and report sent
 * and delivered results by toast.
 */
package com.ellelix.collaboration.activity.tools;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.base.ui.listener.OnDialogClickListener;
import base.common.app.listener.OnMyClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.MsgPeopleBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.receiver.SmsObserver;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.DeviceUtils;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PhoneUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.FlowLayout;
import com.ellelix.collaboration.weight.TagAdapter;
import com.ellelix.collaboration.weight.TagFlowLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MessageActivity extends Base2Activity implements TextWatcher {
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.receiverPerson)
    EditText receiverPerson;
    @BindView(R.id.contactTagLayout)
    TagFlowLayout contactTagLayout;
    @BindView(R.id.addContact)
    ImageView addContact;
    @BindView(R.id.messageContent)
    EditText messageContent;
    @BindView(R.id.send)
    ImageView send;
    /**
     * Serializable extra "data". When it is non-null the typing box is hidden, and only a
     * MsgPeopleBean value becomes a recipient.
     */
    private Object passedData;
    private MsgPeopleBean initialPerson; //消息传递过来的联系人信息
    /**
     * Scratch slot that every path building, tapping or reporting on a recipient overwrites. It
     * does not track one lasting selection.
     */
    private MsgPeopleBean currentPerson;
    /**
     * Last list returned by the chooser. It is replaced on each result that carries data,
     * including by null.
     */
    private List<SaleOppoBean> selectedOpportunities;
    private TagAdapter contactAdapter;

    /**
     * Carries the tag the handler reads to tell whether a server reply belongs to the create step
     * or the save step. It is replaced on each create and on each successful reply.
     */
    private CreateVOBean createBean = new CreateVOBean();
    /**
     * Read from the "messagePermission" preference, which becomes true once the user chooses to
     * open settings from the help dialog.
     */
    private boolean permissionGranted = false;
    private boolean needTraceRecord = false;//是否需要提示记录跟进信息
    private ConfirmDialog traceDialog = null;
    /**
     * Raw map keyed by phone-number strings. autoWriteTraceHistory casts its values back to
     * MsgPeopleBean.
     */
    private Map contactMap = new HashMap();

    /**
     * These action strings are shared by the PendingIntents in sendSMS and the IntentFilters in
     * initReceiver, and they must match for the receivers to fire.
     */
    private static String sentSmsAction = "SENT_SMS_ACTION";//发送广播
    private static String deliveredSmsAction = "DELIVERED_SMS_ACTION";//接受广播
    private BroadcastReceiver sentReceiver; //发送广播接收者
    private BroadcastReceiver deliveredReceiver; //消息接收广播
    /**
     * The same list object is handed to contactAdapter, and the tags redraw only after
     * notifyDataChanged.
     */
    private List<MsgPeopleBean> recipients = new ArrayList<>();

    /**
     * Unregistered in onDestroy only when it is non-null.
     */
    SmsObserver smsObserver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        titleRight.setBackgroundResource(R.mipmap.icon_help);
        //设置图标大小
        ViewGroup.LayoutParams layoutParams = titleRight.getLayoutParams();
        // Width and height are set to the same 20dp size, so the help icon stays square.
        layoutParams.width = layoutParams.height = DensityUtils.dp2px(this, 20.0F);
        permissionGranted = PrefsUtils.getBooleanPref(this, "messagePermission", false);
        //如果是小米手机,要手动设置
        if (!permissionGranted && "小米".equals(DeviceUtils.getPhoneBrand())) {//只有小米才需要提示打开
            // callOnClick runs through onClick's title_rightlinear case, so the settings prompt
            // opens without a tap. It happens only while the preference is false and the brand
            // string matches.
            titleRightlinear.callOnClick();//自动点击提示
        }
        titleText.setText("短信群发");
        // The activity is its own TextWatcher, and afterTextChanged turns a number ending in a
        // comma into a tag.
        receiverPerson.addTextChangedListener(this);
        Intent intent = getIntent();
        passedData = intent.getSerializableExtra("data");
        // Must run after passedData is read, because initAdapter adds a passed contact as the
        // first recipient.
        initAdapter();
        if (passedData != null) {
            // With preset data the typing box is hidden and focus moves to the message body.
            messageContent.requestFocus();
            receiverPerson.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewReady() {
    }

    public void initAdapter() {
        // Each tag is inflated from layout_tagitem, showing the name with its delete mark visible.
        contactAdapter = new TagAdapter<MsgPeopleBean>(recipients) {
            @Override
            public View getView(FlowLayout parent, int position, MsgPeopleBean msgPeopleBean) {
                View view = LayoutInflater.from(MessageActivity.this).inflate(R.layout.layout_tagitem, parent, false);
                TextView content = (TextView) view.findViewById(R.id.tv);
                View del = view.findViewById(R.id.del);
                del.setVisibility(View.VISIBLE);
                content.setText(msgPeopleBean.getName());
                // The bean is stored on the tag view so the click handler can recover which
                // recipient was tapped.
                view.setTag(msgPeopleBean);
                return view;
            }
        };
        contactTagLayout.setAdapter(contactAdapter);
        contactTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping anywhere on a tag removes that recipient. remove(Object) uses
                // MsgPeopleBean.equals, so if duplicates exist the first equal entry goes.
                currentPerson = (MsgPeopleBean) view.getTag();
                LogUtils.warn("点击的是"+position, currentPerson.getName()+"postion"+recipients.get(position).getTel());
                recipients.remove(currentPerson);
                contactAdapter.notifyDataChanged();
                return false;
            }
        });
        //消息传递过来的联系人
        if (passedData instanceof MsgPeopleBean) {
            initialPerson = (MsgPeopleBean) passedData;
            //消息传递过来的电话已经包含其中,就不需要添加进来
            if (!recipients.contains(initialPerson))
                recipients.add(initialPerson);
            contactAdapter.notifyDataChanged();
        }
    }

    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear, R.id.addContact, R.id.send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                ViewUtils.hideKeyboard(v, this);
                finish();
                break;
            case R.id.title_rightlinear:
                //打开设置,设置对应的权限
                ConfirmDialog confirmDialog = new ConfirmDialog(this, "请将所有短信权限设置为允许,否则会影响短信功能使用!", "设置", "取消");
                confirmDialog.setListener(new OnDialogClickListener() {
                    @Override
                    public void onDialogClick(int id, Object data) {
                        if (id == R.id.dialog_clear_sure) {
                            try {
                                // Opens the device-specific permission screen. If that throws for
                                // any reason, the standard app-details settings page for this
                                // package is opened instead.
                                startActivity(DeviceUtils.getPermissionSettingIntent(MessageActivity.this));
                            } catch (Exception e) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                            // Saved as soon as the user chooses to open settings, whether or not
                            // anything is changed there. This stops the automatic prompt in
                            // initView from appearing again.
                            PrefsUtils.putBooleanPref(MessageActivity.this, "messagePermission", true);
                        }
                    }
                });
                confirmDialog.show();
                break;

            case R.id.addContact:
                //添加联系人操作
                Intent intent2Customers = new Intent(MessageActivity.this, CustomerChooseActivity.class);
                // Request code 100 is not checked later; onActivityResult handles any result that
                // carries data.
                startActivityForResult(intent2Customers, 100);
                break;
            case R.id.send:
                // Text left in the box without a trailing comma is added as it stands, with no
                // format check, and serves as both the name and the number.
                String personText = receiverPerson.getText().toString();
                if (!TextUtils.isEmpty(personText)) {
                    currentPerson = new MsgPeopleBean("", personText, personText);
                    if (!recipients.contains(currentPerson))
                        recipients.add(currentPerson);
                }
                ViewUtils.hideKeyboard(v, this);
                //判断短信内容是否为空
                if (TextUtils.isEmpty(messageContent.getText())) {
                    ViewUtils.showToastText("消息内容不能为空!", this);
                    return;
                }
                //收件人直接放入从机会关联的客户和输入的电话信息
                if(recipients.size()>0)//有输入联系人,才允许发送
                {
                    // Numbers are joined with commas: recipients A and B give "A,B,", and the
                    // substring drops the final comma to leave "A,B".
                    String numbers = "";
                    contactMap.clear();
                    for (MsgPeopleBean oppo : recipients) {
                        // Keyed by phone number, so two recipients with the same number leave only
                        // the later one. The map is cleared first, so it holds only this send's
                        // numbers.
                        contactMap.put(oppo.getTel(), oppo);//手机号-》客户对应关系,发送成功,生成跟进信息使用
                        numbers += oppo.getTel() + ",";
                    }
                    numbers = numbers.substring(0, numbers.length() - 1);
                    //系统短信界面
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + numbers));
                    intent.putExtra("sms_body", messageContent.getText().toString());
                    startActivity(intent);
                }
                // Set whenever the body is non-empty, with or without recipients. onResume reads
                // it when the user comes back from the messaging app.
                needTraceRecord = true;
               
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            //获取选中的单据列表
            List<SaleOppoBean> list = (List<SaleOppoBean>) data.getSerializableExtra("result");
            selectedOpportunities = list;
            if (list != null) {
                for (SaleOppoBean oppo :
                        list) {
                    currentPerson = new MsgPeopleBean(oppo.getOid(), oppo.getCustomer(), oppo.getCustomer$$officeTel());
                    // Skipped when an equal entry is already present, so picking the same customer
                    // again adds no second tag.
                    if (!recipients.contains(currentPerson))
                        recipients.add(currentPerson);
                }
                contactAdapter.notifyDataChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(smsObserver !=null)
            getContentResolver().unregisterContentObserver(smsObserver);//注销短信观察者
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume. The flag stays set until the user confirms, so cancelling
        // brings the question back on the next resume. The dialog is built once and then reused.
        if (needTraceRecord) {
            if (traceDialog == null) {
                traceDialog = new ConfirmDialog(this, "是否要记录客户跟进信息?", "记录", "取消");
                traceDialog.setSureListener(new OnMyClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        LogUtils.warn("onMyClick","autoWriteTraceHistory");
                        //确认生成记录
                        autoWriteTraceHistory();
                        needTraceRecord = false;//保存后,就不需要显示弹框了
                    }
                });
            }
            traceDialog.show();
        }
    }

    /**
     * 为选定的机会记录跟进情况
     */
    public void autoWriteTraceHistory() {
        // Requires both the flag and a non-empty body. It starts one create request for each
        // number key in contactMap, and createOpportunityTrace skips entries whose oid is null.
        String content = messageContent.getText().toString();
        LogUtils.warn("autoWriteTraceHistory",content);
        if (needTraceRecord && !TextUtils.isEmpty(content)) {
             Set<String> keys = contactMap.keySet();
               if (keys != null) {
                 for (String oppo:keys) {
                   MsgPeopleBean msgPeopleBean= (MsgPeopleBean) contactMap.get(oppo);
                   if(msgPeopleBean !=null)
                       createOpportunityTrace(msgPeopleBean);
                }
            }
        }
    }

    /**
     * 添加客户跟进信息(机会跟进)
     */
    private void createOpportunityTrace(MsgPeopleBean msgPeopleBean) {
        if (msgPeopleBean.getOid() != null) {
            // A fresh bean tagged "create" marks the coming reply as the first step. The handler
            // then changes the tag to "save" and calls saveTrace with the new record's oid.
            createBean = new CreateVOBean();
            createBean.tag = "create";
            JSONObject jsonObject = new JSONObject();
            JsonUtil.putString(jsonObject, "saleOpporunity", msgPeopleBean.getOid());//对应机会信息
            ApiRequests.createVO("SaleOpporunityTrace", jsonObject, createBean, MessageActivity.this, handler);
        }
    }

    /**
     * 保存客户跟进信息
     */
    public void saveTrace(String oid) {
        // Fills in the record that the create step made. oid is the new trace's own id, and name
        // and code are built from it: oid X gives "android-trace" followed by X. The content
        // stamps the current time and the message body.
        JSONObject jsonObject = new JSONObject();
        JsonUtil.putString(jsonObject, "oid", oid);
        JsonUtil.putString(jsonObject, "images", "");
        JsonUtil.putString(jsonObject, "voice", "");
        JsonUtil.putString(jsonObject, "voiceTime", "");
        JsonUtil.putValue(jsonObject, "oprStatus", 1);
        JsonUtil.putString(jsonObject, "name", "android-trace" + oid);
        JsonUtil.putString(jsonObject, "code", "android-trace" + oid);
        JsonUtil.putBoolean(jsonObject, "isNormalTrace", true);
        JsonUtil.putString(jsonObject, "traceDate", DatePickerUtil.dateTimeFormat.format(new Date()));
        JsonUtil.putString(jsonObject, "traceContent", "时间:" + DatePickerUtil.dateTimeFormat.format(new Date()) + "\t" +
                "-发送短信-\t内容:" + messageContent.getText().toString());
        // Both type fields receive the same fixed id string.
        JsonUtil.putString(jsonObject, "traceType", "BFPID000000M4400QZ");
        JsonUtil.putString(jsonObject, "traceTypeNew", "BFPID000000M4400QZ");
        JsonUtil.putString(jsonObject, "tracePeople", PrefsUtils.getStringPref(this, "staffOid", ""));//对应登录人oid
        // Sends the bean now tagged "save". A successful reply that is not tagged "create" makes
        // the handler finish the screen.
        ApiRequests.saveVO("SaleOpporunityTrace", jsonObject, createBean, this, handler);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
         if (s != null)
        {
            String content = s.toString();
            LogUtils.warn("afterTextChanged输入的字符",s+"---"+(content.endsWith(",")||content.endsWith("，")));
            // Typing either an ASCII or a full-width comma ends a number. Both kinds are stripped,
            // so "123," becomes "123" before the format check.
            if(content.endsWith(",")||content.endsWith("，"))
            {
                content = content.replaceAll(",","").replaceAll("，","");
                //如果是手机号码格式
                if(PhoneUtils.isMobileNumber(content))
                {
                    currentPerson = new MsgPeopleBean("",content,content);
                    // Added without a contains check, so the same typed number can appear twice.
                    recipients.add(currentPerson);
                    contactAdapter.notifyDataChanged();
                    // Clearing the box triggers this watcher again with empty text, which stops at
                    // the comma test.
                    receiverPerson.setText("");
                }else {
                    ViewUtils.showToastText("输入的手机号码["+content+"]格式有误!",this);
                }

            }
        }
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Receives successful replies to ApiRequests.createVO and saveVO, and the bean's tag selects
     * the next step. "create" leads to saveTrace with the created oid; any other tag closes the
     * activity.
     */
    private BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (msg.obj instanceof CreateVOBean) {
                createBean = (CreateVOBean) msg.obj;
                if ("create".equals(createBean.tag)) {
                    createBean.tag = "save";
                    saveTrace(createBean.getResult().getOid());
                } else
                    finish();
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };


    /**
     * Registers two receivers that match the actions sendSMS puts into its PendingIntents. Each
     * reads the oid and name extras to name the recipient, and uses getResultCode to tell success
     * (RESULT_OK) from failure.
     */
    public void initReceiver() {
        sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String oid = intent.getStringExtra("oid");
                String name = intent.getStringExtra("name");
                LogUtils.warn("发送广播",oid+"----"+name);
                // Built from the extras alone with an empty number, because the intent carries no
                // phone number.
                currentPerson = new MsgPeopleBean(oid, name, "");
                //判断短信是否发送成功
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        ViewUtils.showToastText((currentPerson != null ? currentPerson.getName() : "") + "发送成功!", MessageActivity.this);
                        break;
                    default:
                        ViewUtils.showToastText((currentPerson != null ? currentPerson.getName() : "") + "发送失败!", MessageActivity.this);
                        break;
                }
            }
        };
        registerReceiver(sentReceiver, new IntentFilter(sentSmsAction));

        deliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String oid = intent.getStringExtra("oid");
                String name = intent.getStringExtra("name");
                LogUtils.warn("接受广播",oid+"----"+name);
                currentPerson = new MsgPeopleBean(oid, name, "");
                //判断短信是否接收成功
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        ViewUtils.showToastText((currentPerson != null ? currentPerson.getName() : "") + "已接收!", MessageActivity.this);
                        break;
                    default:
                        ViewUtils.showToastText((currentPerson != null ? currentPerson.getName() : "") + "接收失败!", MessageActivity.this);
                        break;
                }
                // Only the delivery report, whether it succeeds or fails, starts a follow-up
                // record for that recipient's opportunity.
                createOpportunityTrace(currentPerson);
            }
        };
        registerReceiver(deliveredReceiver, new IntentFilter(deliveredSmsAction));
    }


    /**
     * 发送消息
     */
    public void sendSMS(int subscribeId, String phoneNumber, String send, MsgPeopleBean msgPeopleBean) {
        SmsManager smsManager;

        //双卡手机并且系统大于5.1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && subscribeId > 0) {
            smsManager = getSmsManager(subscribeId);
        } else {
            smsManager = SmsManager.getDefault();
        }
        //实际发送始终使用默认的SmsManager
        smsManager = SmsManager.getDefault();

        //用于监听该短信是否发送成功
        Intent senIntent = new Intent(sentSmsAction);
        senIntent.putExtra("oid", msgPeopleBean.getOid());
        senIntent.putExtra("name", msgPeopleBean.getName());
        // One random code in 0..999 is shared by both PendingIntents; their different actions keep
        // them apart. FLAG_UPDATE_CURRENT replaces the extras of an earlier pending intent that
        // has the same code and action.
        int  rqqeustCode=(int)(Math.random()*1000);
        PendingIntent sentPendingIntent = PendingIntent.getBroadcast(this, rqqeustCode, senIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //用于监听该短信是否接收成功
        Intent delIntent = new Intent(deliveredSmsAction);
        delIntent.putExtra("oid", msgPeopleBean.getOid());
        delIntent.putExtra("name", msgPeopleBean.getName());
        PendingIntent deliverPendingIntent = PendingIntent.getBroadcast(this, rqqeustCode, delIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //调用发送函数
        smsManager.sendTextMessage(phoneNumber, null, send, sentPendingIntent, deliverPendingIntent);
        //发送消息后,往短信表添加发送记录
        writeMsg(phoneNumber, send);
    }
    /**
     * 往短信表添加一条发送数据
     * @param address
     * @param body
     *
     */
    public void writeMsg(String address, String body) {
        LogUtils.warn("writeMsg",address+"--"+body);
        try {
            ContentValues values = new ContentValues();
            values.put("date", System.currentTimeMillis());
            values.put("read", 0);//阅读状态   0   未读
            values.put("type", 2);//0:所有短信  1:用户接收的短信  2：用户发送的短信
            values.put("address", address);
            values.put("body", body);
            // Inserts a row into the system SMS provider's sent box. Any exception is logged and
            // swallowed, so sending is not affected.
            getContentResolver().insert(Uri.parse("content://sms/sent"), values);
            LogUtils.warn("writeMsg  insert",address+"--"+body);
        } catch (Exception e) {
            LogUtils.warn("writeMsg Exception",e.getMessage());
        }
    }

    @RequiresApi(api = 22)
    private SmsManager getSmsManager(int mSubId) {
        SubscriptionManager msubscriptionManager = (SubscriptionManager) getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        final Class<?> SubscriptionManagerClazz = msubscriptionManager.getClass();
        Method getSubId = null;
        try {
            getSubId = SubscriptionManagerClazz.getDeclaredMethod("getSubId", int.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // When the method does not exist, the default manager is returned instead.
            return SmsManager.getDefault();
        }
        int[] subIdArr = new int[1];
        try {
            subIdArr = (int[]) getSubId.invoke(msubscriptionManager, mSubId);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // If invoke throws, subIdArr keeps its one-element array of zero, so subscription id 0 is
        // used.
        return SmsManager.getSmsManagerForSubscriptionId(subIdArr[0]);
    }
}
