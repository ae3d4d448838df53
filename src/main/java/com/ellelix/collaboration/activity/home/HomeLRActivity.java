/*
 * Pages six LRDataFragment instances in a LazyViewPager tied to six radio buttons, with views
 * found by findViewById in activity_home_detail. Swiping calls selectTab to check the matching
 * button, and checking a button runs onCheckedChanged to move the pager. Both paths save the index
 * under the "tabIndex" preference that onCreate reads, the same key string used by
 * CompanyHtChangeSignActivity and HomeHZActivity.
 */
package com.ellelix.collaboration.activity.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.FragmentListPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.fragment.home.LRDataFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.weight.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 利润指标
 */
public class HomeLRActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private View titleLeftLayout;
	private TextView titleView;
	private LazyViewPager viewPager;
	private List<Fragment> fragments = new ArrayList<>();
	private Bundle args;
	private LRDataFragment dataFragment;
	private RadioGroup radioGroup;
	/**
	 * 0 to 5 in normal use. It is read before initView because initView ends by selecting it.
	 */
	private int tabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_detail);
		BaseApplication.addActivity(this);
		tabIndex = PrefsUtils.getIntPref(HomeLRActivity.this, "tabIndex", 0);
		initView();
	}

	/**
	 * For example, index 1 checks homelr_rb_lastyear and saves 1. Out-of-range indexes check
	 * nothing but are still saved.
	 */
	private void selectTab(int index) {
		switch (index) {
			case 0:
				radioGroup.check(R.id.homelr_rb_thisyear);
				break;
			case 1:
				radioGroup.check(R.id.homelr_rb_lastyear);
				break;
			case 2:
				radioGroup.check(R.id.homelr_rb_thisquarter);
				break;
			case 3:
				radioGroup.check(R.id.homelr_rb_lastquarter);
				break;
			case 4:
				radioGroup.check(R.id.homelr_rb_thismonth);
				break;
			case 5:
				radioGroup.check(R.id.homelr_rb_lastmonth);
				break;
		}
		tabIndex = index;
		PrefsUtils.putIntPref(HomeLRActivity.this, "tabIndex", tabIndex);
	}

	private void initView() {
		titleLeftLayout = findViewById(R.id.title_leftlinear);
		titleLeftLayout.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_Text);
		titleView.setText("利润指标");
		viewPager = (LazyViewPager) findViewById(R.id.homelr_viewpager);
		radioGroup = (RadioGroup) findViewById(R.id.homelr_radiogroup);
		// Set before the final selectTab, so restoring the saved index at startup goes through
		// onCheckedChanged to move the pager.
		radioGroup.setOnCheckedChangeListener(this);
		// Each page gets its list position as its "index" argument.
		for (int i = 0; i < 6; i++) {
			dataFragment = new LRDataFragment();
			args = new Bundle();
			args.putInt("index", i);
			dataFragment.setArguments(args);
			fragments.add(dataFragment);
		}
		viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
		// Swiping keeps the buttons in step with the visible page.
		viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				selectTab(arg0);
			}
		});
		selectTab(tabIndex);
	}

	@Override
	public Handler bindHandler() {
		return null;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps a button id to its page; for example, homelr_rb_thismonth goes to page 4. Other ids
		// only save the current tabIndex again.
		switch (checkedId) {
			case R.id.homelr_rb_thisyear:
				viewPager.setCurrentItem(0);
				tabIndex = 0;
				break;
			case R.id.homelr_rb_lastyear:
				viewPager.setCurrentItem(1);
				tabIndex = 1;
				break;
			case R.id.homelr_rb_thisquarter:
				viewPager.setCurrentItem(2);
				tabIndex = 2;
				break;
			case R.id.homelr_rb_lastquarter:
				viewPager.setCurrentItem(3);
				tabIndex = 3;
				break;
			case R.id.homelr_rb_thismonth:
				viewPager.setCurrentItem(4);
				tabIndex = 4;
				break;
			case R.id.homelr_rb_lastmonth:
				viewPager.setCurrentItem(5);
				tabIndex = 5;
				break;
		}
		PrefsUtils.putIntPref(HomeLRActivity.this, "tabIndex", tabIndex);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.title_leftlinear:
				this.finish();
				break;
		}
	}

}
