/*
 * Opens the customer features screen and its questionnaire subclass for project P001, and checks
 * the feature statistics each one lists. features starts whichever activity type it is given and
 * waits for the feature list's adapter. Both tests log in and store "projectoid" in the prefs
 * before the screen starts. The assertions read CharacterBean items straight from the adapter.
 */
package com.ellelix.collaboration.tools;

import android.content.Intent;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.tools.CustomerCharacterActivity;
import com.ellelix.collaboration.activity.tools.CustomerQuestionActivity;
import com.ellelix.collaboration.bean.CharacterInfoBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The customer features tool (CustomerCharacterActivity hosting CharacterFragment) and its questionnaire scheme. */
@RunWith(RobolectricTestRunner.class)
public class CustomerCharacterTest {

    /**
     * Takes any subclass type because CustomerQuestionActivity is passed here as well; it starts
     * the exact type given.
     */
    private static ListView features(Class<? extends CustomerCharacterActivity> type) throws Exception {
        CustomerCharacterActivity screen = AppTestSupport.start(type, new Intent(RuntimeEnvironment.getApplication(), type));
        ListView list = (ListView) screen.findViewById(R.id.characterLv);
        // The adapter is set only once the screen's data has loaded, so reading counts before this
        // wait could fail.
        AppTestSupport.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void showsTheProjectsCustomersByFeature() throws Exception {
        AppTestSupport.loginToMain();
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectoid", "P001");
        ListView list = features(CustomerCharacterActivity.class);
        assertEquals(3, list.getAdapter().getCount());
        CharacterInfoBean.CharacterBean sex = (CharacterInfoBean.CharacterBean) list.getAdapter().getItem(0);
        assertEquals("性别", sex.getName());
        // The rate is a float percentage, so 50 is compared with a 0.01 tolerance.
        assertEquals(50f, sex.getItems().get(0).getRate(), 0.01f);
    }

    @Test
    public void questionnaireSchemeCountsTheAnswersOfEachQuestion() throws Exception {
        AppTestSupport.loginToMain();
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectoid", "P001");
        ListView list = features(CustomerQuestionActivity.class);
        // 购房目的, 关注因素 (the project's questionnaire), then 意向等级
        assertEquals(3, list.getAdapter().getCount());
        // Index 1 is the questionnaire's own question, which sits between 购房目的 and 意向等级.
        CharacterInfoBean.CharacterBean factors = (CharacterInfoBean.CharacterBean) list.getAdapter().getItem(1);
        assertEquals("关注因素", factors.getName());
        assertEquals("价格", factors.getItems().get(0).getName());
        // Half of the answers to 关注因素 name 价格 as their first item.
        assertEquals(50f, factors.getItems().get(0).getRate(), 0.01f);
    }
}
