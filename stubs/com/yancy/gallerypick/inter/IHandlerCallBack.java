/*
 * A small stand-in for the GalleryPick library (com.yancy.gallerypick), written from this project's callers.
 */
package com.yancy.gallerypick.inter;

import java.util.List;

/** Told of a pick: it starts, succeeds with the picked paths, is cancelled, finishes or fails. */
public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
