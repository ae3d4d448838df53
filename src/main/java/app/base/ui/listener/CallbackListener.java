package app.base.ui.listener;

import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

/**
 * Receives the files picked in the gallery (GalleryPick calls onSuccess) or in the phone's file list
 * (FileActivity calls onSuccess too). Subclasses override onResult, which gets the chosen paths;
 * the other gallery events do nothing unless overridden.
 */
public abstract class CallbackListener implements IHandlerCallBack {

    public void onResult(List<String> paths) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(List<String> photoList) {
        onResult(photoList);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError() {
    }
}
