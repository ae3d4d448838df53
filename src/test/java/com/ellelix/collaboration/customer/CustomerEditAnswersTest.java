package com.ellelix.collaboration.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.ModifyActivity;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.fragment.customer.CusInfoFragment;
import com.ellelix.collaboration.fragment.customer.CustomerQuestionFragment;
import com.ellelix.collaboration.weight.SmoothCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** 陈明's customer form (客户 → 陈明 → the detail's 客户 tab → edit) keeps the questionnaire answer saved with it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerEditAnswersTest {

    /** The view of v's tree whose text is title, or null. */
    private static View titled(View v, String title) {
        if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = titled(((ViewGroup) v).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the detail's 客户 tab, then its edit button, and gives the form once its questionnaire has come. */
    private static RecyclerView editForm(CusOppoDetailActivity detail, ModifyActivity[] form) throws Exception {
        AppTestSupport.waitFor(() -> titled(detail.findViewById(R.id.tabLayout), "客户") != null);
        AppTestSupport.tap(titled(detail.findViewById(R.id.tabLayout), "客户"));
        AppTestSupport.waitFor(() -> AppTestSupport.fragment(detail, CusInfoFragment.class) != null);
        AppTestSupport.backend(); // allows Butter Knife clicks again
        AppTestSupport.tap(AppTestSupport.fragment(detail, CusInfoFragment.class).getView().findViewById(R.id.editLinear));
        form[0] = AppTestSupport.start(ModifyActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.waitFor(() -> AppTestSupport.fragment(form[0], CustomerQuestionFragment.class) != null);
        RecyclerView questions = (RecyclerView) AppTestSupport.fragment(form[0], CustomerQuestionFragment.class).getView()
                .findViewById(R.id.container);
        AppTestSupport.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        return questions;
    }

    /** The answer row of 购房目的 (自住 0, 投资 1). */
    private static View purpose(RecyclerView questions, int answer) throws Exception {
        return AppTestSupport.row((RecyclerView) AppTestSupport.row(questions, 0).findViewById(R.id.answerLv), answer);
    }

    @Test
    public void theFormsQuestionnaireAnswerIsKept() throws Exception {
        CustomerFragment tab = AppTestSupport.tab(AppTestSupport.loginToMain(), "客户", CustomerFragment.class);
        ExpandableListView levels = (ExpandableListView) tab.getView().findViewById(R.id.levelElv);
        AppTestSupport.waitFor(() -> levels.getExpandableListAdapter() != null && levels.getExpandableListAdapter().getGroupCount() == 3);
        if (!levels.isGroupExpanded(0)) {
            AppTestSupport.waitFor(() -> levels.getChildCount() > 0);
            levels.performItemClick(AppTestSupport.shown(levels.getChildAt(0)), 0, levels.getItemIdAtPosition(0)); // A级
        }
        AppTestSupport.waitFor(() -> levels.getChildCount() > 1 && levels.getChildAt(1).findViewById(R.id.itemLinear) != null);
        AppTestSupport.tap(levels.getChildAt(1).findViewById(R.id.itemLinear)); // 陈明
        CusOppoDetailActivity detail = AppTestSupport.start(CusOppoDetailActivity.class, AppTestSupport.waitForStart());

        ModifyActivity[] form = new ModifyActivity[1];
        RecyclerView questions = editForm(detail, form);
        AppTestSupport.tap(purpose(questions, 1).findViewById(R.id.valueTv)); // 投资
        AppTestSupport.waitFor(() -> {
            AppTestSupport.backend(); // allows Butter Knife clicks again; the answer sheet may still be on its way
            AppTestSupport.tap(form[0].findViewById(R.id.title_rightlinear));
            return form[0].isFinishing();
        });

        RecyclerView again = editForm(detail, form);
        AppTestSupport.waitFor(() -> ((SmoothCheckBox) purpose(again, 1).findViewById(R.id.answerCheckBox)).isChecked());
        assertTrue(((SmoothCheckBox) purpose(again, 1).findViewById(R.id.answerCheckBox)).isChecked());
    }
}
