package com.ellelix.collaboration.quest;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.ProviderDirectoryActivity;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new problem's 整改单位: the supplier list from the server, and the pick filling the form. */
@RunWith(RobolectricTestRunner.class)
public class ProviderPickTest {

    @Test
    public void pickedSupplierFillsTheContactFields() throws Exception {
        AddNewQuestActivity add = NewQuestTest.openNew();
        add.findViewById(R.id.supplierLinear).performClick();
        Intent pick = AppTestSupport.waitForStart();
        assertEquals(ProviderDirectoryActivity.class.getName(), pick.getComponent().getClassName());
        ProviderDirectoryActivity providers = AppTestSupport.start(ProviderDirectoryActivity.class, pick);
        RecyclerView list = (RecyclerView) providers.findViewById(R.id.listRecycler);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(providers.isFinishing());
        assertEquals(200, Shadows.shadowOf(providers).getResultCode());
        Shadows.shadowOf(add).receiveResult(pick, 200, Shadows.shadowOf(providers).getResultIntent());
        assertEquals("华建建筑工程有限公司", ((TextView) add.findViewById(R.id.supplierTv)).getText().toString());
        assertEquals("周强", ((TextView) add.findViewById(R.id.lxrTv)).getText().toString());
    }
}
