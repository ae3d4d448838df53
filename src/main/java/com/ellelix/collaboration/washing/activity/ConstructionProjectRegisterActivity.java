/*
 * Loads every project whose company matches the stored trainee company and lists their names;
 * tapping a row stores that project's oid and opens online training for it. initView sends one
 * request that carries projectListBean and the activity's handler. onRequestSuccess rebuilds the
 * two lists, projects and projectNames, from the reply. Both lists keep the same order, so a
 * tapped position indexes straight into projects.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 施工人员项目登记: after the trainee login, lists the projects of the trainee's company; the chosen
 * project is kept as "trainPersonRegisterProject" and its online training opens.
 */
public class ConstructionProjectRegisterActivity extends Base3Activity {

    private TextView titleText;
    private TextView personTv;
    private TextView emptyTv;
    private ListView projectLv;
    private BaseDataInfoBean projectListBean = new BaseDataInfoBean();
    /**
     * projects and projectNames run side by side: name i in the adapter belongs to record i here,
     * so both are cleared and refilled together.
     */
    private final List<BaseDataInfoBean.DataListBean> projects = new ArrayList<>();
    private final List<String> projectNames = new ArrayList<>();
    /**
     * The adapter wraps projectNames itself, so changes to that list appear only after
     * notifyDataSetChanged.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_construction_project_register;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.title_Text);
        personTv = (TextView) findViewById(R.id.personTv);
        emptyTv = (TextView) findViewById(R.id.emptyTv);
        projectLv = (ListView) findViewById(R.id.projectLv);
        titleText.setText("项目登记");
        // Name and unit are read from preferences; a missing key shows as empty text on either
        // side of the two tabs.
        personTv.setText(PrefsUtils.getStringPref(this, "trainPersonName", "") + "\t\t"
                + PrefsUtils.getStringPref(this, "trainPersonUnit", ""));
        findViewById(R.id.title_leftlinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, projectNames);
        projectLv.setAdapter(adapter);
        projectLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is valid for projects because projectNames is built from projects in
                // the same order.
                register(projects.get(position));
            }
        });
        JSONObject cond = new JSONObject();
        JsonUtil.putString(cond, "company", PrefsUtils.getStringPref(this, "trainPersonCompany", ""));
        // Page 1 with Integer.MAX_VALUE as the size asks for all matching projects in one reply,
        // so this screen has no paging.
        ApiRequests.findDataListByCond(this, "ProjectQuery", 1, Integer.MAX_VALUE, cond, projectListBean, handler);
    }

    private void register(BaseDataInfoBean.DataListBean project) {
        // The oid is stored as well as passed in the intent, so it outlives this screen.
        PrefsUtils.putStringPref(this, "trainPersonRegisterProject", project.getOid());
        Intent intent = new Intent(this, OnlineTrainActivity.class);
        intent.putExtra("project", project.getOid());
        startActivity(intent);
    }

    @Override
    public void onRequestSuccess(Message msg) {
        // Other message objects are ignored, so only the project list reply changes the list.
        if (msg.obj instanceof BaseDataInfoBean) {
            projectListBean = (BaseDataInfoBean) msg.obj;
            projects.clear();
            projectNames.clear();
            // A reply with no result or no data list leaves both lists empty and shows emptyTv.
            if (projectListBean.getResult() != null && projectListBean.getResult().getDataList() != null) {
                projects.addAll(projectListBean.getResult().getDataList());
            }
            for (BaseDataInfoBean.DataListBean project : projects) {
                projectNames.add(project.getName());
            }
            emptyTv.setVisibility(projects.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFail(Message msg) {
        // On failure the list keeps what it already showed; only the toast appears.
        ViewUtils.showToastText("项目加载失败,请稍后重试!", this);
    }
}
