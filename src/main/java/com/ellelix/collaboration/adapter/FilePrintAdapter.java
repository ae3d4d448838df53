/*
 * Feeds an existing file at a fixed path to the Android print framework as-is. onLayout reports a
 * document-type layout without a page count, and onWrite then copies the file's bytes into the
 * descriptor the framework supplies. The file is opened only at write time, so it must still exist
 * when the print job writes.
 */
package com.ellelix.collaboration.adapter;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePrintAdapter extends PrintDocumentAdapter {
    private String path;

    public FilePrintAdapter(String path) {
        this.path = path;
    }

    @Override
    public void onLayout(PrintAttributes oldPrintAttributes, PrintAttributes newPrintAttributes,
                         CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle) {
        // A cancelled layout must be reported through onLayoutCancelled, with no layout result
        // sent.
        if (cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
            return;
        }
        PrintDocumentInfo pdi = new PrintDocumentInfo
                .Builder("name").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
        // Passing true reports the layout as changed on every call, even when the attributes are
        // the same as before.
        layoutResultCallback.onLayoutFinished(pdi, true);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor parcelFileDescriptor,
                        CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file, which ends the copy; each chunk is at most 1024
            // bytes.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // The whole file is copied whatever pageRanges asked for, so all pages are reported as
            // written.
            writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
            writeResultCallback.onWriteFailed(fnfe.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            writeResultCallback.onWriteFailed(e.getMessage());
        } finally {
            // Each stream closes in its own try, so a failing close of the output still lets the
            // input close.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }

        }
    }
}
