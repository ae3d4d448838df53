/*
 * A small stand-in for the Tencent TBS SDK (com.tencent.smtt.sdk), a plain stand-in on Android's own WebView and viewers, written from this project's callers.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Shows a document inside the app: text files as text, images as an image, PDF files page by
 * page. preOpen says whether a file type can be shown; openFile throws for the others (and for
 * files it cannot read), so the caller can hand them to another app.
 */
public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final List<String> TEXT = Arrays.asList("txt", "log", "csv", "json", "xml");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final String PDF = "pdf";

    private final ReaderCallback callback;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    /** Whether files of this extension can be shown. */
    public boolean preOpen(String fileExt, boolean download) {
        String ext = fileExt == null ? "" : fileExt.toLowerCase(Locale.US);
        return TEXT.contains(ext) || IMAGE.contains(ext) || PDF.equals(ext);
    }

    /** Shows the file at the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        String path = bundle == null ? null : bundle.getString("filePath");
        if (path == null) {
            throw new IllegalArgumentException("filePath is missing");
        }
        File file = new File(path);
        String name = file.getName();
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
        if (!file.canRead() || !preOpen(ext, false)) {
            throw new IllegalStateException("cannot show " + path);
        }
        removeAllViews();
        try {
            if (TEXT.contains(ext)) {
                showText(file);
            } else if (IMAGE.contains(ext)) {
                showImage(file);
            } else {
                showPdf(file);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot show " + path, e);
        }
    }

    private void showText(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } finally {
            in.close();
        }
        TextView tv = new TextView(getContext());
        tv.setText(new String(data, "UTF-8"));
        tv.setTextColor(Color.BLACK);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(tv);
        addView(scroll);
    }

    private void showImage(File file) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("cannot decode " + file);
        }
        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bitmap);
        addView(iv);
    }

    private void showPdf(File file) throws IOException {
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        renderer = new PdfRenderer(descriptor);
        LinearLayout pages = new LinearLayout(getContext());
        pages.setOrientation(LinearLayout.VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < renderer.getPageCount(); i++) {
            PdfRenderer.Page page = renderer.openPage(i);
            int height = Math.max(1, page.getHeight() * width / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ImageView iv = new ImageView(getContext());
            iv.setAdjustViewBounds(true);
            iv.setImageBitmap(bitmap);
            pages.addView(iv);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(pages);
        addView(scroll);
    }

    /** Closes the document. */
    public void onStop() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException e) {
            // already closed
        }
        renderer = null;
        descriptor = null;
        removeAllViews();
    }
}
