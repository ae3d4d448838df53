package scan.qrcode.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

/**
 * Scans a QR code through the scanner app installed on the phone (the standard
 * "com.google.zxing.client.android.SCAN" intent) and hands the decoded text to a callback. A
 * headless fragment added to the calling activity receives the scanner's result; a cancelled scan
 * calls nothing. The callback is called only while the fragment is on the activity that called
 * scan: the fragment is retained, so when that activity is made anew while the scanner is open (a
 * rotation), the result comes to the new activity and is dropped, as the callback belongs to the
 * destroyed screen and the new one has handed in none.
 */
public class ScanHelper {
    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final String EXTRA_RESULT = "SCAN_RESULT";
    private static final String FRAGMENT_TAG = "qr_scan_helper";
    private static final int REQUEST_SCAN = 0x5CA;

    public interface ScanCallback {
        void onScanned(String result);
    }

    public static void scan(Context context, ScanCallback callback) {
        Intent intent = new Intent(ACTION_SCAN);
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        if (!(context instanceof FragmentActivity)
                || intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, "未找到可用的扫码应用", Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        fragment.callback = callback;
        fragment.host = context;
        fragment.startActivityForResult(intent, REQUEST_SCAN);
    }

    public static class ResultFragment extends Fragment {
        ScanCallback callback;
        Context host;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_SCAN) {
                return;
            }
            ScanCallback cb = callback;
            callback = null;
            if (resultCode == Activity.RESULT_OK && data != null && cb != null && getActivity() == host) {
                String text = data.getStringExtra(EXTRA_RESULT);
                if (text != null) {
                    cb.onScanned(text);
                }
            }
        }
    }
}
