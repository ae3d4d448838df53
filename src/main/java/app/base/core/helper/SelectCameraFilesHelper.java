package app.base.core.helper;

import app.base.ui.listener.CallbackListener;

/**
 * Holds the listener of the current pick (gallery or phone files) between the screen that starts
 * it and FileActivity, which reports the chosen files. One pick at a time: a new listener replaces
 * the previous one.
 */
public class SelectCameraFilesHelper {
    private static final SelectCameraFilesHelper INSTANCE = new SelectCameraFilesHelper();
    private CallbackListener callbackListener;

    private SelectCameraFilesHelper() {
    }

    public static SelectCameraFilesHelper getInstance() {
        return INSTANCE;
    }

    public CallbackListener getCallbackListener() {
        return callbackListener;
    }

    public void setCallbackListener(CallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }
}
