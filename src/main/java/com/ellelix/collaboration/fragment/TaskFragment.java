/*
 * Shows a title bar with the title passed in the fragment arguments and hosts a JobFragment for
 * that title in its container. initViews uses the title, so createContentView must have run before
 * it.
 */
package com.ellelix.collaboration.fragment;

import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.fragment.user.JobFragment;

public class TaskFragment extends Base2Fragment {
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.fragmentContainer)
    FrameLayout fragmentContainer;
    private String title;
    private FragmentManager fm;

    @Override
    protected void initViews(View rootView) {
        titleLeftlinear.setVisibility(View.GONE);
        titleText.setText(title);
        // The child manager ties JobFragment's lifetime to this fragment, and replace swaps out
        // whatever already sits in fragmentContainer.
        fm = getChildFragmentManager();
        JobFragment jobFragment = new JobFragment(title);
        fm.beginTransaction().replace(R.id.fragmentContainer,jobFragment).commit();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Read here, before initViews, which puts it in the title bar and hands it to JobFragment;
        // the layout is inflated without a parent.
        title = getArguments().getString("title");
        return inflater.inflate(R.layout.fragment_task,null);
    }

    @Override
    public void onLoadData() {

    }
}
