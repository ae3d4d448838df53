package qrcode.scan.core.handler;

import scan.qrcode.core.util.ScanHelper;

/**
 * Name under which some screens take the result of a QR scan; see ScanHelper.
 */
public final class ScanHandler {
    private ScanHandler() {
    }

    public interface ResultCallback extends ScanHelper.ScanCallback {
        void onResult(String text);

        @Override
        default void onScanned(String result) {
            onResult(result);
        }
    }
}
