/*
 * Robolectric tests of the attachment page a form screen hosts. AttaFragment is added to a bare
 * FragmentActivity for the line class "Attachment", parent PT001 and a line count of 10. The first
 * test waits for the single attachment, taps it, and checks that FileViewActivity loads the
 * server's preview URL. It then fetches that page over the network and, after the download button,
 * reads the saved file. The second test recreates the host and checks that the list loads again.
 * fetch does the blocking network read off the main thread and hands the text back through
 * CompletableFuture.get.
 */
package com.ellelix.collaboration.me;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.FileViewActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.fragment.AttaFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Files: a form's attachment list opens the preview, which shows the server's page and downloads the file. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentFilesTest {

    private static String fetch(String url) throws Exception {
        // Off the main thread, as a WebView would load it.
        return CompletableFuture.supplyAsync(() -> {
            // The stream is closed by try-with-resources even when the read fails.
            try (InputStream in = new URL(url).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                // read returns -1 at end of stream, which ends the loop; a 0 cannot occur with a
                // non-empty buffer.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                // Bytes are decoded only after all have been gathered, so a multi-byte UTF-8
                // character split across two 4096-byte reads still decodes correctly.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                // The checked exception is wrapped so that the lambda compiles; get() rethrows it
                // wrapped again in an ExecutionException.
                throw new IllegalStateException(e);
            }
        }).get();
    }

    @Test
    public void anAttachmentIsPreviewedAndDownloaded() throws Exception {
        AppTestSupport.loginToMain(); // the login stores the server's api version (30: preview in the app)
        // setup() drives the host through create, start and resume, so commitNow can attach the
        // fragment at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As the form screens build their attachment page: the line's class, the parent, the line count.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new AttaFragment("Attachment", "PT001", 10)).commitNow();
        RecyclerView list = (RecyclerView) host.findViewById(R.id.attaRecycler);
        // Exactly one attachment is expected for PT001; the list fills asynchronously.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        AppTestSupport.tap(AppTestSupport.row(list, 0));

        Intent open = AppTestSupport.waitForStart();
        assertEquals(FileViewActivity.class.getName(), open.getComponent().getClassName());
        FileViewActivity preview = AppTestSupport.start(FileViewActivity.class, open);
        // The shadow WebView only records the last URL it was given; nothing is loaded in the
        // test.
        String url = shadowOf((WebView) preview.findViewById(R.id.webView)).getLastLoadedUrl();
        // The path query is URL-encoded, with each slash written as %2F, and the suffix equals the
        // file's extension.
        assertTrue(url, url.contains("/cv/filePreview?path=attachment%2Fseed%2Fplan.txt&suffix=txt"));
        assertTrue(fetch(url).contains("主体结构封顶计划"));

        // Storage access is granted first, so the download can write into
        // BaseApplication.filepath.
        AppTestSupport.allowAllFilesAccess();
        AppTestSupport.tap(preview.findViewById(R.id.title_rightlinear));
        // After saving the file, the app asks the system to view it through ACTION_VIEW.
        Intent view = AppTestSupport.waitForStart();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        File saved = new File(BaseApplication.filepath, "plan.txt");
        // The whole saved file is compared, so a truncated or wrongly encoded download fails here.
        assertEquals("主体结构封顶计划：4月30日前完成。", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void theAttachmentListLoadsAgainWhenTheScreenIsMadeAnew() throws Exception {
        AppTestSupport.loginToMain();
        // The controller is kept, not only the activity, so the host can be recreated below.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new AttaFragment("Attachment", "PT001", 10)).commitNow();
        // as on a rotation: the system makes the screen and its page anew
        host.recreate();
        // After recreate, get() returns the new activity, so the list is looked up again in the
        // new view tree.
        RecyclerView list = (RecyclerView) host.get().findViewById(R.id.attaRecycler);
        // The list fills again, so the restored fragment requests its attachments again after
        // being rebuilt.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }
}
