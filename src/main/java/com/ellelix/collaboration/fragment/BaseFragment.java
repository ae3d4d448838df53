/*
 * Base for fragments that expose a Handler. When the fragment becomes visible while resumed,
 * setUserVisibleHint sends the user to login if no company info is loaded, then calls getHandler.
 */
package com.ellelix.collaboration.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellelix.collaboration.application.BaseApplication;

public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        if (isResumed()) {
            if (isVisibleToUser) {
                // There is no return after the login call, so getHandler still runs; the handler
                // it returns is not used here.
                if (BaseApplication.companyInfos == null) {
                    BaseApplication.toLoginActivity();
                }
                getHandler();
            }
        }
    }

    public abstract Handler getHandler();

}
