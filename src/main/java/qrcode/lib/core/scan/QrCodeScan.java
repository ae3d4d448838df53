package qrcode.lib.core.scan;

import scan.qrcode.core.util.ScanHelper;

/**
 * Name under which some screens take the result of a QR scan; see ScanHelper.
 */
public final class QrCodeScan {
    private QrCodeScan() {
    }

    public interface OnScanListener extends ScanHelper.ScanCallback {
    }
}
