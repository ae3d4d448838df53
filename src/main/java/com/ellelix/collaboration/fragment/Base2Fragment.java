/*
 * Base for fragments whose subclasses supply the view (createContentView), set it up (initViews)
 * and load data (onLoadData), with ButterKnife binding in between. setUserVisibleHint and
 * onCreateView share rootView and the pendingLoad flag: a visible hint that arrives before the
 * view exists only sets the flag, and onCreateView runs the deferred load right after initViews.
 * onDestroyView clears rootView, so hints after that are deferred again.
 */
package com.ellelix.collaboration.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.utils.ChineseConverter;

/**
 * 可见时校验登录并加载数据；视图未创建时延后到创建后加载
 */
public abstract class Base2Fragment extends Fragment {

    private View rootView;
    private Unbinder unbinder;
    /**
     * Set by setUserVisibleHint when there is no view yet; used once and reset in onCreateView.
     */
    private boolean pendingLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity();
        rootView = createContentView(inflater);
        unbinder = ButterKnife.bind(this, rootView);
        // Failures in initViews, the deferred load or the title change are printed and the view is
        // still returned; if initViews throws, pendingLoad stays true for the next view creation.
        try {
            initViews(rootView);
            if (pendingLoad) {
                onLoadData();
                pendingLoad = false;
            }
            TextView titleView = (TextView) rootView.findViewById(R.id.title_Text);
            if (null != titleView) {
                // Appending an empty string turns the CharSequence into a String before it is
                // converted to traditional Chinese.
                String titleName = titleView.getText() + "";
                titleName = ChineseConverter.toTraditional(titleName);
                titleView.setText(titleName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    protected abstract void initViews(View rootView);

    public abstract void onLoadData();

    public abstract View createContentView(LayoutInflater inflater);

    @Override
    public void onDestroy() {
        // unbinder is only set in onCreateView, so it is null when no view was ever created.
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (null != rootView) {
                // With no company info the user is sent to login and no data is loaded.
                if (BaseApplication.companyInfos == null) {
                    BaseApplication.toLoginActivity();
                    return;
                }
                onLoadData();
            } else {
                pendingLoad = true;
            }
        }
    }


    public void onResult(Object obj) throws Exception {

    }
}
