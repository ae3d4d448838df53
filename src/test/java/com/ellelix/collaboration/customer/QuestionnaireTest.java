package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.QuestNaireActivity;
import com.ellelix.collaboration.bean.QuestionNaireListBean;
import com.ellelix.collaboration.fragment.customer.CustomerQuestionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The questionnaire of an opportunity: the server's questions, and a required one left unanswered. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    @Test
    public void requiredQuestionMustBeAnswered() throws Exception {
        AppTestSupport.loginToMain();
        QuestionNaireListBean.ResultBean naire = new QuestionNaireListBean.ResultBean();
        naire.setQuestOid("QN001");
        naire.setQuestName("购房意向问卷");
        // as the detail's questionnaire tab starts it for a row
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestNaireActivity.class);
        intent.putExtra("questionNaire", naire);
        intent.putExtra("saleOpporunity", "SO001");
        QuestNaireActivity screen = AppTestSupport.start(QuestNaireActivity.class, intent);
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
