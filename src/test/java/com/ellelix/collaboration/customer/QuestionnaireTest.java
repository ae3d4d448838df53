package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.ModifyActivity;
import com.ellelix.collaboration.activity.customer.QuestNaireActivity;
import com.ellelix.collaboration.bean.QuestionNaireListBean;
import com.ellelix.collaboration.fragment.customer.CustomerQuestionFragment;
import com.ellelix.collaboration.fragment.customer.QuestionnaireFragment;
import com.ellelix.collaboration.fragment.customer.SaleOppoInfoFragment;
import com.ellelix.collaboration.weight.SmoothCheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The questionnaire of an opportunity: the server's questions, a required one left unanswered, and answers saved. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    /** The detail's 问卷 tab once its questionnaire has come. */
    private static ListView naires(CusOppoDetailActivity detail) throws Exception {
        QuestionnaireFragment tab = CustomerTabTest.detailTab(detail, "问卷", QuestionnaireFragment.class);
        ListView naires = (ListView) tab.getView().findViewById(R.id.questLv);
        AppTestSupport.waitFor(() -> naires.getAdapter() != null && naires.getAdapter().getCount() == 1);
        return naires;
    }

    /** The questionnaire screen as the 问卷 tab's row opens it. */
    private static QuestNaireActivity openNaire(CusOppoDetailActivity detail) throws Exception {
        AppTestSupport.tapRow(naires(detail), 0);
        return AppTestSupport.start(QuestNaireActivity.class, AppTestSupport.waitForStart());
    }

    /** The question list of a questionnaire fragment, once its two questions have come. */
    private static RecyclerView questions(View fragment) throws Exception {
        RecyclerView questions = (RecyclerView) fragment.findViewById(R.id.container);
        AppTestSupport.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        return questions;
    }

    /** The answer rows of question q. */
    private static RecyclerView answers(RecyclerView questions, int q) throws Exception {
        return (RecyclerView) AppTestSupport.row(questions, q).findViewById(R.id.answerLv);
    }

    /** The texts of question q's ticked answers. */
    private static List<String> ticked(RecyclerView questions, int q) throws Exception {
        RecyclerView answers = answers(questions, q);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < answers.getAdapter().getItemCount(); i++) {
            View row = AppTestSupport.row(answers, i);
            if (((SmoothCheckBox) row.findViewById(R.id.answerCheckBox)).isChecked()) {
                out.add(((TextView) row.findViewById(R.id.valueTv)).getText().toString());
            }
        }
        return out;
    }

    @Test
    public void requiredQuestionMustBeAnswered() throws Exception {
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(0);
        QuestNaireActivity screen = openNaire(detail);
        CustomerQuestionFragment fragment = (CustomerQuestionFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        RecyclerView questions = questions(screen.findViewById(R.id.fragmentContainer));
        AppTestSupport.row(questions, 1);
        ShadowToast.reset();
        // null until the answer sheet has come from the server; then refused for the unanswered question
        AppTestSupport.waitFor(() -> fragment.buildSubmitJson() == null && AppTestSupport.toastText() != null);
        assertEquals("购房目的 为必填不可空,请核实!", AppTestSupport.toastText());
        ShadowToast.reset();
        AppTestSupport.tap(screen.findViewById(R.id.title_rightlinear));
        assertEquals("购房目的 为必填不可空,请核实!", AppTestSupport.toastText());
        assertFalse(screen.isFinishing());
    }

    /** 陈明's need form (需求 → edit) carries the questionnaire: its answer, saved with the form, marks the questionnaire written. */
    @Test
    public void needFormSavesTheQuestionnaireAnswers() throws Exception {
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(0);
        SaleOppoInfoFragment need = CustomerTabTest.detailTab(detail, "需求", SaleOppoInfoFragment.class);
        AppTestSupport.waitFor(() -> {
            AppTestSupport.tap(need.getView().findViewById(R.id.editLinear));
            return AppTestSupport.app().peekNextStartedActivity() != null;
        });
        ModifyActivity form = AppTestSupport.start(ModifyActivity.class, AppTestSupport.app().getNextStartedActivity());
        AppTestSupport.waitFor(() -> AppTestSupport.fragment(form, CustomerQuestionFragment.class) != null);
        RecyclerView questions = questions(AppTestSupport.fragment(form, CustomerQuestionFragment.class).getView());
        AppTestSupport.tap(AppTestSupport.row(answers(questions, 0), 0).findViewById(R.id.valueTv)); // 自住
        AppTestSupport.waitFor(() -> {
            AppTestSupport.tap(form.findViewById(R.id.title_rightlinear)); // the answer sheet may still be on its way
            return form.isFinishing();
        });
        assertTrue(((QuestionNaireListBean.ResultBean) naires(detail).getAdapter().getItem(0)).isIsWrite());
    }

    /** 刘洋 answered 自住 and 价格, 交通; answering 投资 again keeps one answer to the single-choice question. */
    @Test
    public void answeringAgainReplacesTheAnswers() throws Exception {
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(1);
        QuestNaireActivity screen = openNaire(detail);
        RecyclerView questions = questions(screen.findViewById(R.id.fragmentContainer));
        AppTestSupport.waitFor(() -> ticked(questions, 0).equals(Arrays.asList("自住")));
        AppTestSupport.tap(AppTestSupport.row(answers(questions, 0), 1).findViewById(R.id.valueTv)); // 投资
        AppTestSupport.waitFor(() -> {
            AppTestSupport.tap(screen.findViewById(R.id.title_rightlinear)); // the answer sheet may still be on its way
            return screen.isFinishing();
        });

        RecyclerView again = questions(openNaire(detail).findViewById(R.id.fragmentContainer));
        AppTestSupport.waitFor(() -> ticked(again, 1).size() > 0);
        assertEquals(Arrays.asList("投资"), ticked(again, 0));
        assertEquals(Arrays.asList("价格", "交通"), ticked(again, 1));
    }
}
