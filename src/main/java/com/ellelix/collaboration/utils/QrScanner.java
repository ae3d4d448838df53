package com.ellelix.collaboration.utils;

import android.content.Context;

import scan.qrcode.core.util.ScanHelper;

/**
 * Starts a QR scan from any screen; the decoded text goes to the callback.
 */
public class QrScanner {
    public static void scanQrCode(Context context, ScanHelper.ScanCallback callback) {
        ScanHelper.scan(context, callback);
    }
}
