/*
 * Shows a form as a RecyclerView list of InitDataBean rows and writes what the user enters back
 * into each row's AddInfo, with the stored key or raw value in setValue and the display text in
 * setValueString. onBindViewHolder chooses which widgets a row shows from its uiType string. A tap
 * on a row goes through the ViewHolder to itemClickListener, which saves the tapped row and its
 * views in fields. It then opens a photo picker, an option dialog, a tree dialog, a date picker or
 * a picker activity. The dialog and picker callbacks later read those saved fields, so they depend
 * on a row click having happened first. Picker activities are started for a result, so their
 * results arrive in the host activity under the request codes used here, not in this adapter.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.ItemClickListener;
import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.OnMyItemClickListener;
import com.bigkoo.pickerview.TimePickerView;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.activity.tools.CustomerChooseActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.DateChooseDialog;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.TreeDialog;
import com.ellelix.collaboration.weight.treeview.TreeBuilder;
import com.ellelix.collaboration.weight.treeview.TreeData;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only one row's click state is held at a time. The three dialogs are shared by every row and are
 * refilled on each click.
 */
public class InitDataAdapter2 extends RecyclerView.Adapter<InitDataAdapter2.ItemViewHolder> {
    /**
     * Held by reference. getItems, the listener callbacks and the row tags all hand out this same
     * list.
     */
    private List<InitDataBean> items;
    private Context context;
    /**
     * Created once in the constructor and reused for every single-choice, multi-choice and tree
     * row.
     */
    private SearchListDialog singleDialog;
    private MoreListDialog multiDialog;
    private TreeDialog treeDialog;

    /**
     * When set, loadDialogData passes each built option to this listener instead of adding it to
     * dialogItems itself, so the listener decides what the dialog shows.
     */
    private DialogDataListener dialogDataListener;

    /**
     * Opens the signature popup anchored at the host activity's titleLine view and passes it the
     * tapped signature ImageView. The context must be an Activity.
     */
    private View.OnClickListener signatureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Activity activity = (Activity) context;
            PopupHelper.showSignaturePopup(context, activity.findViewById(R.id.titleLine), (ImageView) view);
        }
    };

    /**
     * Used by TextMult rows. It takes the row from the R.id.valueTv tag set in onBindViewHolder
     * and opens a multi-line editor. The edited text goes into the view and into both value
     * fields.
     */
    private View.OnClickListener textMultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Activity activity = (Activity) context;
            TextView textView = (TextView) view;
            InitDataBean item = (InitDataBean) view.getTag(R.id.valueTv);
            PopupHelper.showMultiLineEditor(context, activity.findViewById(R.id.titleLine), textView, new ItemSelectListener() {
                @Override
                public void onItemSelect(int position, Object bean) {
                    String info = (String) bean;
                    textView.setText(info);
                    item.getAddInfo().setValue(info);
                    item.getAddInfo().setValueString(info);
                }
            });
        }
    };

    /**
     * Maps property path to the TreeData list built for it, so TreeBuilder.buildTree runs once per
     * property.
     */
    private Map treeDataCache = new HashMap();

    /**
     * Instance field initializers, including the listener fields declared further down, run before
     * this body, so the listeners passed to the dialogs here are already assigned.
     */
    public InitDataAdapter2(List<InitDataBean> items, Context context) {
        this.items = items;
        this.context = context;

        singleDialog = new SearchListDialog(context);
        singleDialog.setItemClickListener(dialogItemClickListener);

        multiDialog = new MoreListDialog(context);
        multiDialog.setSureListener(multiConfirmListener);

        treeDialog = new TreeDialog(context);
        treeDialog.setSelectListener(treeSelectListener);
    }

    /**
     * Returns the adapter's own list, so changes made through it affect what is bound.
     */
    public List<InitDataBean> getItems() {
        return items;
    }

    /**
     * Set by itemClickListener for the last tapped row and read afterwards by the dialog and tree
     * callbacks, which write into whichever row was tapped last.
     */
    private TextView valueText;
    private TextView valueEditText;
    private ImageView imageView;
    /**
     * Scratch fields that are reassigned on every bind. The checkbox listener also reassigns
     * currentItem, and the focus listener reassigns dataType.
     */
    private InitDataBean currentItem;
    private InitDataBean.MpropertyBean property;
    private InitDataBean.AddInfoBean addInfo;
    private InitDataBean.MdataTypeBean dataType;
    private InitDataBean clickedItem;

    private CurrentClickListener currentClickListener = null;
    /**
     * Public, so callers may replace it. The ViewHolder's click handler calls whatever listener is
     * stored here and passes the tapped itemView and its bound position.
     */
    public ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onClick(View view, int position) {
            ViewUtils.hideKeyboard(view, context);
            // The row and its views come from the tags set at the end of onBindViewHolder, so the
            // view passed in must be a bound itemView.
            clickedItem = (InitDataBean) view.getTag(R.layout.customer_add_item);
            if (currentClickListener != null) {
                // Runs before the tapped row's views are read and before any dialog opens, so the
                // callback sees the newly tapped row.
                currentClickListener.onCurrentClickInitDataBean(InitDataAdapter2.this, clickedItem);
            }
            valueText = (TextView) view.getTag(R.id.valueTv);
            valueEditText = (TextView) view.getTag(R.id.valueEt);
            imageView = (ImageView) view.getTag(R.id.imageIv);
            LogUtils.warn("点击的是" + clickedItem.getMproperty().getName(), "类型" + clickedItem.getUiType() + "--" + (int) clickedItem.getMuicomponentTypeCon());
            // Image rows open the camera for a single image. The first returned path is shown in
            // the row's image view and stored as both the value and the display text.
            if ("Image".equals(clickedItem.getUiType())) {
                GalleryHelper.openCameraWithConfig((Activity) context, GalleryHelper.createSingleConfig(new CallbackListener() {
                    @Override
                    public void onResult(List<String> pathList) {
                        super.onResult(pathList);
                        String pathData = pathList.get(0);
                        BaseApplication.bind(imageView, pathData);
                        clickedItem.getAddInfo().setValue(pathData);
                        clickedItem.getAddInfo().setValueString(pathData);
                    }
                }));
            } else if ("RadioButton".equals(clickedItem.getUiType())) {
                // Rows that relate to certain class codes open a dedicated picker. Other
                // RadioButton rows, or rows with no relation or class, fall through to the
                // single-choice dialog built from the row's own value.
                if (clickedItem.getMproperty() != null) {
                    if (clickedItem.getMproperty().getMrelation() != null && clickedItem.getMproperty().getMrelation().getMclass() != null) {
                        InitDataBean.MRelationBean.MclassBean classBean = clickedItem.getMproperty().getMrelation().getMclass();
                        LogUtils.warn("点击的是" + classBean.getName(), "类型" + classBean.getCode());
                        // Company options come from BaseApplication.companyInfos, with oid as the
                        // key and name as the text. If that list is null, no dialog opens, but the
                        // branch still returns.
                        if ("Company".equals(classBean.getCode())) {
                            dialogItems.clear();
                            ArrayList<CompanyBean> companyInfos = BaseApplication.companyInfos;
                            if (companyInfos != null) {
                                for (CompanyBean companyBean : companyInfos) {
                                    dialogItems.add(new KeyValueBean(companyBean.getOid(), companyBean.getName()));
                                }
                                singleDialog.showKeyValueItems(dialogItems);
                            }
                            return;
                        } else if ("Staff".equals(classBean.getCode())) {
                            // A Staff row whose scheme code is SaleGroupSalesQuery skips the staff
                            // activity and falls through to the normal option dialog below.
                            if (!"SaleGroupSalesQuery".equals(clickedItem.getAddInfo().getSchemeCode())) {
                                if (context instanceof Activity) {
                                    Activity activity = (Activity) context;
                                    Intent intent = new Intent(activity, StaffQueryActivity.class);
                                    intent.putExtra("type", "single");
                                    activity.startActivityForResult(intent, StaffQueryActivity.STAFFQUERYREQUESTCODE);
                                }
                                return;
                            }
                        } else if ("SaleOpporunity".equals(classBean.getCode())) {
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                Intent intent = new Intent(activity, CustomerChooseActivity.class);
                                intent.putExtra("type", "single");
                                activity.startActivityForResult(intent, CustomerChooseActivity.CUSTOMERQUERYREQUESTCODE);
                            }
                            return;
                        } else if ("Room".equals(classBean.getCode())) {
                            if (context instanceof Activity) {
                                Activity activity = (Activity) context;
                                Intent intent = new Intent(activity, HouseDataActivity.class);
                                intent.putExtra("choosetype", "single");
                                activity.startActivityForResult(intent, HouseDataActivity.ROOMQUERYREQUESTCODE);
                            }
                            return;
                        }
                    }
                }
                // Refills the shared dialogItems from the row's value before the dialog shows
                // them. The chosen entry is handled in dialogItemClickListener.
                loadDialogData(clickedItem.getValue());
                singleDialog.showKeyValueItems(dialogItems);
            } else if ("CheckBox".equals(clickedItem.getUiType()) || "CheckBoxList".equals(clickedItem.getUiType())) {
                // As in the RadioButton branch, a row without a relation or class falls through
                // to the item's own dialog.
                InitDataBean.MRelationBean.MclassBean classBean = clickedItem.getMproperty().getMrelation() != null ? clickedItem.getMproperty().getMrelation().getMclass() : null;
                if (classBean != null && "Staff".equals(classBean.getCode())) {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        Intent intent = new Intent(activity, StaffQueryActivity.class);
                        intent.putExtra("type", "mult");
                        activity.startActivityForResult(intent, StaffQueryActivity.STAFFQUERYREQUESTCODE);
                    } else if ("SaleOpporunity".equals(classBean.getCode())) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            Intent intent = new Intent(activity, CustomerChooseActivity.class);
                            intent.putExtra("type", "mult");
                            activity.startActivityForResult(intent, CustomerChooseActivity.CUSTOMERQUERYREQUESTCODE);
                        }
                        return;
                    } else if ("Room".equals(classBean.getCode())) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            Intent intent = new Intent(activity, HouseDataActivity.class);
                            intent.putExtra("choosetype", "mult");
                            activity.startActivityForResult(intent, HouseDataActivity.ROOMQUERYREQUESTCODE);
                        }
                    }
                    return;
                }
                // The multi-choice dialog receives the same shared option list. The chosen entries
                // are written back in multiConfirmListener.
                loadDialogData(clickedItem.getValue());
                multiDialog.setKeyValueItems(dialogItems);
            } else if ("TreeList".equals(clickedItem.getUiType())) {
                // Only a BaseDataInfoBean value can become a tree. For any other value the tap
                // does nothing.
                if (clickedItem.getValue() instanceof BaseDataInfoBean) {
                    // Trees are cached per property path. On the first click the tree is built and
                    // handed to the dialog, and on later clicks the cached tree is handed to the
                    // dialog again.
                    List<TreeData> treeDatas = (List<TreeData>) treeDataCache.get(clickedItem.getPropertyPath());
                    if (treeDatas == null) {
                        // The tree is built from the flat data list of the value's result.
                        List items = TreeBuilder.buildTree(((BaseDataInfoBean) clickedItem.getValue()).getResult().getDataList());
                        treeDialog.setItems(items);
                        treeDataCache.put(clickedItem.getPropertyPath(), items);
                    } else {
                        treeDialog.setItems(treeDatas);
                    }
                }
            } else if ("Date".equals(clickedItem.getUiType())) {
                // The context must be a FragmentActivity here. The picker reports through
                // DateSelectListener, which formats the date by day and writes it to the row.
                FragmentActivity activity = (FragmentActivity) context;
                DatePickerUtil.showDatePickerWithDate(context, activity.getSupportFragmentManager(),
                        new DateSelectListener(valueText, clickedItem, itemChangeListener, TimePickerView.Type.YEAR_MONTH_DAY));
            } else if ("DateTime".equals(clickedItem.getUiType())) {
                // Same flow as Date, but the picker and the stored text include hours and minutes.
                FragmentActivity activity = (FragmentActivity) context;
                DatePickerUtil.showDateTimePicker(context, activity.getSupportFragmentManager(),
                        new DateSelectListener(valueText, clickedItem, itemChangeListener, TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN));
            } else if ("Map".equals(clickedItem.getUiType())) {
                // Map items need no action here
            }
        }
    };
    /**
     * Holds the option chosen in the single dialog. loadDialogData also uses it as a loop
     * variable, so after a load it points at the last built option.
     */
    private KeyValueBean selectedValue;
    /**
     * One list serves both the single and multi dialogs. It is cleared and rebuilt on each click
     * that needs options.
     */
    private List<KeyValueBean> dialogItems = new ArrayList<>();//dialog对应的数据

    /**
     * These keep the last source lists that loadDialogData read.
     */
    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> literalList;
    private List<BaseDataInfoBean.DataListBean> dataList;

    /**
     * The id is used as an index into dialogItems. The option key goes into setValue, its text
     * into setValueString, and its source bean into dataValue. Listeners then receive the full
     * item list.
     */
    private OnMyItemClickListener dialogItemClickListener = new OnMyItemClickListener() {
        @Override
        public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectedValue = dialogItems.get((int) id);
            valueText.setText(selectedValue.getValue());
            clickedItem.getAddInfo().setValueString(selectedValue.getValue());
            clickedItem.getAddInfo().setValue(selectedValue.getKey());
            clickedItem.getAddInfo().dataValue = selectedValue.dataValue;
            singleDialog.dismiss();
            if (itemChangeListener != null) {
                itemChangeListener.afterInitDataItemChangeListener(items, clickedItem);
            }
        }
    };

    /**
     * Joins the selected texts and keys with commas. For example, A with key 1 and B with key 2
     * become "A,B" and "1,2" once the trailing comma is cut. With nothing selected the builders
     * stay empty, so the row keeps its old value and the dialog just closes.
     */
    private DialogClickListener multiConfirmListener = new DialogClickListener() {
        @Override
        public void onMyClick(View view) {
            List<KeyValueBean> multiBeans = multiDialog.getSelectedBeans();
            StringBuilder sb = new StringBuilder();
            StringBuilder sb2 = new StringBuilder();
            for (KeyValueBean bean : multiBeans) {
                sb.append(bean.getValue());
                sb.append(",");
                sb2.append(bean.getKey());
                sb2.append(",");
            }
            if (!TextUtils.isEmpty(sb)) {
                String text = sb.substring(0, sb.length() - 1);
                String id2 = sb2.substring(0, sb2.length() - 1);
                valueText.setText(text);
                clickedItem.getAddInfo().setValueString(text);
                clickedItem.getAddInfo().setValue(id2);
            }
            multiDialog.dismiss();
        }
    };
    /**
     * Stores the tree node's oid as the value and its name as the text, and shows the name in both
     * the text view and the edit field of the tapped row.
     */
    private ItemSelectListener treeSelectListener = new ItemSelectListener() {
        @Override
        public void onItemSelect(int position, Object bean) {
            TreeData data = (TreeData) bean;
            clickedItem.getAddInfo().setValueString(data.getName());
            clickedItem.getAddInfo().setValue(data.getOid());

            valueText.setText(data.getName());
            valueEditText.setText(data.getName());
            treeDialog.dismiss();
        }
    };

    /**
     * Chooses the keyboard from the row's data type and keeps the row's TextChangeWatcher attached
     * only while its field has focus. As a result, the setText calls made during binding never
     * write into the bound item.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        // One field shared by all rows, holding the watcher attached at the last focus gain.
        private TextWatcher watcher;

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText et = (EditText) v;
            InitDataBean itemBean = (InitDataBean) v.getTag(R.id.valueEt);
            // Reads the row from the R.id.valueEt tag, so this follows the item bound to this
            // recycled field. A row without a data type keeps its current input type.
            dataType = itemBean.getMproperty().getMdataType();
            if (hasFocus) {
                if (dataType != null) {
                    if ("DECIMAL".equals(dataType.getCode())) {
                        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    } else if ("INT".equals(dataType.getCode()) || itemBean.getMproperty().getName().contains("电话") || itemBean.getMproperty().getName().contains("手机")) {
                        et.setInputType(InputType.TYPE_CLASS_PHONE);
                    } else {
                        et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    }
                }
                // The watcher is the TextChangeWatcher stored as this field's untagged tag in
                // onBindViewHolder.
                watcher = (TextWatcher) et.getTag();
                et.addTextChangedListener(watcher);
            } else {
                et.removeTextChangedListener(watcher);
            }
        }
    };

    /**
     * Holders are recycled, so every widget is first hidden and reset. Only the widgets for this
     * row's uiType are then shown again. Any tag or listener not reset here would carry over from
     * the row previously bound to this holder.
     */
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        currentItem = items.get(position);
        currentItem.setAdapter(this);
        property = currentItem.getMproperty();
        // A row without a property gets an optional placeholder named after its label, or "" if
        // there is no label. This keeps the later property reads from failing on null.
        if (property == null) {
            property = new InitDataBean.MpropertyBean();
            property.setNullity(true);
            property.setName(currentItem.getLabel() == null ? "" : currentItem.getLabel());
            currentItem.setMproperty(property);
        }
        addInfo = currentItem.getAddInfo();
        // After the placeholder step the property is never null, so this is the property's data
        // type, which may itself be null.
        dataType = property != null ? property.getMdataType() : null;

        holder.checkBox.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
        holder.valueText.setVisibility(View.GONE);
        // Read by textMultClickListener to find the row behind a tapped text view.
        holder.valueText.setTag(R.id.valueTv, currentItem);
        holder.valueEditText.setVisibility(View.GONE);
        holder.moreIcon.setVisibility(View.GONE);
        holder.imageRecycler.setVisibility(View.GONE);
        holder.signatureView.setVisibility(View.GONE);

        holder.nameText.setText(TextUtils.isEmpty(currentItem.getLabel()) ? property.getName() : currentItem.getLabel());
        holder.valueText.setText(addInfo.getValueString());
        holder.valueEditText.setText(addInfo.getValueString());
        // The star shows only for required rows. INVISIBLE keeps its space so the labels stay
        // aligned.
        if (property.isNullity()) {
            holder.starIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.starIcon.setVisibility(View.VISIBLE);
        }
        holder.valueEditText.setOnFocusChangeListener(focusChangeListener);
        holder.valueEditText.setTag(R.id.valueEt, currentItem);
        // The watcher is stored but not attached here. focusChangeListener attaches it when the
        // field gains focus.
        holder.valueEditText.setTag(new TextChangeWatcher(currentItem));
        holder.valueEditText.setHint("");
        holder.valueText.setHint("");

        holder.valueText.setClickable(false);

        holder.signatureView.setVisibility(View.GONE);
        holder.separatorView.setVisibility(View.GONE);

        if (property != null) {
            // Rows whose property name contains the given text always show the text view, with the
            // more icon hidden but still taking space.
            if (property.getName().contains("业务组")) {
                holder.valueText.setVisibility(View.VISIBLE);
                holder.moreIcon.setVisibility(View.INVISIBLE);
            }
        }
        holder.imageRecycler.setVisibility(View.GONE);
        LogUtils.warn(InitDataAdapter2.class.getName(), "" + currentItem.getPropertyPath() + "_" + currentItem.getUiType() + "_" + (int) currentItem.getMuicomponentTypeCon() + "_" + currentItem.getMproperty().isNullity());

        // Text rows edit inline. When bound, INT and phone-named fields get a plain number
        // keyboard. The focus listener switches them to the phone class when they gain focus.
        if ("Text".equals(currentItem.getUiType())) {
            holder.valueEditText.setVisibility(View.VISIBLE);
            holder.valueEditText.setHint("请输入" + property.getName());
            if (dataType != null) {
                if ("DECIMAL".equals(dataType.getCode())) {
                    holder.valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else if ("INT".equals(dataType.getCode()) || property.getName().contains("电话") || property.getName().contains("手机")) {
                    holder.valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    holder.valueEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                }
            }
        } else if ("TextMult".equals(currentItem.getUiType())) {
            holder.valueText.setHint("请输入" + property.getName());
            holder.valueText.setVisibility(View.VISIBLE);
            holder.valueText.setClickable(true);
            holder.valueText.setOnClickListener(textMultClickListener);
        } else if ("CheckBox".equals(currentItem.getUiType())) {
            holder.separatorView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnCheckedChangeListener(null);
            // Boolean.valueOf is true only for "true", ignoring case. Any other value, including
            // null, shows the box unchecked.
            holder.checkBox.setChecked(Boolean.valueOf(addInfo.getValue()));
            holder.checkBox.setTag(R.id.checkBox, currentItem);
        } else if ("Image".equals(currentItem.getUiType())) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.separatorView.setVisibility(View.VISIBLE);
            holder.moreIcon.setVisibility(View.VISIBLE);
            if (currentItem.getAddInfo().getValueString().contains("attachment")) {
                BaseApplication.bind(holder.imageView, ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + currentItem.getAddInfo().getValueString());
            } else {
                BaseApplication.bind(holder.imageView, currentItem.getAddInfo().getValueString());
            }
        } else if ("ImageSign".equals(currentItem.getUiType())) {
            holder.moreIcon.setVisibility(View.VISIBLE);
            holder.signatureView.setVisibility(View.VISIBLE);
            holder.signatureView.setTag(R.id.signatureIv, currentItem);
            holder.signatureView.setOnClickListener(signatureClickListener);
        } else if ("ImageMult".equals(currentItem.getUiType()) || "ImageMultTxt".equals(currentItem.getUiType())) {
            holder.valueText.setVisibility(View.INVISIBLE);
            holder.imageRecycler.setVisibility(View.VISIBLE);

            String imagePaths = addInfo.getValueString();
            ArrayList<RecyclerImageBean> images = (ArrayList<RecyclerImageBean>) addInfo.get("images");
            if (images == null) {
                images = (ArrayList<RecyclerImageBean>) RecyclerImageBean.stringTo(imagePaths, context);
                addInfo.put("images", images);
            }
            LogUtils.warn("图片数据" + images.size(), imagePaths);
            ViewUtils.setupImageListEditable(holder.imageRecycler, images, (Activity) context, "ImageMult".equals(currentItem.getUiType()));
        } else {
            if (!TextUtils.isEmpty(currentItem.getUiType())) {
                holder.valueText.setVisibility(View.VISIBLE);
                holder.moreIcon.setVisibility(View.VISIBLE);
                if ("Map".equals(currentItem.getUiType())) {
                    holder.moreIcon.setImageResource(R.mipmap.icon_location);
                } else {
                    holder.moreIcon.setImageResource(R.mipmap.btn_more);
                }
            } else {
                holder.valueText.setVisibility(View.VISIBLE);
            }
        }

        // These tags are what itemClickListener reads back to find the row and its views.
        holder.itemView.setTag(R.layout.customer_add_item, currentItem);
        holder.itemView.setTag(R.id.valueTv, holder.valueText);
        holder.itemView.setTag(R.id.valueEt, holder.valueEditText);
        holder.itemView.setTag(R.id.imageIv, holder.imageView);
        holder.itemView.setTag(R.id.checkBox, holder.checkBox);
        holder.itemView.setTag(R.string.datalist, items);
        holder.itemView.setTag(R.string.dataAdapter, InitDataAdapter2.this);
        holder.checkBox.setTag(R.layout.customer_add_item, holder.itemView);
        // A new listener is set on every bind. It takes the row from the checkbox's R.id.checkBox
        // tag, because the currentItem field changes with each bind. It stores "true" or "false"
        // as both value and text, and only then notifies changeListener.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                currentItem = (InitDataBean) compoundButton.getTag(R.id.checkBox);
                currentItem.getAddInfo().setValue("" + b);
                currentItem.getAddInfo().setValueString("" + b);
                LogUtils.warn("onCheckBoxChangeListener", changeListener + "--");
                if (changeListener != null) {
                    changeListener.onchange(items, currentItem, InitDataAdapter2.this);
                }
            }
        });
        // The untagged tag holds the bound position. The ViewHolder click handler parses it back
        // with Integer.valueOf.
        holder.itemView.setTag(position);
        // Records the view that shows this row's input: the edit field when it is visible,
        // otherwise the text view.
        addInfo.setInputView(holder.valueEditText.getVisibility() == View.VISIBLE ? holder.valueEditText : holder.valueText);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView adds the view itself. AutoUtils
        // then scales the sizes for the screen.
        View itemView = LayoutInflater.from(context).inflate(R.layout.customer_add_item, parent, false);
        AutoUtils.autoSize(itemView);
        return new ItemViewHolder(itemView);
    }

    /**
     * Looks up each widget once per holder. onBindViewHolder then only toggles visibility and
     * content.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, valueText, valueEditText;
        private ImageView starIcon, moreIcon, imageView, signatureView;
        private View separatorView;
        private CheckBox checkBox;
        private RecyclerView imageRecycler;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name);
            valueText = (TextView) itemView.findViewById(R.id.valueTv);
            valueEditText = (TextView) itemView.findViewById(R.id.valueEt);
            TextView zwText = (TextView) itemView.findViewById(R.id.zw);
            starIcon = (ImageView) itemView.findViewById(R.id.starIv);
            moreIcon = (ImageView) itemView.findViewById(R.id.moreIv);
            imageView = (ImageView) itemView.findViewById(R.id.imageIv);
            separatorView = itemView.findViewById(R.id.zwView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            imageRecycler = (RecyclerView) itemView.findViewById(R.id.imageRecycler);
            signatureView = (ImageView) itemView.findViewById(R.id.signatureIv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is the position Integer set at the end of onBindViewHolder, and it
                    // is converted through a string back to an int.
                    if (itemClickListener != null)
                        itemClickListener.onClick(view, Integer.valueOf("" + view.getTag()));
                }
            });
        }
    }

    /**
     * Notified only from the checkbox listener, with the list, the changed row and this adapter.
     */
    private ChangeListener changeListener = null;

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (items != null)
            return items.size();
        return 0;
    }

    public interface ChangeListener {
        void onchange(List<InitDataBean> items, InitDataBean clickedItem, InitDataAdapter2 dataAdapter2);
    }

    public interface ItemChangeListener {
        void afterInitDataItemChangeListener(List<InitDataBean> items, InitDataBean clickedItem);
    }

    /**
     * Receives each option built by loadDialogData, or null when the row has no value, and is
     * expected to add what it wants to the dialog list it is given.
     */
    public interface DialogDataListener {
        void setDialogDatas(InitDataBean clickedItem, List<KeyValueBean> dialogItems, KeyValueBean selectedValue);
    }

    public interface CurrentClickListener {
        void onCurrentClickInitDataBean(InitDataAdapter2 initDataBeanAdapter, InitDataBean clickedItem);
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setCurrentClickListener(CurrentClickListener currentClickListener) {
        this.currentClickListener = currentClickListener;
    }

    private ItemChangeListener itemChangeListener;

    /**
     * Rebuilds dialogItems from a row value. Enumeration literals become options keyed by id. Base
     * data entries become options keyed by oid, preceded by a blank option when the row is
     * optional. A null value is passed to dialogDataListener only. For any other type the list
     * stays empty. Exceptions are caught and printed, leaving whatever options were added before
     * the failure.
     */
    private void loadDialogData(Object value) {
        LogUtils.warn("setValueDialog", this.dialogDataListener == null ? "onDialogSetDataListener is null" : this.dialogDataListener.toString());
        try {
            dialogItems.clear();
            if (value instanceof InitDataBean.MenumerationTypeBean) {
                List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> listBeanList = ((InitDataBean.MenumerationTypeBean) value).getMenumerationLiteralList();
                literalList = listBeanList;
                if (literalList != null && literalList.size() > 0) {
                    for (int i = 0; i < literalList.size(); i++) {
                        // Each entry gets a new KeyValueBean because the list keeps references.
                        // Reusing one object would leave every option equal to the last.
                        selectedValue = new KeyValueBean();
                        selectedValue.setKey("" + literalList.get(i).getId());
                        selectedValue.setValue(literalList.get(i).getName());
                        selectedValue.dataValue = literalList.get(i);
                        if (dialogDataListener != null) {
                            dialogDataListener.setDialogDatas(clickedItem, dialogItems, selectedValue);
                        } else {
                            dialogItems.add(selectedValue);
                        }
                    }
                }
            } else if (value instanceof BaseDataInfoBean) {
                if (clickedItem != null) {
                    if (clickedItem.getMproperty() != null) {
                        // The blank "" option lets the user clear an optional field. It is added
                        // directly, even when dialogDataListener is set.
                        if (clickedItem.getMproperty().isNullity()) {
                            dialogItems.add(new KeyValueBean("", ""));
                        }
                    }
                }
                List<BaseDataInfoBean.DataListBean> dataListBeanList = ((BaseDataInfoBean) value).getResult().getDataList();
                dataList = dataListBeanList;
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        selectedValue = new KeyValueBean();
                        selectedValue.setKey("" + dataList.get(i).getOid());
                        selectedValue.setValue(dataList.get(i).getName());
                        selectedValue.dataValue = dataList.get(i);
                        if (dialogDataListener != null) {
                            dialogDataListener.setDialogDatas(clickedItem, dialogItems, selectedValue);
                        } else {
                            dialogItems.add(selectedValue);
                        }
                    }
                }
            } else if (value == null) {
                // Without a listener, a null value leaves the list empty.
                if (dialogDataListener != null) {
                    dialogDataListener.setDialogDatas(clickedItem, dialogItems, null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDialogDataListener(DialogDataListener dialogDataListener) {
        this.dialogDataListener = dialogDataListener;
    }

    public void setItemChangeListener(ItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    /**
     * Static, so it holds no adapter reference and works from the text view and row it is given.
     * The two shorter constructors leave itemChangeListener null, and the shortest also keeps the
     * day-only format.
     */
    public static class DateSelectListener extends DateChooseDialog.OnDatePickedListener {
        private TextView textView;
        private InitDataBean item;
        private ItemChangeListener itemChangeListener;
        private TimePickerView.Type pickerType = TimePickerView.Type.YEAR_MONTH_DAY;

        public DateSelectListener(TextView textView, InitDataBean item) {
            this.textView = textView;
            this.item = item;
        }

        public DateSelectListener(TextView textView, InitDataBean item, TimePickerView.Type pickerType) {
            this.textView = textView;
            this.item = item;
            this.pickerType = pickerType;
        }

        public DateSelectListener(TextView textView, InitDataBean item, ItemChangeListener itemChangeListener, TimePickerView.Type pickerType) {
            this.textView = textView;
            this.item = item;
            this.itemChangeListener = itemChangeListener;
            this.pickerType = pickerType;
        }

        @Override
        public void onDatePicked(Date date) {
            // The date is formatted by the picker type and stored as both value and text. The
            // change listener receives null instead of the item list.
            String dateString = DatePickerUtil.formatDateByType(pickerType, date);
            textView.setText(dateString);
            item.getAddInfo().setValueString(dateString);
            item.getAddInfo().setValue(dateString);
            if (itemChangeListener != null) {
                itemChangeListener.afterInitDataItemChangeListener(null, item);
            }
        }
    }

    /**
     * An inner class, so it reads the adapter's current items and itemChangeListener at the time
     * of each change.
     */
    public class TextChangeWatcher implements TextWatcher {
        private InitDataBean item;

        public TextChangeWatcher(InitDataBean item) {
            this.item = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Null or empty text clears the row to "" in both fields. Any other text is stored as
            // both value and display text. The change listener is notified in both cases.
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                item.getAddInfo().setValueString(s.toString());
                item.getAddInfo().setValue(s.toString());
            } else {
                item.getAddInfo().setValueString("");
                item.getAddInfo().setValue("");
            }
            if (itemChangeListener != null) {
                itemChangeListener.afterInitDataItemChangeListener(items, item);
            }
        }
    }
}
