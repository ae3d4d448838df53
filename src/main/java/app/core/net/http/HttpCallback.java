package app.core.net.http;

import android.os.Handler;

import com.ellelix.collaboration.bean.MyTag;

import app.core.net.common.ResponseCallback;

/**
 * Callback of BaseApplication.POST for the backend's invoke calls: the reply is the JSON envelope
 * {"status", "sessionID", "result", ...}, parsed as ResponseCallback describes.
 */
public class HttpCallback extends ResponseCallback {
    public HttpCallback(MyTag request, MyTag errorBean, Handler handler) {
        super(request, errorBean, handler);
    }
}
