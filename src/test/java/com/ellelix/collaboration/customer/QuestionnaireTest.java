package com.ellelix.collaboration.customer;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.QuestNaireActivity;
import com.ellelix.collaboration.fragment.customer.CustomerQuestionFragment;
import com.ellelix.collaboration.fragment.customer.QuestionnaireFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The questionnaire of an opportunity: the server's questions, and a required one left unanswered. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    @Test
    public void requiredQuestionMustBeAnswered() throws Exception {
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(0);
        QuestionnaireFragment tab = CustomerTabTest.detailTab(detail, "问卷", QuestionnaireFragment.class);
        ListView naires = (ListView) tab.getView().findViewById(R.id.questLv);
        AppTestSupport.waitFor(() -> naires.getAdapter() != null && naires.getAdapter().getCount() == 1);
        naires.performItemClick(null, 0, 0);
        QuestNaireActivity screen = AppTestSupport.start(QuestNaireActivity.class, AppTestSupport.waitForStart());
        RecyclerView questions = (RecyclerView) screen.findViewById(R.id.container);
        AppTestSupport.waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getItemCount() == 2);
        questions.measure(0, 0);
        questions.layout(0, 0, 480, 1600);
        CustomerQuestionFragment fragment = (CustomerQuestionFragment)
                screen.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        ShadowToast.reset();
        // null until the answer sheet has come from the server; then refused for the unanswered question
        AppTestSupport.waitFor(() -> fragment.buildSubmitJson() == null && AppTestSupport.toastText() != null);
        assertEquals("购房目的 为必填不可空,请核实!", AppTestSupport.toastText());
        ShadowToast.reset();
        screen.findViewById(R.id.title_rightlinear).performClick();
        assertEquals("购房目的 为必填不可空,请核实!", AppTestSupport.toastText());
        assertFalse(screen.isFinishing());
    }
}
