/*
 * Tests the beacon-driven toilet review. After login, the toilet tab's fourth menu entry starts
 * ReviewActivity. Delivered beacons are matched to a registered toilet, which is confirmed in a
 * dialog. A score and a camera photo are then both required before the review submits. setUp
 * grants location, storage and camera permissions and reports an enabled Bluetooth LE adapter.
 * beacon builds beacons that differ only by Bluetooth address, and the two tests differ in the
 * size of the photo taken.
 */
package com.ellelix.collaboration.airport;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.washing.fragment.ToileManagerFragment;
import com.zalvafen.airport.inspect.ReviewActivity;
import com.zalvafen.airport.inspect.dialog.ToiletDialog;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Toilet inspection by beacons: the toilet the beacon names, its rating with a photo, submitted. */
@RunWith(RobolectricTestRunner.class)
public class ToiletReviewTest {

    @Before
    public void setUp() {
        // The backend helper is set up before each test, ahead of the permissions and Bluetooth
        // state below.
        AppTestSupport.backend();
        Application app = RuntimeEnvironment.getApplication();
        // The screen's scanning and photo steps need these permissions granted before it starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Reporting the Bluetooth LE feature and an enabled adapter lets the screen go on to scan
        // for beacons.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.waitFor(() -> true);
    }

    /** The screen as the toilet tab's inspection entry (巡检评价) starts it, with the logged-in inspector. */
    private static ReviewActivity openReview() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ToileManagerFragment tab = AppTestSupport.tab(main, "智慧卫生间", ToileManagerFragment.class);
        // Row index 3 is the fourth entry; the name check fails at once if another entry sits
        // there.
        View row = AppTestSupport.row((RecyclerView) tab.getView().findViewById(R.id.menuRecycler), 3);
        assertEquals("巡检评价", AirportTestSupport.text(row, R.id.nameTv));
        AppTestSupport.tap(row);
        Intent review = AppTestSupport.waitForStart();
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        // The intent carries the logged-in account and display name as the inspector.
        assertEquals("admin", review.getStringExtra("inspector_account"));
        assertEquals("系统管理员", review.getStringExtra("inspector_username"));
        return AppTestSupport.start(ReviewActivity.class, review);
    }

    private static Beacon beacon(String mac) {
        // Every beacon shares these three identifiers, signal strength and transmit power. Only
        // the Bluetooth address tells them apart, so the address decides which toilet is found.
        return new Beacon.Builder().setId1("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0").setId2("1").setId3("2")
                .setBluetoothAddress(mac).setRssi(-60).setTxPower(-59).build();
    }

    private static ToiletDialog shownToiletDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may be of another kind or already dismissed; either case gives null.
        return d instanceof ToiletDialog && d.isShowing() ? (ToiletDialog) d : null;
    }

    @Test
    public void theBeaconsToiletIsRatedWithAPhotoAndSubmitted() throws Exception {
        ReviewActivity review = openReview();
        // a beacon that is not registered is passed over
        for (int i = 0; i < 20; i++) {
            BeaconManager.deliverBeacons(Collections.singletonList(beacon("AA:BB:CC:00:00:99")));
            AppTestSupport.waitFor(() -> true);
        }
        assertEquals(null, shownToiletDialog());

        Beacon toilet = beacon("AA:BB:CC:00:00:01");
        // Delivering inside the condition repeats the beacon on every poll until the dialog shows.
        AppTestSupport.waitFor(() -> {
            BeaconManager.deliverBeacons(Collections.singletonList(toilet));
            return shownToiletDialog() != null;
        });
        ToiletDialog dialog = shownToiletDialog();
        // Address 01 resolves to toilet T001, a men's toilet.
        assertEquals("卫生间编号:T001", ((TextView) dialog.findViewById(R.id.tv_toilet_id)).getText().toString());
        assertEquals("卫生间类型:男", ((TextView) dialog.findViewById(R.id.tv_toilet_type)).getText().toString());
        // Confirming takes this toilet for the review.
        AppTestSupport.tap(dialog.findViewById(R.id.btn_toilet_confirm));

        // no score yet
        AppTestSupport.tap(review.findViewById(R.id.btn_review_submit));
        // The score is checked before the photo, so with neither set the score message comes
        // first.
        assertEquals("请给卫生间打分", AppTestSupport.toastText());
        // The first option of the first score group is enough to pass the score check.
        AppTestSupport.tap(((RadioGroup) review.findViewById(R.id.group_review_score_1)).getChildAt(0));
        // no photo yet
        AppTestSupport.tap(review.findViewById(R.id.btn_review_submit));
        assertEquals("请上传1～3张卫生间图片", AppTestSupport.toastText());

        // the camera takes a photo
        RecyclerView pictures = (RecyclerView) review.findViewById(R.id.recycler_review_picture);
        // Row 0 of the picture list holds the add button.
        AppTestSupport.tap(AppTestSupport.row(pictures, 0).findViewById(R.id.layout_item_root_add));
        ShadowActivity shadow = shadowOf(review);
        // The add button starts the camera for a result, and EXTRA_OUTPUT names the file the photo
        // must be written to.
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file is written before the result arrives, so the screen finds a photo there when it
        // handles RESULT_OK.
        writePhoto(new File(output.getPath()));
        // No camera app answers here, so the test delivers RESULT_OK itself with an empty intent;
        // the photo is already at EXTRA_OUTPUT.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // The list grows from one row to two once the photo is taken in.
        AppTestSupport.waitFor(() -> pictures.getAdapter().getItemCount() == 2);

        AppTestSupport.tap(review.findViewById(R.id.btn_review_submit));
        AppTestSupport.waitFor(() -> "评价提交完成".equals(AppTestSupport.toastText()));
        // A successful submit closes the screen.
        assertTrue(review.isFinishing());
    }

    @Test
    public void aSmallPhotoIsSubmittedAsTaken() throws Exception {
        ReviewActivity review = openReview();
        Beacon toilet = beacon("AA:BB:CC:00:00:01");
        // Delivering inside the condition repeats the beacon until the toilet dialog shows.
        AppTestSupport.waitFor(() -> {
            BeaconManager.deliverBeacons(Collections.singletonList(toilet));
            return shownToiletDialog() != null;
        });
        // The toilet is confirmed and a score picked, so only the photo decides this submit.
        AppTestSupport.tap(shownToiletDialog().findViewById(R.id.btn_toilet_confirm));
        AppTestSupport.tap(((RadioGroup) review.findViewById(R.id.group_review_score_1)).getChildAt(0));

        // the camera takes a photo below the compressor's 100 KB threshold, which it hands on as it is
        RecyclerView pictures = (RecyclerView) review.findViewById(R.id.recycler_review_picture);
        AppTestSupport.tap(AppTestSupport.row(pictures, 0).findViewById(R.id.layout_item_root_add));
        ShadowActivity.IntentForResult capture = shadowOf(review).getNextStartedActivityForResult();
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The parent folder may not exist yet, so it is made before writing.
        photo.getParentFile().mkdirs();
        // A blank 200 by 200 image compresses to a small JPEG. The assert checks it lands under
        // 100 × 1024 = 102,400 bytes.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        assertTrue(photo.length() < 100 * 1024);
        shadowOf(review).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        AppTestSupport.waitFor(() -> pictures.getAdapter().getItemCount() == 2);

        AppTestSupport.tap(review.findViewById(R.id.btn_review_submit));
        // The submit completes with the photo as written.
        AppTestSupport.waitFor(() -> "评价提交完成".equals(AppTestSupport.toastText()));
    }

    /** A camera-sized JPEG (larger than the compressor's 100 KB threshold). */
    private static void writePhoto(File file) throws Exception {
        // The camera output folder may not exist yet.
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(900, 900, BufferedImage.TYPE_INT_RGB);
        // Random colours keep the JPEG from compressing well, and the fixed seed 7 gives the same
        // file on every run.
        Random random = new Random(7);
        for (int x = 0; x < 900; x++) {
            for (int y = 0; y < 900; y++) {
                // 900 by 900 is 810,000 pixels, each given a colour from 0 to 0xFFFFFE.
                image.setRGB(x, y, random.nextInt(0xFFFFFF));
            }
        }
        ImageIO.write(image, "jpg", file);
        // Fails at once if the image ever compresses to 102,400 bytes or less, which would no
        // longer exercise the large-photo path.
        assertTrue(file.length() > 100 * 1024);
    }
}
