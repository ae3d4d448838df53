/*
 * Base activity that builds each screen in a fixed order: layout from getLayoutId, view binding,
 * registration in BaseApplication, the subclass hooks initView and onViewReady, and finally
 * conversion of the title text to traditional characters. Exceptions from the hooks are only
 * logged, while a failure elsewhere in onCreate finishes the activity. onDestroy releases the
 * bindings and removes the activity from the registry.
 */
package com.ellelix.collaboration.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.utils.ChineseConverter;

/**
 * Activity基类，该类重写了onCreate方法
 *
 */
public abstract class Base2Activity extends BaseActivity {

    private Unbinder butterKnifeUnbinder;

    @Override
    public void finish() {
        super.finish();
        BaseApplication.activitys.remove(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(getLayoutId());
            // Binding has to follow setContentView, because the views are looked up in the layout
            // just set.
            butterKnifeUnbinder = ButterKnife.bind(this);
            BaseApplication.addActivity(this);
            try {
                initView();
                onViewReady();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 转换标题栏的文本
            TextView titleText = (TextView) findViewById(R.id.title_Text);
            // Layouts without a title_Text view skip the conversion.
            if (titleText != null) {
                titleText.setText(ChineseConverter.toTraditional("" + titleText.getText()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The unbinder is null when onCreate failed before binding.
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
        }
        BaseApplication.activitys.remove(this);
        super.onDestroy();
    }

    protected abstract void onViewReady();

    @Override
    public abstract Handler bindHandler();

    /**
     * 设置布局id
     */
    protected abstract int getLayoutId();

    protected abstract void initView();

}
