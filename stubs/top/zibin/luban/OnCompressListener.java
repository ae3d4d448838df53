/*
 * A small stand-in for the Luban image compression library (top.zibin.luban), written from this project's callers.
 */
package top.zibin.luban;

import java.io.File;

/** Told on the main thread when a compression starts, succeeds with its file, or fails. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
