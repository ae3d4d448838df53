/*
 * Shows the message-center list. The user filters by keyword and four handled/read check boxes,
 * pulls to reload page one or loads further pages, taps a message to mark it read and open its
 * target, and long-presses to pin, unpin or remove it. Server calls go through ApiRequests with
 * messageHandler. handleSuccess sorts the replies by object type: it replaces or extends the
 * shared messages list behind the adapter, or reloads after an action. The conditions JSON is the
 * shared query state, with keyword written by search and clear, and handle and readed written by
 * onRefresh before each first-page query.
 */
package com.ellelix.collaboration.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ui.listener.DialogClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.adapter.MessageListAdapter;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.MessageListInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.ActionUtils;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import app.base.ui.listener.OnMyItemClickListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageCenterFragment extends Base3Fragment {


    @BindView(R.id.allReadIv)
    ImageView allReadIv;//全部已读
    @BindView(R.id.myJobLinear)
    AutoLinearLayout myJobLinear;
    @BindView(R.id.jobTv)
    TextView jobTv;
    @BindView(R.id.keywordEt)
    EditText keywordEt;//搜索关键字
    @BindView(R.id.clearIv)
    ImageView clearIv;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.unHanleRb)
    CheckBox unHanleRb;//未办理
    @BindView(R.id.unReadedRb)
    CheckBox unReadedRb;//未阅读
    @BindView(R.id.hanleRb)
    CheckBox hanleRb;//已办理
    @BindView(R.id.readedRb)
    CheckBox readedRb;//已阅读

    /**
     * Created on the first tap of allReadIv and reused on every later tap.
     */
    private ConfirmDialog allReadDialog = null;//全部标记已读的弹窗
    /**
     * Set by a long press; the menu and the delete dialog both act on this message.
     */
    private MessageListInfoBean.MessageBean selectedMessage = null;//选中的当前对象
    /**
     * Passed to the adapter in initViews and afterwards only changed in place (clear, addAll,
     * remove), never reassigned.
     */
    private List<MessageListInfoBean.MessageBean> messages = new ArrayList<>();
    private MessageListAdapter adapter = null;
    /**
     * Query filters sent with every list request: keyword, handle and readed. It stays null until
     * initViews runs.
     */
    private JSONObject conditions = null;
    /**
     * Filled by the list request; handleSuccess replaces it with the reply object.
     */
    private MessageListInfoBean listInfo = new MessageListInfoBean();
    /**
     * Paging info from the latest list reply; while it is null, onLoadMore treats the list as
     * having no next page.
     */
    private PageBean page = null;
    /**
     * Result holder for the read, pin and remove calls; handleSuccess swaps in each reply.
     */
    private DelImageResultBean resultBean = new DelImageResultBean();
    private SearchListDialog menuDialog = null;
    private List<String> topMenuItems = new ArrayList<>();//置顶和移除
    private List<String> untopMenuItems = new ArrayList<>();//取消置顶和移除
    private ConfirmDialog deleteDialog = null;
    /**
     * Adapter position of the last tapped or long-pressed message; the delete dialog removes this
     * row.
     */
    private int position = 0;

    @Override
    protected void initViews(View view) {
        keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action triggers a reload. Returning false lets the
                // default editor-action handling still run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ViewUtils.hideKeyboard(v, getContext());
                    // The keyword stays in conditions for all later refreshes and page loads until
                    // clearIv sets it to empty.
                    JsonUtil.putValue(conditions, "keyword", keywordEt.getText());
                    refreshLayout.startRefresh();
                }
                return false;
            }
        });

        // Remove comes first in both lists. The menu handler matches by title text, not index, so
        // the order only affects what is displayed.
        topMenuItems.add("移除");
        topMenuItems.add("置顶");
        untopMenuItems.add("移除");
        untopMenuItems.add("取消置顶");
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        // conditions must exist before the startRefresh at the end of this method, because
        // onRefresh writes into it.
        conditions = new JSONObject();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new MessageListAdapter(getContext(), messages);
        recyclerView.setAdapter(adapter);
        menuDialog = new SearchListDialog(getContext());
        menuDialog.setItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title comes from whichever list the long-press handler chose to show, based
                // on the message's pin state.
                String title = (String) menuDialog.getItems().get(position);
                // Both the pin and the unpin titles contain the pin word, so this branch covers
                // both. The exact match sets the flag: the pin title sends "1" and the unpin title
                // sends "0".
                if (title.contains("置顶")) {
                    JSONArray array = new JSONArray();
                    array.put("MessageCenter");
                    array.put(selectedMessage.getOid());
                    array.put("置顶".equals(title) ? "1" : "0");
                    // The arguments are the class name, the message oid and the flag, in that
                    // order.
                    ApiRequests.invokeService(getContext(), "setTopProperty", array, resultBean, messageHandler);
                } else if ("移除".equals(title)) {
                    // Removal needs confirmation. deleteDialog is assigned just below, before any
                    // long press can open this menu.
                    deleteDialog.show();
                }
            }
        });

        deleteDialog = new ConfirmDialog(getContext(), "确认要移除此消息,请核实?", "确认", "取消");
        deleteDialog.setSureListener(new DialogClickListener() {
            @Override
            public void onMyClick(View v) {
                JSONObject param = new JSONObject();
                JsonUtil.putString(param, "oid", selectedMessage.getOid());
                ApiRequests.deleteAll("MessageCenter", param, resultBean, getContext(), messageHandler);
                // The row is dropped locally at once, using the position saved by the long press;
                // the reply later reloads page one in handleSuccess.
                messages.remove(position);
                adapter.notifyItemRemoved(position);
            }
        });


        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Saved so the notifyItemChanged call at the end redraws this row.
                MessageCenterFragment.this.position = position;
                MessageListInfoBean.MessageBean bean = messages.get(position);
                // The message is marked read on the server and locally at once, so the row redraws
                // as read without waiting for a reply.
                ApiRequests.setReaded("MessageCenter", bean.getOid(), resultBean, getContext(), messageHandler);
                bean.setReadable("1");
                if (bean.getUrl() != null) {
                    LogUtils.warn("url", bean.getUrl());
                    // A mainFrame URL carries a query string. Encoded ampersands (%26) are
                    // decoded, the text after the last ? is split into key=value pairs, and pieces
                    // without a value are skipped. For example, mainFrame?x=1%26oid=42 gives conds
                    // {"x":"1","oid":"42"} and a vo oid of 42. Without a ?, the whole URL is
                    // treated as the pair list.
                    if (bean.getUrl().startsWith("mainFrame")) {
                        String url = bean.getUrl().replaceAll("\\%26", "&");
                        LogUtils.warn("url2", url);
                        String[] strs = url.split("\\?");
                        if (strs.length > 0) {
                            String[] conds = strs[strs.length - 1].split("&");
                            Map<String, String> keyVlues = new HashMap<>();
                            JSONObject json = new JSONObject();
                            for (String cond : conds) {
                                String[] value = cond.split("=");
                                if (value.length < 2) {
                                    continue;
                                }
                                LogUtils.warn("key:" + value[0], "value:" + value[1]);
                                keyVlues.put(value[0], value[1]);
                                JsonUtil.putString(json, value[0], value[1]);
                            }
                            BaseVO vo = new BaseVO();
                            vo.put("conds", json.toString());
                            vo.setOid(keyVlues.get("oid"));
                            vo.setName(bean.getMessageType());
                            vo.setInfo(bean.getSubject());
                            vo.put("handle", bean.getHandle());
                            ActionUtils.openPushTarget(vo, getContext());
                        }
                    } else if (bean.getUrl().split(",").length == 3) {
                        String[] urls = bean.getUrl().split(",");
                        BaseVO vo = new BaseVO();
                        vo.setOid(urls[2]);
                        vo.setName(bean.getMessageType());
                        vo.setInfo(bean.getSubject());
                        vo.put("handle", bean.getHandle());
                        // A showInformation target that ActionUtils reports as unsupported opens
                        // SubscribeActivity with a ClassBean built from the class code and oid.
                        // Every other three-part URL goes to openPushTarget.
                        if ("showInformation".equals(urls[1]) && !ActionUtils.isAppSupported(vo)) {
                            InitDataBean.ClassBean beans = new InitDataBean.ClassBean();
                            beans.setOid(urls[2]);
                            beans.setClassCode(urls[0]);
                            beans.setClassName("消息详情");
                            Intent intent = new Intent(getContext(), SubscribeActivity.class);
                            intent.putExtra("classBean", beans);
                            startActivity(intent);
                        } else {
                            ActionUtils.openPushTarget(vo, getContext());
                        }
                    }
                }

                // Uses the saved field, which equals this callback's position.
                adapter.notifyItemChanged(MessageCenterFragment.this.position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                selectedMessage = messages.get(position);
                MessageCenterFragment.this.position = position;
                menuDialog.show();
                // A topable value of "1" means already pinned, so the unpin list is offered. Any
                // other value, including null, offers the pin list.
                if ("1".equals(selectedMessage.getTopable())) {
                    menuDialog.showStringItems(untopMenuItems);
                } else {
                    menuDialog.showStringItems(topMenuItems);
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // 加载下一页
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                try {
                    // Page is null until the first list reply arrives, and load-more then only
                    // shows the end-of-list toast. Otherwise it requests currentPage + 1 with the
                    // same conditions, for example page 3 after page 2.
                    if (page != null && page.isHasNext()) {
                        ApiRequests.findDataListByCondTenPerPage(getContext(), "MessageCenterQuery", page.getCurrentPage() + 1,
                                conditions, listInfo, messageHandler);
                    } else {
                        ViewUtils.showToastResource(R.string.endpage, getContext());
                        // The spinner is stopped here because no request is sent that could finish
                        // it.
                        refreshLayout.finishLoadmore();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 按筛选条件重新加载第一页
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                try {
                    // An empty string means no filter on that field. The click handler unchecks
                    // the opposite box, so normally at most one box per pair is checked; handled
                    // and read are tested first.
                    String handle = "";
                    String read = "";
                    if (hanleRb.isChecked()) {
                        handle = "1";
                    } else if (unHanleRb.isChecked()) {
                        handle = "0";
                    }
                    if (readedRb.isChecked()) {
                        read = "1";
                    } else if (unReadedRb.isChecked()) {
                        read = "0";
                    }
                    // Both keys are rewritten on every refresh, so unchecking a box drops its
                    // filter on the next load.
                    JsonUtil.putString(conditions, "handle", handle);
                    JsonUtil.putString(conditions, "readed", read);
                    ApiRequests.findDataListByCondTenPerPage(getContext(), "MessageCenterQuery", 1,
                            conditions, listInfo, messageHandler);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Loads page one as soon as setup is complete.
        refreshLayout.startRefresh();
    }


    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_message_center, null);
    }

    @Override
    public void onLoadData() {


    }

    @Override
    public void handleFailure(Message msg) {
        // The ViewBinder's unbind nulls refreshLayout, so a reply arriving after that is ignored
        // here.
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    }

    @Override
    public void handleSuccess(Message msg) {
        if (msg.obj instanceof MessageListInfoBean) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                listInfo = (MessageListInfoBean) msg.obj;
                page = listInfo.getResult().getPage();
                // A page 1 reply replaces the list and later pages append to it. For example, a
                // reply for page 2 adds its rows after those of page 1.
                if (page.getCurrentPage() == 1) {
                    messages.clear();
                }
                if (listInfo.getResult().getDataList() != null) {
                    messages.addAll(listInfo.getResult().getDataList());
                }
                adapter.notifyDataSetChanged();
            }
        } else if (msg.obj instanceof DelImageResultBean) {
            // This is the reply to a read, pin or remove call. The list is always reloaded from
            // page one. On success, getMsgCount is called on the hosting activity when it is a
            // MainActivity.
            resultBean = (DelImageResultBean) msg.obj;
            if (refreshLayout != null) {
                refreshLayout.startRefresh();
            }
            if (!resultBean.getResult().isSuccess()) {
                ViewUtils.showToastText(resultBean.getResult().getMsg(), getContext());
            } else {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).getMsgCount();
                }
            }
        } else {
            // Any other reply object also reloads page one.
            refreshLayout.startRefresh();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The shared static flag is cleared before reloading, so one setting causes one
            // reload.
            if (ViewUtils.needRefresh) {
                ViewUtils.needRefresh = false;
                refreshLayout.startRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.allReadIv, R.id.myJobLinear, R.id.clearIv, R.id.unHanleRb, R.id.unReadedRb, R.id.hanleRb, R.id.readedRb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.allReadIv:
                // The dialog is built lazily. Its confirm sends setReaded with an empty oid,
                // unlike a row tap, which passes the message oid.
                if (allReadDialog == null) {
                    allReadDialog = new ConfirmDialog(getContext(), "确认全部标记已读?", "确认", "取消");
                    allReadDialog.setSureListener(new DialogClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            ApiRequests.setReaded("MessageCenter", "", resultBean, getContext(), messageHandler);
                        }
                    });
                }
                allReadDialog.show();
                break;
            case R.id.clearIv:
                // Resets the keyword (text and query) and all four filter boxes before reloading.
                keywordEt.setText("");
                JsonUtil.putValue(conditions, "keyword", "");
                unReadedRb.setChecked(false);
                unHanleRb.setChecked(false);
                hanleRb.setChecked(false);
                readedRb.setChecked(false);
                refreshLayout.startRefresh();
                break;
            // Each handled/read box unchecks its opposite, so a pair never filters both ways. The
            // clicked box has already toggled itself, and onRefresh reads the new states. For
            // example, tapping unhandled while handled is checked leaves only unhandled checked,
            // and "0" is sent.
            case R.id.unHanleRb:
                hanleRb.setChecked(false);
                refreshLayout.startRefresh();
                break;
            case R.id.unReadedRb:
                readedRb.setChecked(false);
                refreshLayout.startRefresh();
                break;
            case R.id.hanleRb:
                unHanleRb.setChecked(false);
                refreshLayout.startRefresh();
                break;
            case R.id.readedRb:
                unReadedRb.setChecked(false);
                refreshLayout.startRefresh();
                break;

            // Opens EmptyFragmentActivity with code MessageCenterPlan and conds
            // {"planMode":"warnJob"}, passed as a string extra.
            case R.id.myJobLinear:
                Intent intent = new Intent(getContext(), EmptyFragmentActivity.class);
                intent.putExtra("code", "MessageCenterPlan");
                JSONObject conds = new JSONObject();
                JsonUtil.putString(conds,"planMode","warnJob");
                intent.putExtra("conds", conds.toString());
                startActivity(intent);
                break;
        }
    }


}
