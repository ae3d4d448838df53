package com.ellelix.collaboration.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.ShowImageActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.common.util.MD5;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Images: an uploaded picture opened full screen from an image list is fetched and kept on the device. */
@RunWith(RobolectricTestRunner.class)
public class ShowImageTest {

    @Test
    public void anUploadedImageIsShownFullScreenAndSaved() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        AppTestSupport.allowAllFilesAccess();

        File png = new File(main.getCacheDir(), "site.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> keys = new ArrayList<>();
        ApiRequests.uploadImage(png.getPath(), main, keys::addAll);
        // The upload polls its status from delayed messages, so the app's clock runs while waiting.
        for (int i = 0; i < 80 && keys.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }

        // A stored picture as the image lists hold it: its server path and its name.
        RecyclerImageBean stored = new RecyclerImageBean();
        stored.setImgName("site.png");
        stored.setImgFullName("attachment/upload/" + keys.get(0) + ".png");
        ViewUtils.openImageGallery(main, Arrays.asList(stored), 0);
        ShowImageActivity show = AppTestSupport.start(ShowImageActivity.class, AppTestSupport.waitForStart());
        assertEquals("1/1", ((TextView) show.findViewById(R.id.count)).getText().toString());

        File saved = new File(BaseApplication.filepath, MD5.md5("http://" + PrefsUtils.getBaseUrl(main) + "/" + stored.getImgFullName()));
        AppTestSupport.waitFor(saved::exists);
        AppTestSupport.waitFor(() -> saved.length() == png.length());
        assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(saved.toPath()));
    }
}
