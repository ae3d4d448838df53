package com.ellelix.collaboration.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.ModifyActivity;
import com.ellelix.collaboration.fragment.customer.CustomerQuestionFragment;
import com.ellelix.collaboration.weight.SmoothCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** 陈明's customer form (客户 → 陈明 → the detail's 客户 tab → edit) keeps the questionnaire answer saved with it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerEditAnswersTest {

    /** The form's questionnaire once it has come. */
    private static RecyclerView questions(ModifyActivity form) throws Exception {
        AppTestSupport.waitFor(() -> AppTestSupport.fragment(form, CustomerQuestionFragment.class) != null);
        RecyclerView questions = (RecyclerView) AppTestSupport.fragment(form, CustomerQuestionFragment.class).getView()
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
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(0);
        ModifyActivity form = ModifyCustomerTest.openEdit(detail);
        AppTestSupport.tap(purpose(questions(form), 1).findViewById(R.id.valueTv)); // 投资
        AppTestSupport.waitFor(() -> {
            AppTestSupport.backend(); // allows Butter Knife clicks again; the answer sheet may still be on its way
            AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
            return form.isFinishing();
        });

        // the customer opened again (the detail keeps what it loaded): the form shows the stored answer
        RecyclerView again = questions(ModifyCustomerTest.openEdit(CustomerTabTest.openDetail(0)));
        AppTestSupport.waitFor(() -> ((SmoothCheckBox) purpose(again, 1).findViewById(R.id.answerCheckBox)).isChecked());
        assertTrue(((SmoothCheckBox) purpose(again, 1).findViewById(R.id.answerCheckBox)).isChecked());
    }
}
