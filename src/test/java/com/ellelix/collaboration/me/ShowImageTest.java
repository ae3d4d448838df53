package com.ellelix.collaboration.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.ShowImageActivity;
import com.ellelix.collaboration.activity.user.WorkLogActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.xutils.common.util.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Images: a picture added to a work log is uploaded with the log and, opened full screen from the saved log, is
 * fetched and kept on the device. Nothing in the app opens a new log's form or the log calendar (README): the test
 * starts them plainly.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowImageTest {

    @Test
    public void aLogsUploadedPictureIsShownFullScreenAndSaved() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        AppTestSupport.allowAllFilesAccess();
        File png = new File(main.getCacheDir(), "site.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        WorkLogActivity log = AppTestSupport.start(WorkLogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkLogActivity.class));
        AppTestSupport.waitFor(((CheckBox) log.findViewById(R.id.shareWeChatGroupBox))::isChecked);
        // the picture grid's add tile opens the phone's picker, which answers with the picked picture
        RecyclerView pictures = (RecyclerView) log.findViewById(R.id.imageRecycler);
        AppTestSupport.app().grantPermissions(Manifest.permission.CAMERA);
        MeTestSupport.touch(AppTestSupport.row(pictures, pictures.getAdapter().getItemCount() - 1));
        ShadowActivity.IntentForResult pick = MeTestSupport.startedForResult(log, Intent.ACTION_GET_CONTENT);
        shadowOf(log).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppTestSupport.waitFor(() -> pictures.getAdapter().getItemCount() == 2);
        ((EditText) log.findViewById(R.id.contentEt)).setText("现场照片");
        AppTestSupport.tap(log.findViewById(R.id.submitTv));
        // the upload polls its status from delayed messages, so the app's clock runs while waiting
        MeTestSupport.waitWithClock(log::isFinishing);

        WorkLogActivity saved = MeTestSupport.todaysLog();
        RecyclerView shown = (RecyclerView) saved.findViewById(R.id.imageRecycler);
        AppTestSupport.waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1);
        MeTestSupport.touch(AppTestSupport.row(shown, 0));
        Intent full = AppTestSupport.waitForStart();
        assertEquals(ShowImageActivity.class.getName(), full.getComponent().getClassName());
        RecyclerImageBean stored = (RecyclerImageBean) ((List<?>) full.getSerializableExtra("data")).get(0);
        // stored under the upload's key with the picture's extension
        assertTrue(stored.getImgFullName(), stored.getImgFullName().matches("attachment/upload/[^/]+\\.png"));
        ShowImageActivity show = AppTestSupport.start(ShowImageActivity.class, full);
        assertEquals("1/1", ((TextView) AppTestSupport.shown(show.findViewById(R.id.count))).getText().toString());

        File kept = new File(BaseApplication.filepath, MD5.md5("http://" + PrefsUtils.getBaseUrl(main) + "/" + stored.getImgFullName()));
        AppTestSupport.waitFor(kept::exists);
        AppTestSupport.waitFor(() -> kept.length() == png.length());
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(kept.toPath()));
        AppTestSupport.tap(show.findViewById(R.id.leftlinear));
        assertTrue(show.isFinishing());
    }
}
