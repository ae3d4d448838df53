/*
 * A Robolectric test of attaching a phone document to a new work log. It writes a document onto
 * the device and logs in, then starts WorkLogActivity directly. Through the attachment menu it
 * reaches FileActivity, checks the only listed document and confirms, then asserts that the log's
 * attachment list holds it.
 */
package com.ellelix.collaboration.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.FileActivity;
import com.ellelix.collaboration.activity.user.WorkLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** Picking a phone document for a work log: the pick menu, the document list and its confirm. */
@RunWith(RobolectricTestRunner.class)
public class FilePickTest {

    @Test
    public void aCheckedDocumentIsAttachedToTheLog() throws Exception {
        // The document has to exist before the picker lists the phone's files.
        File doc = MeTestSupport.phoneDocument("周报.docx", "周报");
        AppTestSupport.loginToMain();
        // Intents recorded during login are dropped, so the later waitForStart returns the
        // picker's intent.
        AppTestSupport.app().clearNextStartedActivities();
        // Nothing in the app opens a new log's form (README): the test starts it plainly.
        WorkLogActivity log = AppTestSupport.start(WorkLogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkLogActivity.class));
        // The test waits until the form has checked this box before going on.
        AppTestSupport.waitFor(((CheckBox) log.findViewById(R.id.shareWeChatGroupBox))::isChecked);

        AppTestSupport.tap(log.findViewById(R.id.attachmentTv));
        // Row 1 of the menu dialog is the entry that opens FileActivity, as the next assertion
        // checks.
        AppTestSupport.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list), 1);
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(FileActivity.class.getName(), intent.getComponent().getClassName());

        FileActivity files = AppTestSupport.start(FileActivity.class, intent);
        RecyclerView list = (RecyclerView) files.findViewById(R.id.fileRv);
        // Only the one written document is expected in the list.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        AppTestSupport.tap(AppTestSupport.row(list, 0).findViewById(R.id.checkbox));
        AppTestSupport.tap(files.findViewById(R.id.title_rightlinear));

        ListView attachments = (ListView) log.findViewById(R.id.attachmentLv);
        // The test delivers no result itself, yet the log already lists one attachment after the
        // confirm.
        assertEquals(1, attachments.getAdapter().getCount());
        // The picker closes itself after the confirm.
        assertEquals(true, files.isFinishing());
    }
}
