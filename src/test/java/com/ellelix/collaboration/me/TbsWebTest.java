/*
 * Follows 施工检查 → 在线培训 → a training's reading screen → one of its files in the reader, then ticks
 * the reader's confirm box. The reading screen lists two files. Ticking the first file's box hides
 * that box, but the screen's confirm is still refused and its background stays gray. Only when the
 * second file's box is ticked too does the background turn blue. The reading screen stays alive
 * behind each reader, so its views are checked right after each tick in a reader.
 */
package com.ellelix.collaboration.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.TbsWebActivity;
import com.ellelix.collaboration.washing.activity.OnlineTrainActivity;
import com.ellelix.collaboration.washing.activity.OnlineTrainReadActivity;
import com.ellelix.collaboration.washing.fragment.MobileBuildFragment;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reading a document in the app's reader, with the confirm box that a required reading shows: a training's file
 * (施工检查 → 在线培训 → 阅读), whose box, once ticked, marks the file read on the training's reading screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TbsWebTest {

    @Test
    public void aDocumentIsShownAndTickingTheBoxReportsIt() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        MobileBuildFragment tab = AppTestSupport.tab(main, "施工检查", MobileBuildFragment.class);
        RecyclerView menus = (RecyclerView) tab.getView().findViewById(R.id.menuRecycler);
        // Steps through the menu rows to the first one named 在线培训, wherever it sits.
        int entry = 0;
        while (!"在线培训".equals(((TextView) AppTestSupport.row(menus, entry).findViewById(R.id.nameTv)).getText().toString())) {
            entry++;
        }
        OnlineTrainActivity trainings = AppTestSupport.start(OnlineTrainActivity.class,
                MeTestSupport.open(AppTestSupport.row(menus, entry)));
        RecyclerView questions = (RecyclerView) trainings.findViewById(R.id.recycler);
        // Waits until both trainings are listed before the loop reads the rows by name.
        AppTestSupport.waitFor(() -> questions.getAdapter().getItemCount() == 2);
        int fire = 0;
        while (!"动火作业规范".equals(((TextView) AppTestSupport.row(questions, fire).findViewById(R.id.nameTv)).getText().toString())) {
            fire++;
        }
        // The reading screen opens from the training row's read button, not from the row itself.
        OnlineTrainReadActivity reading = AppTestSupport.start(OnlineTrainReadActivity.class,
                MeTestSupport.open(AppTestSupport.row(questions, fire).findViewById(R.id.readTv)));
        ListView files = (ListView) reading.findViewById(R.id.attachmentLv);
        // Waits until both of the training's files are listed.
        AppTestSupport.waitFor(() -> files.getAdapter().getCount() == 2);

        AppTestSupport.allowAllFilesAccess();
        AppTestSupport.tapRow(files, 0);
        Intent reader = AppTestSupport.waitForStart();
        assertEquals(TbsWebActivity.class.getName(), reader.getComponent().getClassName());
        TbsWebActivity screen = AppTestSupport.start(TbsWebActivity.class, reader);

        // The reader view is the root's first child, and the document's text is a TextView inside
        // its ScrollView; that text must begin with the file's title.
        TbsReaderView document = (TbsReaderView) ((ViewGroup) screen.findViewById(R.id.root)).getChildAt(0);
        TextView text = (TextView) ((ScrollView) document.getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString(), AppTestSupport.shown(text).getText().toString().startsWith("动火作业规范"));

        CheckBox box = (CheckBox) screen.findViewById(R.id.checkbox);
        assertEquals(" 我已阅读完毕,选中可以继续阅读和确认学习.", box.getText().toString());
        // Ticking the box hides it.
        AppTestSupport.tap(box);
        assertEquals(View.GONE, box.getVisibility());
        // one of the two files ticked: the reading screen still refuses its confirm
        AppTestSupport.tap(reading.findViewById(R.id.sureLearnTv));
        assertEquals("请核实确认已经勾选所有资料的阅读确认说明!", AppTestSupport.toastText());
        assertFalse(reading.isFinishing());

        // With one of the two files ticked, the confirm's background is still the gray shape.
        View confirm = reading.findViewById(R.id.sureLearnTv);
        assertEquals(R.drawable.shape_map_gray, shadowOf(confirm.getBackground()).getCreatedFromResId());

        // the other file's box ticked too, the reading screen's confirm turns blue: it will be accepted
        AppTestSupport.tapRow(files, 1);
        // Opens the second file in a new reader and ticks its box; the confirm view held from
        // before then shows the blue shape.
        TbsWebActivity second = AppTestSupport.start(TbsWebActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.tap(second.findViewById(R.id.checkbox));
        assertEquals(R.drawable.shape_map_blue, shadowOf(confirm.getBackground()).getCreatedFromResId());
    }
}
