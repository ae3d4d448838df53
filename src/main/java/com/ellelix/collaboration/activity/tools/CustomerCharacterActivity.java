/*
 * Hosts a CharacterFragment under a title made of the project name and the screen name, and starts
 * its load once. initView adds the fragment at once with its tab and scheme arguments, then
 * onStart hands it the scheme when its view exists. Subclasses change only the scheme and the
 * title.
 */
package com.ellelix.collaboration.activity.tools;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.fragment.tools.CharacterFragment;
import com.ellelix.collaboration.utils.PrefsUtils;

/**
 * 客户特征：承载CharacterFragment，显示所选项目客户的特征分布（方案1：客户资料）
 */
public class CustomerCharacterActivity extends Base3Activity {
    TextView titleText;
    CharacterFragment characterFragment;
    private boolean loaded;

    /** The report scheme the fragment asks for. */
    protected String getScheme() {
        return "1";
    }

    protected String getTitleName() {
        return "客户特征";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_character;
    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.title_Text);
        // With no saved project name the title is just the screen name.
        titleText.setText(PrefsUtils.getStringPref(this, "projectName", "") + getTitleName());
        findViewById(R.id.title_leftlinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        characterFragment = new CharacterFragment();
        Bundle args = new Bundle();
        args.putString("tab", getTitleName());
        args.putString("scheme", getScheme());
        characterFragment.setArguments(args);
        // commitNow attaches the fragment before initView returns, so its view can be ready by
        // onStart.
        getSupportFragmentManager().beginTransaction().replace(R.id.characterContainer, characterFragment).commitNow();
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The fragment's views exist once the activity has started; it loads when it is handed
        // the report's type code.
        if (!loaded && characterFragment.getView() != null) {
            loaded = true;
            characterFragment.onResult(getScheme());
        }
    }

    @Override
    public void onRequestSuccess(Message msg) {

    }

    @Override
    public void onRequestFail(Message msg) {

    }
}
