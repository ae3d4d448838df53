/*
 * Hosts the message screen: a title bar naming the current company or project, and a child
 * container that shows a MsgContainerFragment. Setup stores the first company from
 * BaseApplication.saleCompanys in preferences, clears any saved project, and shows the company
 * name. Tapping the title opens a company/project picker with this fragment as its
 * CheckedListener. onChecked saves the chosen project, updates the title and swaps in a new
 * MsgContainerFragment. initViews relies on context and childManager, which createContentView
 * sets.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.fragment.message.MsgContainerFragment;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.List;

public class MessageFragment extends Base2Fragment implements CheckedListener {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlelinear)
    LinearLayout titlelinear;
    private List<CompanyBean> companys;
    private Context context;
    private FragmentManager childManager;
    private View rootView;
    private Fragment currentFragment;

    @Override
    protected void initViews(View view) {

        try {
            companys = BaseApplication.saleCompanys;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When companies are available, the first one becomes current and both project keys are
        // emptied, so every setup starts at company level. With none, the previously saved company
        // name is shown.
        if (companys != null && companys.size() > 0) {
            PrefsUtils.putStringPref(context,"companyId",companys.get(0).getOid());
            PrefsUtils.putStringPref(context,"companyName",companys.get(0).getName());
            PrefsUtils.putStringPref(context,"projectoid","");
            PrefsUtils.putStringPref(context,"projectName","");
        }
        title.setText(PrefsUtils.getStringPref(context,"companyName",""));
        currentFragment = new MsgContainerFragment();
        // A fresh child fragment is created on each setup, and replace drops whatever was in the
        // container.
        childManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();

    }


    @Override
    public View createContentView(LayoutInflater inflater) {
        this.context = getActivity();
        childManager = getChildFragmentManager();
        rootView = inflater.inflate(R.layout.fragment_message, null);
        return rootView;
    }

    @Override
    public void onLoadData() {


    }

    @Override
    public void onChecked(Object obj) {
        // The argument must be a KeyValueBean, or this cast throws ClassCastException.
        KeyValueBean bean = (KeyValueBean) obj;
        PrefsUtils.putStringPref(context, "projectoid", bean.getKey());
        PrefsUtils.putStringPref(context,"projectName",bean.getValue());
        LogUtils.warn("项目信息",bean.getKey()+"--"+bean.getValue());
        // The key 全部 selects all projects, so the title falls back to the saved company name,
        // defaulting to 客户. Otherwise it shows the chosen project's name.
        title.setText("全部".equals(bean.getKey()) ?
                PrefsUtils.getStringPref(context,"companyName","客户") :bean.getValue() );
        // The child is recreated after the project keys are saved, so it starts over with the new
        // selection in preferences.
        currentFragment = new MsgContainerFragment();
        childManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();
    }

    @OnClick(R.id.titlelinear)
    public void onClick() {
        // Without a company list the picker is not shown. When shown, it anchors to the titleLine
        // view found in rootView.
        if (companys != null) {
            ViewUtils.showCompanyProjectPickerFull(companys, context, rootView.findViewById(R.id.titleLine), true,
                    this);
        }
    }
}
