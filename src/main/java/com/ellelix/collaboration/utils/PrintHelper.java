package com.ellelix.collaboration.utils;

import android.content.Context;
import android.print.PrintManager;

import com.ellelix.collaboration.adapter.FilePrintAdapter;

/**
 * Sends a file to the system print dialog as the job 打印文件. Null attributes leave paper size and
 * other settings to the user.
 */
public class PrintHelper {
    /**
     * 打印文件
     */
    public static void printFile(Context context, String path) {
        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);

        // Start a print job, passing in a PrintDocumentAdapter implementation
        // to handle the generation of a print document
        printManager.print("打印文件",
                new FilePrintAdapter(path), null);
    }
}
