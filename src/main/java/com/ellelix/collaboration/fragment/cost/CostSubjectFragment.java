/*
 * Shows cost subjects for one structure level. The filter JSON in condObject gets the level's
 * struID, subjectID and search keyword, and is posted to the service named by getApiName.
 * handleSuccess then refills subjectList and redraws both lists. A horizontal breadcrumb
 * (strutMaps) records the levels visited, and tapping an entry reloads that level. Tapping a
 * subject whose leaf is "0" opens a detail screen. Tapping a value cell opens a menu screen or,
 * for happenCost, runs a contract count and then a fee count through the same handler before
 * opening the cost screen.
 */
package com.ellelix.collaboration.fragment.cost;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.cost.CostActivity;
import com.ellelix.collaboration.activity.cost.CostFragmentActivity;
import com.ellelix.collaboration.activity.cost.CostSubjectFragmentInfoActivity;
import com.ellelix.collaboration.adapter.CostValueAdapter;
import com.ellelix.collaboration.bean.CostAmountInfoBean;
import com.ellelix.collaboration.bean.DisplayValueBean;
import com.ellelix.collaboration.bean.ShengDaCostInfoBean;
import com.ellelix.collaboration.bean.SubjectBean;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BitmapUtils;
import com.ellelix.collaboration.utils.FileOpenUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ScreenshotUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaviour is varied by overriding getApiName, initListView, handleSuccess and loadSubjectData,
 * as DynamicCostDiffFragment does.
 */
public class CostSubjectFragment extends Base3Fragment {

    @BindView(R.id.struRecycler)
    RecyclerView struRecycler;
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;
    @BindView(R.id.keywordEt)
    EditText keywordEt;
    @BindView(R.id.keywordLinear)
    AutoRelativeLayout keywordLinear;
    @BindView(R.id.allLiearLayout)
    View allLiearLayout;

    /**
     * Each entry is a map with keys name, subject and struid; the last entry is the level on
     * screen.
     */
    private List<Map> strutMaps = new ArrayList<>();//当前范围列表
    public List<SubjectBean> subjectList = new ArrayList<>();//主体列表
    public ShengDaCostInfoBean costInfo = new ShengDaCostInfoBean();//动态成本数据
    private SubjectBean selectedSubject = null;//选中主体对象
    private StrutAdapter strutAdapter = null;//当前范围列表适配器
    public BaseRecyclerAdapter2 subjectAdapter = null;//科目列表适配器
    /**
     * Single-element array wrapping condObject itself; loadSubjectData sends it as the request
     * body.
     */
    JSONArray condArray = null;
    /**
     * Filter shared by every request: loadSubjectData edits it in place, while click handlers and
     * the count loaders copy it before adding their own keys.
     */
    JSONObject condObject = null;
    public Context context;
    /**
     * Set from the two count replies; together they decide the type string handed to CostActivity.
     */
    boolean hasContract = false;
    boolean hasFee = false;
    /**
     * Reply target for the count requests; its tag tells handleSuccess which step of the
     * contract-then-fee chain has answered.
     */
    private CostAmountInfoBean amountInfo = new CostAmountInfoBean();
    /**
     * Subject whose value cell was tapped; its struid goes into the count requests and into the
     * CostActivity filter.
     */
    private SubjectBean parentSubject = null;

    @Override
    public View createContentView(LayoutInflater inflater) {
        // The host activity is kept as context; loadSubjectData stops before sending while it is
        // null.
        context = this.getActivity();
        try {
            // Arguments carry the filter as a JSON string under "cond" and an optional serialized
            // subject under "subject"; without them, or on a parse failure, condObject stays null
            // and initViews skips the first load.
            if (getArguments() != null) {
                String cond = getArguments().getString("cond");
                selectedSubject = (SubjectBean) getArguments().get("subject");
                condObject = new JSONObject(cond);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflater.inflate(R.layout.fragment_cost_report, null);
    }

    @Override
    public void onLoadData() {
    }

    /**
     * 接收筛选条件后按所选范围重新加载科目数据
     */
    @Override
    public void onResult(Object result) throws Exception {
        super.onResult(result);
        // Only a JSONArray is acted on: its first object replaces condObject, and an empty array
        // makes getJSONObject(0) throw out of this method.
        if (result instanceof JSONArray) {
            condArray = (JSONArray) result;
            condObject = condArray.getJSONObject(0);
            // A fresh subject built from the filter's struID and name becomes the level loaded,
            // labelled 一级科目 when the name is empty.
            selectedSubject = new SubjectBean();
            selectedSubject.setStruid(JsonUtil.getStringOrEmpty(condObject, "struID"));
            selectedSubject.setAcctName(TextUtils.isEmpty(JsonUtil.getStringOrEmpty(condObject, "name")) ? "一级科目"
                : JsonUtil.getStringOrEmpty(condObject, "name"));
            loadSubjectData(selectedSubject);
        }
    }

    @Override
    protected void initViews(View rootView) {
        keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Search re-runs the current level, because loadSubjectData reads keywordEt on
                // every call; returning false lets the editor's default action handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索键
                    ViewUtils.hideKeyboard(v, context);
                    if (condObject != null)
                        loadSubjectData(selectedSubject);
                }
                return false;
            }
        });
        // The list adapter is created before the first load below, so handleSuccess always finds
        // subjectAdapter set.
        initListView();
        struRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        strutAdapter = new StrutAdapter(context, strutMaps);
        struRecycler.setAdapter(strutAdapter);
        // A breadcrumb tap reloads the subject stored in that entry, and loadSubjectData then
        // trims the trail back to it.
        strutAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int pos) {
                Map map = strutMaps.get(pos);
                selectedSubject = (SubjectBean) map.get("subject");
                loadSubjectData(selectedSubject);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });

        // The first load happens only when the arguments gave a parsable filter.
        if (condObject != null)
            loadSubjectData(selectedSubject);
    }

    /**
     * Subclasses override this to swap in their own adapter and click handling.
     */
    public void initListView() {
        listRecycler.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.VERTICAL, false));
        subjectAdapter = new SubjectAdapter(context, subjectList);
        listRecycler.setAdapter(subjectAdapter);
        subjectAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int pos) {
                // The tapped subject becomes selectedSubject even when it is not a leaf, so a
                // later keyword search reloads with it.
                selectedSubject = subjectList.get(pos);

                // Only a leaf value of "0" opens the detail screen; other rows do nothing more.
                if ("0".equals(selectedSubject.getLeaf())) {
                    SubjectBean selectedSubject = subjectList.get(pos);
                    Intent intent = new Intent(context, CostSubjectFragmentInfoActivity.class);
                    intent.putExtra("menu", "CostSubjectFragment");
                    intent.putExtra("subjectBean", selectedSubject);
                    intent.putExtra("title", "动态成本明细");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("subject", selectedSubject);
                    // The shared filter is copied so that adding subjectID for the detail screen
                    // leaves this fragment's conditions unchanged.
                    JSONObject condObject = null;
                    try {
                        condObject = new JSONObject(CostSubjectFragment.this.condObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JsonUtil.putString(condObject, "subjectID", selectedSubject.getOid());
                    bundle.putString("cond", condObject.toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int pos) {
                return false;
            }
        });
    }

    public class StrutAdapter extends BaseRecyclerAdapter2<Map> {

        public StrutAdapter(Context context, List<Map> mData) {
            super(context, R.layout.layout_subject_strut_item, mData);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, Map data, int pos) {
            TextView nameTv = (TextView) holder.getView(R.id.nameTv);
            ImageView rightIv = (ImageView) holder.getView(R.id.rightIv);
            nameTv.setText((String) data.get("name"));
            // The last entry, the level on screen, is grey with its arrow hidden; earlier entries
            // are blue with an arrow.
            if (pos == mDatas.size() - 1) {
                nameTv.setTextColor(mContext.getResources().getColor(R.color.graytv));
                rightIv.setVisibility(View.GONE);
            } else {
                nameTv.setTextColor(mContext.getResources().getColor(R.color.blue));
                rightIv.setVisibility(View.VISIBLE);
            }
        }
    }

    public class SubjectAdapter extends BaseRecyclerAdapter2<SubjectBean> {
        /**
         * These hold the views of the row bound last and are overwritten on every convert call.
         */
        RecyclerView itemRecycler;
        TextView nameTv;
        ImageView iconIv;

        public SubjectAdapter(Context context, List<SubjectBean> mData) {
            super(context, R.layout.layout_cost_subject_list_item, mData);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, SubjectBean data, int pos) {
            nameTv = (TextView) holder.getView(R.id.subjectNameTv);
            // The row title joins account code and name with a colon, e.g. code "01" and name "X"
            // give "01:X".
            String name = data.getAcctcode() + ":" + data.getName();
            nameTv.setText(name);
            iconIv = (ImageView) holder.getView(R.id.iconIv);
            // The arrow icon uses the same leaf "0" test as the row click, so only openable rows
            // show it.
            iconIv.setVisibility("0".equals(data.getLeaf()) ? View.VISIBLE : View.GONE);
            itemRecycler = (RecyclerView) holder.getView(R.id.itemRecycler);
            itemRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));

            List<DisplayValueBean> displayLists = data.getDisplayLists();
            if (displayLists != null) {
                // Every value gets this subject as its parent so itemClickListener can find the
                // subject from the tapped cell; all codes except the four listed are passed to
                // setClick(true).
                for (DisplayValueBean displayValueBean : displayLists) {
                    displayValueBean.setParent(data);
                    if (!"dynamicCost".equals(displayValueBean.getCode()) && !"diff".equals(displayValueBean.getCode())
                        && !"upDynamicCost".equals(displayValueBean.getCode())
                        && !"unHappenCost".equals(displayValueBean.getCode()))
                        displayValueBean.setClick(true);
                }
            }
            // A new value adapter is built on each bind, and all of them share the fragment-level
            // itemClickListener.
            BaseRecyclerAdapter<DisplayValueBean> adapter = new CostValueAdapter(mContext, displayLists);
            adapter.setOnItemClickListener(CostSubjectFragment.this.itemClickListener);
            itemRecycler.setAdapter(adapter);
        }
    }

    public BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int pos) {
            // The value bean is read from the cell view's tag under the value-item layout id, and
            // its parent subject is recorded in parentSubject for the count requests.
            DisplayValueBean valueBean = (DisplayValueBean) itemView
                .getTag(R.layout.layout_cost_value_item);
            SubjectBean parent = (SubjectBean) valueBean.getParent();
            parentSubject = parent;
            // happenCost starts the two-step count lookup instead of opening a menu screen.
            if ("happenCost".equals(valueBean.getCode())) {
                loadContractAmount();
                return;
            }
            // Each remaining code maps to a fixed menu code for CostFragmentActivity, and any
            // other code returns without navigating.
            String menuCode = "";
            if ("savings".equals(valueBean.getCode())) {
                menuCode = "DynamicCostMonitoringMENU07";
            } else if ("thisFinalUpDiff".equals(valueBean.getCode())) {
                menuCode = "DynamicCostMonitoringMENU05";
            } else if ("dynamicCost".equals(valueBean.getCode())) {
                menuCode = "DynamicCostMonitoringMENU02";
            } else if ("finalCost".equals(valueBean.getCode())) {
                menuCode = "DynamicCostMonitoringMENU03";
            } else if ("intendCost".equals(valueBean.getCode())) {
                menuCode = "DynamicCostMonitoringMENU04";
            } else if ("happenCost".equals(valueBean.getCode())) {
                menuCode = "DynamicCostMonitoringMENU06";
            } else if ("overspending".equals(valueBean.getCode())) {
                menuCode = "DynamicCostMonitoringMENU08";
            } else {
                return;
            }

            Intent intent = new Intent(context, CostFragmentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("menuCode", menuCode);
            JSONObject object = null;
            try {
                // The copy gets the tapped subject's struid under both struId and struID before
                // being passed as "cond".
                object = new JSONObject(condObject.toString());
                JsonUtil.putString(object, "struId", parent.getStruid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonUtil.putString(object, "struID", parent.getStruid());
            bundle.putString("cond", object.toString());

            bundle.putSerializable("subject", parent);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int pos) {
            return false;
        }
    };

    /**
     * 根据条件加载科目明细数据
     */
    public void loadSubjectData(SubjectBean subjectBean) {

        // A null subject stands for the top level: an empty subject labelled 一级科目, whose null
        // struid becomes the empty-string key below.
        if (subjectBean == null) {
            subjectBean = new SubjectBean();
            subjectBean.setAcctName("一级科目");
        }
        // The breadcrumb ends at the level loaded: a level already on it drops the ones after it.
        String struid = subjectBean.getStruid() == null ? "" : subjectBean.getStruid();
        // Linear search by struid. E.g. with trail [top, A, B], loading A stops at index 1 and
        // subList(2, 3) is cleared, leaving [top, A]; an unseen struid appends a new entry
        // instead.
        int at = 0;
        while (at < strutMaps.size() && !struid.equals(strutMaps.get(at).get("struid"))) {
            at++;
        }
        if (at < strutMaps.size()) {
            // Clearing a subList view removes those entries from strutMaps itself.
            strutMaps.subList(at + 1, strutMaps.size()).clear();
        } else {
            Map level = new HashMap();
            level.put("name", subjectBean.getAcctName());
            level.put("subject", subjectBean);
            level.put("struid", struid);
            strutMaps.add(level);
        }
        // The old struID and keyWord are removed first, so a blank search box drops an earlier
        // keyword from the shared filter.
        condObject.remove("struID");
        condObject.remove("keyWord");

        JsonUtil.putString(condObject, "struID", subjectBean.getStruid());
        JsonUtil.putString(condObject, "subjectID", subjectBean.getOid());

        if (keywordEt != null && !TextUtils.isEmpty(keywordEt.getText())) {
            JsonUtil.putString(condObject, "keyWord", keywordEt.getText().toString());
        }

        // Rebuilt on each load around condObject itself, so later edits to condObject still change
        // the request.
        condArray = new JSONArray();
        condArray.put(condObject);

        // Without a context nothing is sent, but the breadcrumb and condObject have already been
        // updated.
        if (context == null) return;
        String struID = JsonUtil.getStringOrEmpty(condObject, "struID");
        // Empty ids are removed rather than sent; this works on the request because condArray
        // holds the same object.
        if (TextUtils.isEmpty(struID)) {
            condObject.remove("struID");
        }
        String subjectID = JsonUtil.getStringOrEmpty(condObject, "subjectID");
        if (TextUtils.isEmpty(subjectID)) {
            condObject.remove("subjectID");
        }

        // The reply is parsed into costInfo and comes back through messageHandler to handleSuccess
        // or handleFailure.
        ApiRequests.invokeServiceWithDialog(context, getApiName(), condArray, costInfo, messageHandler, true);
    }

    public String getApiName() {
        return "getDynamicCostDetail";
    }

    @Override
    public void handleFailure(Message msg) {
    }

    @Override
    public void handleSuccess(Message msg) {
        // Replies are told apart by the type of msg.obj: the subject list arrives as the cost info
        // bean, and the count replies as CostAmountInfoBean.
        if (msg.obj instanceof ShengDaCostInfoBean) {
            costInfo = (ShengDaCostInfoBean) msg.obj;
            ShengDaCostInfoBean.ResultBean result = costInfo.getResult();
            try {
                // Any exception from the breadcrumb refresh is swallowed so the subject list still
                // updates; scrolling keeps the current level in view.
                strutAdapter.notifyDataSetChanged();
                struRecycler.scrollToPosition(strutMaps.size() - 1);
            } catch (Exception e) {
            }
            subjectList.clear();
            // A missing subject list shows a toast and leaves the list empty.
            if (result.getSubjectList() == null)
                ViewUtils.showToastText("请求数据结果为空!", context);
            else
                subjectList.addAll(result.getSubjectList());
            subjectAdapter.notifyDataSetChanged();
        } else if (msg.obj instanceof CostAmountInfoBean) {

            amountInfo = (CostAmountInfoBean) msg.obj;
            // The tag set by loadContractAmount or loadFeeAmount identifies the step; after the
            // contract count is read, the fee count request is sent.
            if ("contract".equals(amountInfo.tag)) {
                //有合同成本
                hasContract = Integer.valueOf(amountInfo.getResult().getList().get(0).getCount()) > 0;
                loadFeeAmount();
            } else if ("fee".equals(amountInfo.tag)) {
                //查看非合同成本数量
                hasFee = Integer.valueOf(amountInfo.getResult().getApplyCount()) > 0;
                Intent intent = new Intent(context, CostActivity.class);
                JSONObject object = null;
                try {
                    object = new JSONObject(condObject.toString());
                    JsonUtil.putString(object, "struId", parentSubject.getStruid());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The type lists the kinds found, e.g. both give "合同,非合同" and only contract gives
                // "合同,"; with neither, a toast is shown and no screen opens.
                String condType = "";
                if (hasContract)
                    condType += "合同,";
                if (hasFee)
                    condType += "非合同";
                if (TextUtils.isEmpty(condType)) {
                    ViewUtils.showToastText("已发生成本数据为空,请核实!", context);
                    return;
                }
                intent.putExtra("cond", object.toString());
                intent.putExtra("type", condType);
                startActivity(intent);
            }
        }
    }

    /**
     * 加载科目明细合同成本数量
     */
    public void loadContractAmount() {
        // The request body is the kind "contract" followed by a copy of the filter carrying the
        // tapped subject's struid as struId.
        JSONArray array = new JSONArray();
        array.put("contract");
        // A fresh bean tagged "contract" lets handleSuccess route this reply to the first step.
        amountInfo = new CostAmountInfoBean();
        amountInfo.tag = "contract";
        JSONObject object = null;
        try {
            object = new JSONObject(condObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonUtil.putString(object, "struId", parentSubject.getStruid());
        array.put(object);
        ApiRequests.invokeService(getContext(), "getProjectSubjectAmountData", array, amountInfo, messageHandler);
    }

    /**
     * 加载科目明细非合同成本数量
     */
    public void loadFeeAmount() {
        // Same request shape with kind "cost" and tag "fee"; handleSuccess calls it once the
        // contract count arrives.
        amountInfo = new CostAmountInfoBean();
        amountInfo.tag = "fee";
        JSONArray array = new JSONArray();
        array.put("cost");
        JSONObject object = null;
        try {
            object = new JSONObject(condObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonUtil.putString(object, "struId", parentSubject.getStruid());
        array.put(object);
        ApiRequests.invokeService(getContext(), "getProjectSubjectAmountData", array, amountInfo, messageHandler);
    }

    /**
     * html图片文件加载类
     */
    public Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            // The img source is parsed as a drawable resource id, so HTML rendered with this
            // getter needs numeric sources; anything else throws NumberFormatException.
            int id = Integer.parseInt(source);
            Drawable d = getResources().getDrawable(id);
            if (id == R.mipmap.img_arrow_normal) {
                // Drawn at three quarters of its intrinsic size, e.g. 40×40 becomes 30×30.
                d.setBounds(0, 0, d.getIntrinsicWidth() * 3 / 4, d.getIntrinsicHeight() * 3 / 4);
            } else {
                d.setBounds(0, 0, d.getIntrinsicWidth() * 3 / 4, d.getIntrinsicHeight() * 3 / 4);
            }
            return d;
        }
    };

    @Override
    public View getCaptureView() {
        return allLiearLayout;
    }

    @Override
    public List<Bitmap> getBitmaps() {
        // Captures the header and the whole list, combines them with the blue colour, saves the
        // result as a timestamp-named PNG and opens it; the returned list holds only the two
        // separate captures.
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(ScreenshotUtils.captureView(context, allLiearLayout));
        bitmaps.add(ScreenshotUtils.captureRecyclerView(listRecycler));
        Bitmap combineBitmaps = ScreenshotUtils
            .combineBitmaps(context, bitmaps, context.getResources().getColor(R.color.blue));
        String saveBitmap = BitmapUtils.saveBitmap(combineBitmaps, System.currentTimeMillis() + ".png");
        FileOpenUtils.openFile(saveBitmap, getActivity());
        return bitmaps;
    }
}
