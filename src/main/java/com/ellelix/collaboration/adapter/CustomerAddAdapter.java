/*
 * Binds a list of InitDataBean form fields to RecyclerView rows, choosing per row by uiType among
 * an inline editor, a tappable text that opens a multi-line popup editor, an image, or a value
 * shown with an action icon. Edits flow back into each bean's addInfo value and valueString. When
 * phone, name or certificate fields are finished, checkFieldValue sends a checkObjectByConds
 * service call whose result goes to the supplied Handler, with criteria picked by
 * BaseApplication.CHECKMODE. Binding records the address rows, so fillAddressFromIntent can later
 * write a returned address into them. Checks read company, project and opportunityType from
 * setOppoInfo, and for phone fields nameItem from setNameItem.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.ItemSelectListener;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CustomerCheckBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Customer add adapter.
 */
public class CustomerAddAdapter extends RecyclerView.Adapter<CustomerAddAdapter.CustomerAddViewHolder> implements View.OnClickListener {
    /**
     * Scratch state: currentItem, property, addInfo and dataType are overwritten on every bind,
     * and currentItem also by onClick, so they only describe the row touched most recently.
     */
    private InitDataBean currentItem;
    private List<InitDataBean> items;
    private InitDataBean.MpropertyBean property;
    private InitDataBean.AddInfoBean addInfo;
    private Context context;
    /**
     * Receives row clicks with the holder's adapter position; it is public and can also be set
     * through setListener.
     */
    public ItemClickListener listener;
    private InitDataBean.MdataTypeBean dataType;
    /**
     * Receives duplicate-check results; it stays null with the two-argument constructor, and
     * checkFieldValue then returns without a request.
     */
    private Handler handler;
    private String company, project;
    /**
     * When true, onBindViewHolder stops right after filling the label and values, hiding moreIcon
     * and zwText and skipping all listener and tag setup.
     */
    private boolean hideFields = false;
    private InitDataBean nameItem;//姓名
    /**
     * Rows that onClick inserts below the clicked row: extraFirst one place down on the first
     * click, extraSecond two places down on a later one.
     */
    private InitDataBean extraFirst, extraSecond;

    /**
     * Each is set when a row whose property name or code matches is bound; rows not yet bound stay
     * null and fillAddressFromIntent skips them.
     */
    public InitDataBean provinceItem, cityItem, districtItem, businessCircleItem, streetItem;
    /**
     * Used for TextMult rows: it reads the row bean from the valueTv tag and opens the popup
     * editor anchored to the activity's titleLine view, so the context must be an Activity. The
     * chosen text is written both to the view and to the bean's value and valueString.
     */
    private View.OnClickListener textClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            Activity activity = (Activity) context;
            final TextView view = (TextView) v;
            final InitDataBean bean = (InitDataBean) v.getTag(R.id.valueTv);
            view.requestFocus();
            PopupHelper.showMultiLineEditor(context, activity.findViewById(R.id.titleLine), view, new ItemSelectListener() {
                @Override
                public void onItemSelect(int position, Object data) {
                    String value = (String) data;
                    view.setText(value);
                    view.requestFocus();
                    bean.getAddInfo().setValue(value);
                    bean.getAddInfo().setValueString(value);
                }
            });
        }
    };
    /**
     * Sent as opporunityType in every check; it stays "1" until setOppoInfo replaces it.
     */
    private String opportunityType = "1";
    /**
     * On focus gain it attaches the AddInfoWatcher stored under the view's untagged key; on focus
     * loss it detaches that watcher and runs checkFieldValue with the text and the handler tagged
     * under R.string.customer. The watcher field holds whatever was attached on the last focus
     * gain, and that is what the next focus loss removes.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        private TextWatcher watcher;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText view = (EditText) v;
            Handler handler = (Handler) view.getTag(R.string.customer);
            InitDataBean bean = (InitDataBean) v.getTag(R.id.valueEt);
            if (hasFocus) {
                watcher = (TextWatcher) view.getTag();
                view.addTextChangedListener(watcher);
            } else {
                view.removeTextChangedListener(watcher);
                String value = view.getText().toString();
                checkFieldValue(bean, value, handler);
            }
        }
    };

    /**
     * Mirrors every edit of one row into its bean, so the bean stays current even before focus
     * leaves the field.
     */
    public class AddInfoWatcher implements TextWatcher {
        private InitDataBean bean;

        public AddInfoWatcher(InitDataBean bean) {
            this.bean = bean;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                bean.getAddInfo().setValueString(editable.toString());
                bean.getAddInfo().setValue(editable.toString());

                //输入办公电话，备用电话，家庭电话或手机号输完后就检查是否已有相同电话
                if ("officeTel".equals(bean.getMproperty().getCode())
                        || "spareTel".equals(bean.getMproperty().getCode())
                        || "homeTel".equals(bean.getMproperty().getCode())
                        || "mobile".equals(bean.getMproperty().getCode())
                        ) {
                    // For the four phone codes a check fires the moment the length reaches exactly
                    // 11: a 10-character entry sends nothing, the keystroke making it 11 sends one
                    // request, and a 12th character sends none. This path uses the adapter's
                    // handler field, not the tagged one.
                    if (editable.length() == 11)
                        checkFieldValue(bean, editable.toString(), handler);
                }

            } else {
                // Null or empty text stores "" in both fields rather than leaving the previous
                // value, so clearing a field also clears the bean.
                bean.getAddInfo().setValueString("");
                bean.getAddInfo().setValue("");
            }
        }
    }

    /**
     * Asks the hosting AddCusOppoActivity for the customer type; any other host context gets "2".
     */
    public String getCustomerType2() {
        if (context instanceof AddCusOppoActivity)
            return ((AddCusOppoActivity) context).getCustomerType();
        else
            return "2";
    }

    /**
     * Builds a two-element array, the entity name "Customer" followed by a criteria object, and
     * calls checkObjectByConds. Phone codes send name and tel under the NULL, NAME_TEL, TEL and
     * NAME_OR_TEL modes, "name" sends name under NAME, and certificateID sends id under ID. Any
     * other code and mode pair sends nothing. An exception at any step is printed and the method
     * just returns.
     */
    public void checkFieldValue(InitDataBean bean, String value, Handler handler) {
        // An empty value or a missing handler ends the check before anything is built or logged.
        if (value == null || TextUtils.isEmpty(value.toString()) || handler == null)
            return;
        LogUtils.warn("客户校验方式:", "" + BaseApplication.CHECKMODE);
        try {
            if ("officeTel".equals(bean.getMproperty().getCode())
                    || "spareTel".equals(bean.getMproperty().getCode())
                    || "homeTel".equals(bean.getMproperty().getCode())
                    || "mobile".equals(bean.getMproperty().getCode())) {
                if (BaseApplication.CHECKMODE == BaseApplication.CHECKMODE_NULL
                        || BaseApplication.CHECKMODE == BaseApplication.CHECKMODE_NAME_TEL
                        || BaseApplication.CHECKMODE == BaseApplication.CHECKMODE_TEL
                        || BaseApplication.CHECKMODE == BaseApplication.CHECKMODE_NAME_OR_TEL
                ) {
                    JSONArray array = new JSONArray();
                    //第一个参数为方法中的类名对应映射的实体
                    array.put("Customer");
                    JSONObject object = new JSONObject();
                    //第二个参数为方法中的条件名对应的值，就是check时我们要传递的条件
                    JsonUtil.putString(object, "name", nameItem.getAddInfo().getValueString());//姓名也要传递
                    // The tel criterion is taken from the bean's stored valueString; the value
                    // argument only decides whether a check happens at all.
                    JsonUtil.putString(object, "tel", bean.getAddInfo().getValueString());
                    JsonUtil.putString(object, "company", company);
                    JsonUtil.putString(object, "project", project);
                    JsonUtil.putString(object, "opporunityType", getOpportunityType());
                    JsonUtil.putString(object, "customerType", getCustomerType2());
                    array.put(object);
                    // The reply goes asynchronously to the handler, which tells the screen whether
                    // the phone or name is already taken; checkBean is passed along with it.
                    ApiRequests.invokeService(context, "checkObjectByConds", array, checkBean, handler);
                }
            }
            if ("name".equals(bean.getMproperty().getCode())) {
                if (BaseApplication.CHECKMODE == BaseApplication.CHECKMODE_NAME) {
                    JSONArray array = new JSONArray();
                    //第一个参数为方法中的类名对应映射的实体
                    array.put("Customer");
                    JSONObject object = new JSONObject();
                    //第二个参数为方法中的条件名对应的值，就是check时我们要传递的条件
                    JsonUtil.putString(object, "name", bean.getAddInfo().getValueString());
                    JsonUtil.putString(object, "company", company);
                    JsonUtil.putString(object, "project", project);
                    JsonUtil.putString(object, "opporunityType", getOpportunityType());
                    JsonUtil.putString(object, "customerType", getCustomerType2());
                    array.put(object);
                    ApiRequests.invokeService(context, "checkObjectByConds", array, checkBean, handler);
                }
            }
            //验证身份证
            if ("certificateID".equals(bean.getMproperty().getCode())) {
                if (BaseApplication.CHECKMODE == BaseApplication.CHECKMODE_ID) {
                    JSONArray array = new JSONArray();
                    //第一个参数为方法中的类名对应映射的实体
                    array.put("Customer");
                    JSONObject object = new JSONObject();
                    //第二个参数为方法中的条件名对应的值，就是check时我们要传递的条件
                    JsonUtil.putString(object, "id", bean.getAddInfo().getValueString());
                    JsonUtil.putString(object, "company", company);
                    JsonUtil.putString(object, "project", project);
                    JsonUtil.putString(object, "opporunityType", getOpportunityType());
                    JsonUtil.putString(object, "customerType", getCustomerType2());
                    array.put(object);
                    ApiRequests.invokeService(context, "checkObjectByConds", array, checkBean, handler);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One instance is shared by every check request this adapter sends.
     */
    private CustomerCheckBean checkBean = new CustomerCheckBean();

    public List<InitDataBean> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    public String getOpportunityType() {
        return opportunityType;
    }

    /**
     * Holders are recycled, so each bind first resets visibility, hints, clickability and icons,
     * then applies the uiType branch. The label falls back to the property name when the bean has
     * no label of its own.
     */
    @Override
    public void onBindViewHolder(final CustomerAddViewHolder holder, final int position) {
        currentItem = items.get(position);
        currentItem.setAdapter(this);
        property = currentItem.getMproperty();
        addInfo = currentItem.getAddInfo();
        dataType = property.getMdataType();

        holder.nameText.setText((!TextUtils.isEmpty(currentItem.getLabel()) ? currentItem.getLabel() : property.getName()));
        holder.valueText.setText(addInfo.getValueString());
        holder.editText.setText(addInfo.getValueString());

        if (hideFields) {
            holder.moreIcon.setVisibility(View.GONE);
            holder.zwText.setVisibility(View.INVISIBLE);
            return;
        }

        // The required-field star is shown only when property.isNullity() is false.
        holder.starIcon.setVisibility((property.isNullity() ? View.INVISIBLE : View.VISIBLE));
        holder.valueText.setTextColor(context.getResources().getColor(R.color.graytv));
        // A nameColor that Color.parseColor rejects is printed and the graytv default stays.
        if (!TextUtils.isEmpty(currentItem.getNameColor())) {
            try {
                holder.valueText.setTextColor(Color.parseColor(currentItem.getNameColor()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Three tags drive the focus listener: R.id.valueEt holds the bean, the untagged slot
        // holds a new watcher made on each bind, and R.string.customer holds the handler.
        holder.editText.setOnFocusChangeListener(focusListener);
        holder.editText.setTag(R.id.valueEt, currentItem);
        holder.editText.setTag(new AddInfoWatcher(currentItem));
        //handler用于判定电话或姓名是否重复
        holder.editText.setTag(R.string.customer, handler);

        // Defaults for a recycled holder: only the value text is shown, with no hints, no click
        // handling and the action icon visible.
        holder.zwView.setVisibility(View.GONE);
        holder.editText.setVisibility(View.GONE);
        holder.valueText.setHint("");
        holder.editText.setHint("");
        holder.valueText.setClickable(false);
        holder.moreIcon.setVisibility(View.VISIBLE);

        //业务组
        if (property.getName().contains("业务组")) {
            holder.imageIcon.setVisibility(View.GONE);
            holder.valueText.setVisibility(View.VISIBLE);
            holder.editText.setVisibility(View.GONE);
            holder.moreIcon.setVisibility(View.INVISIBLE);
        }
        if ("Text".equals(currentItem.getUiType())) {
            holder.editText.setHint("请输入" + property.getName());
            holder.imageIcon.setVisibility(View.GONE);
            if (currentItem.isReadOnly()) {
                holder.valueText.setVisibility(View.VISIBLE);
                holder.editText.setVisibility(View.GONE);
            } else {
                holder.valueText.setVisibility(View.GONE);
                holder.editText.setVisibility(View.VISIBLE);
            }
            holder.moreIcon.setVisibility(View.GONE);
            // DECIMAL gives a number keypad that allows a decimal point, while INT or a name
            // containing 电话 or 手机 gives whole numbers only. Anything else gets the multi-line
            // flag; when dataType is null the input type is left untouched.
            if (dataType != null) {
                if ("DECIMAL".equals(dataType.getCode())) {
                    holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if ("INT".equals(dataType.getCode()) || property.getName().contains("电话") || property.getName().contains("手机")) {
                    holder.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    holder.editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                }
            }
        } else if ("TextMult".equals(currentItem.getUiType())) {
            // TextMult rows are never typed into directly: the value text becomes clickable and
            // opens the popup editor through textClickListener.
            holder.valueText.setHint("请输入" + property.getName());
            holder.valueText.setVisibility(View.VISIBLE);
            holder.valueText.setTag(R.id.valueTv, currentItem);
            holder.valueText.setClickable(true);
            holder.valueText.setOnClickListener(textClickListener);
        } else if ("Image".equals(currentItem.getUiType())) {
            // Image rows show only the picture and the action icon, and the zwView spacer is made
            // visible.
            holder.imageIcon.setVisibility(View.VISIBLE);
            holder.valueText.setVisibility(View.GONE);
            holder.editText.setVisibility(View.GONE);
            holder.zwView.setVisibility(View.VISIBLE);
            holder.moreIcon.setVisibility(View.VISIBLE);
            // Values containing "attachment" are prefixed with ApiConfig.protocol, the base
            // URL and "/". Any other value is passed to bind unchanged.
            if (currentItem.getAddInfo().getValueString().contains("attachment")) {
                BaseApplication.bind(holder.imageIcon, ApiConfig.protocol
                        + PrefsUtils.getBaseUrl(context) + "/" + currentItem.getAddInfo().getValueString());
            } else {
                BaseApplication.bind(holder.imageIcon, currentItem.getAddInfo().getValueString());
            }
        } else {
            // Every other uiType shows the value with an action icon. Map rows switch to the
            // editable field and show the location icon, while the rest show the more-arrow icon.
            holder.imageIcon.setVisibility(View.GONE);
            holder.valueText.setVisibility(View.VISIBLE);
            holder.editText.setVisibility(View.GONE);
            holder.moreIcon.setVisibility(View.VISIBLE);
            if ("Map".equals(currentItem.getUiType())) {
                holder.valueText.setVisibility(View.GONE);
                holder.editText.setVisibility(View.VISIBLE);
                holder.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                holder.moreIcon.setImageResource(R.mipmap.icon_location);
            } else {
                holder.moreIcon.setImageResource(R.mipmap.btn_more);
            }

        }
        // Read-only rows, and rows whose component type is -1, hide the action icon whatever the
        // branches above set.
        if (currentItem.isReadOnly() || currentItem.getMuicomponentTypeCon() == Short.valueOf("-1").shortValue())
            holder.moreIcon.setVisibility(View.GONE);

        // These tags are read by the row click handler, and the untagged-key slot holds the
        // position at bind time.
        holder.itemView.setTag(R.layout.customer_add_item, currentItem);
        holder.itemView.setTag(R.id.valueTv, holder.valueText);
        holder.itemView.setTag(R.id.valueEt, holder.editText);
        holder.itemView.setTag(R.id.imageIv, holder.imageIcon);
        holder.itemView.setTag(position);

        // These branches for officeTel and certificateID have empty bodies, so those codes bind
        // like any other field.
        if ("officeTel".equals(property.getCode())) {
        }
        if ("certificateID".equals(property.getCode())) {
        }
        //初次填充默认选中值所对的省市区商圈
        if ("省份".equals(property.getName()) || "province".equals(property.getCode())) {
            provinceItem = currentItem;
        }
        if ("城市".equals(property.getName()) || "city".equals(property.getCode())) {
            cityItem = currentItem;
        }
        if ("区域".equals(property.getName()) || "district".equals(property.getCode())) {
            districtItem = currentItem;
        }
        if ("商圈".equals(property.getName()) || "businessCircle".equals(property.getCode())) {
            businessCircleItem = currentItem;
        }
        if ("街道".equals(property.getName()) || "street".equals(property.getCode())) {
            streetItem = currentItem;
        }
    }

    @Override
    public CustomerAddViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // AutoUtils.autoSize rescales the inflated row before the holder looks up its views.
        View view = LayoutInflater.from(context).inflate(R.layout.customer_add_item, parent, false);
        AutoUtils.autoSize(view);
        return new CustomerAddViewHolder(view);
    }

    public class CustomerAddViewHolder extends RecyclerView.ViewHolder {
        /**
         * editText is typed as TextView here, while focusListener casts the same view to EditText.
         */
        private TextView nameText, valueText, zwText;
        private ImageView starIcon, moreIcon;
        private ImageView imageIcon;
        private TextView editText;
        private View zwView;

        public CustomerAddViewHolder(final View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            valueText = (TextView) itemView.findViewById(R.id.valueTv);
            editText = (TextView) itemView.findViewById(R.id.valueEt);
            zwText = (TextView) itemView.findViewById(R.id.zw);
            starIcon = (ImageView) itemView.findViewById(R.id.starIv);
            moreIcon = (ImageView) itemView.findViewById(R.id.moreIv);
            imageIcon = (ImageView) itemView.findViewById(R.id.imageIv);
            zwView = itemView.findViewById(R.id.zwView);
            // Row clicks take focus for the row, then pass through to listener with the current
            // adapter position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.requestFocus();
                    if (listener != null) {
                        InitDataBean data = (InitDataBean) view.getTag(R.layout.customer_add_item);
                        // Rows whose bean has no uiType ignore clicks. The position is the holder's
                        // current adapter position.
                        if (data != null && data.getUiType() == null) {
                            return;
                        }
                        int pos = getAdapterPosition();
                        // NO_POSITION comes up while a layout change is pending, and such clicks
                        // are dropped.
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        listener.onClick(view, pos);
                    }
                }
            });
        }
    }


    /**
     * Without a handler this adapter never sends duplicate checks; the three-argument form enables
     * them.
     */
    public CustomerAddAdapter(List<InitDataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }


    public CustomerAddAdapter(List<InitDataBean> items, Context context, Handler handler) {
        this.items = items;
        this.context = context;
        this.handler = handler;
    }

    /**
     * Copies the province, city, district, businessCircle and street extras into the recorded rows
     * and refreshes each one. A missing extra makes getStringExtra return null, which is stored as
     * the value.
     */
    public void fillAddressFromIntent(Intent data) {
        if (provinceItem != null) {
            String province = data.getStringExtra("province");
            provinceItem.getAddInfo().setValue(province);
            provinceItem.getAddInfo().setValueString(province);
            notifyItemChanged(items.indexOf(provinceItem));
        }
        if (cityItem != null) {
            String city = data.getStringExtra("city");
            cityItem.getAddInfo().setValue(city);
            cityItem.getAddInfo().setValueString(city);
            notifyItemChanged(items.indexOf(cityItem));
        }
        if (districtItem != null) {
            String district = data.getStringExtra("district");
            districtItem.getAddInfo().setValue(district);
            districtItem.getAddInfo().setValueString(district);
            notifyItemChanged(items.indexOf(districtItem));
        }
        if (businessCircleItem != null) {
            String businessCircle = data.getStringExtra("businessCircle");
            businessCircleItem.getAddInfo().setValue(businessCircle);
            businessCircleItem.getAddInfo().setValueString(businessCircle);
            notifyItemChanged(items.indexOf(businessCircleItem));
        }
        if (streetItem != null) {
            String street = data.getStringExtra("street");
            streetItem.getAddInfo().setValue(street);
            streetItem.getAddInfo().setValueString(street);
            notifyItemChanged(items.indexOf(streetItem));
        }
    }

    /**
     * Supplies the company, project and opportunity type sent with every later duplicate check.
     */
    public void setOppoInfo(String company, String project, String opportunityType) {
        this.company = company;
        this.project = project;
        this.opportunityType = opportunityType;
    }


    /**
     * The phone checks read this row's current name, so it must be set for them to carry a name.
     */
    public void setNameItem(InitDataBean nameItem) {
        this.nameItem = nameItem;
    }


    public void setExtraItems(InitDataBean first, InitDataBean second) {
        this.extraFirst = first;
        this.extraSecond = second;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Expects an ImageView tagged with a row bean. The first click inserts extraFirst just below
     * that row; once it is in the list, a click inserts extraSecond two rows below. Example:
     * clicking row 3 of 10 puts extraFirst at 4 and notifies 4, and a second click on row 3 puts
     * extraSecond at 5 and notifies 5.
     */
    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        if (object instanceof InitDataBean) {
            currentItem = (InitDataBean) object;
            int currentIndex = items.indexOf(currentItem);
            int oldSize = items.size();
            if (extraFirst != null && !items.contains(extraFirst)) {
                items.add(currentIndex + 1, extraFirst);
                currentIndex++;
            } else if (extraSecond != null && !items.contains(extraSecond)) {
                items.add(currentIndex + 2, extraSecond);
                currentIndex += 2;
            }

            //重置视图
            ImageView view = (ImageView) v;
            // Forces the icon to visible with the add image before the checks below decide whether
            // to hide it.
            view.setVisibility(View.INVISIBLE);
            view.setVisibility(View.VISIBLE);
            view.setImageResource(R.mipmap.btn_more);
            view.setImageResource(R.mipmap.btn_add2);
            // Once extraSecond is in the list nothing more can be added, so the icon is hidden and
            // reset to the more-arrow image.
            if (extraSecond != null && items.contains(extraSecond)) {
                view.setVisibility(View.INVISIBLE);
                view.setImageResource(R.mipmap.btn_more);
            }
            // With no extra rows configured there is nothing to add, so the icon is hidden as
            // well.
            if (extraSecond == null && extraFirst == null) {
                view.setVisibility(View.INVISIBLE);
                view.setImageResource(R.mipmap.btn_more);
            }
            // Only an actual insertion is reported, using the index of the row just added.
            if (items.size() > oldSize)
                notifyItemInserted(currentIndex);
        }
    }
}
