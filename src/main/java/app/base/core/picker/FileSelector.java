package app.base.core.picker;

import app.base.core.helper.SelectCameraFilesHelper;
import app.base.ui.listener.CallbackListener;

/**
 * The phone-file picker's side of SelectCameraFilesHelper: FileActivity reads here the listener
 * that GalleryHelper registered before starting it.
 */
public class FileSelector {
    private static final FileSelector INSTANCE = new FileSelector();

    private FileSelector() {
    }

    public static FileSelector getInstance() {
        return INSTANCE;
    }

    public CallbackListener getCallback() {
        return SelectCameraFilesHelper.getInstance().getCallbackListener();
    }
}
