package com.ellelix.collaboration.activity.tools;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.adapter.BaseListAdapter;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A tool screen that loads the chosen project's records of one query and shows them grouped, one
 * row of name and summary per group (户型, 业绩排行, 房源销售信息). Subclasses give the title, the
 * query with its reply bean, and the grouping.
 */
public abstract class ToolsListActivity<T> extends Base3Activity {
    TextView titleText;
    ListView toolsLv;
    TextView emptyTv;
    protected final List<KeyValueBean> rows = new ArrayList<>();

    protected abstract String title();

    protected abstract String queryCode();

    /** A new reply bean of the query. */
    protected abstract MyTag replyBean();

    /** The reply's records, or null when the reply is not this query's. */
    protected abstract List<T> records(Object reply);

    /** Fills rows from the records. */
    protected abstract void group(List<T> records);

    protected abstract String failText();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tools_list;
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.title_Text);
        toolsLv = (ListView) findViewById(R.id.toolsLv);
        emptyTv = (TextView) findViewById(R.id.emptyTv);
        titleText.setText(title());
        findViewById(R.id.title_leftlinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolsLv.setAdapter(new BaseListAdapter<KeyValueBean>(this, rows, R.layout.layout_tools_row_item) {
            @Override
            public void convert(CommonViewHolder holder, KeyValueBean item) {
                holder.setText2(R.id.nameTv, item.getKey());
                holder.setText2(R.id.valueTv, item.getValue());
            }
        });
    }

    @Override
    protected void onViewReady() {
        JSONObject cond = new JSONObject();
        JsonUtil.putString(cond, "project", PrefsUtils.getStringPref(this, "projectoid", ""));
        ApiRequests.findDataListByCondWithDialog(this, queryCode(), 1, 1000, cond, replyBean(), handler, true);
    }

    @Override
    public void onRequestSuccess(Message msg) {
        List<T> records = records(msg.obj);
        if (records == null) {
            return;
        }
        rows.clear();
        group(records);
        emptyTv.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        ((BaseListAdapter) toolsLv.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onRequestFail(Message msg) {
        ViewUtils.showToastText(failText(), this);
    }

    /** A room is sold once it is subscribed or signed (any status but 待售). */
    static boolean isSold(RoomBean room) {
        String status = TextUtils.isEmpty(room.getRoomStatus()) ? room.getStatus() : room.getRoomStatus();
        return !TextUtils.isEmpty(status) && !"待售".equals(status) && !"1".equals(status);
    }

    static double parse(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
