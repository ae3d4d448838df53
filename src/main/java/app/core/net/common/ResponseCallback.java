package app.core.net.common;

import android.os.Handler;
import android.os.Message;

import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.xutils.common.Callback;

/**
 * Turns an HTTP reply into a handler message, the way every BaseMessageHandler expects it:
 * <ul>
 * <li>a reply is parsed (Gson) into a new instance of the request bean's class, which carries over
 * the request's tag and object and gets the raw text in json; sent with arg1 = 2;</li>
 * <li>an error reply of the server ({"status":0, "error":[..], ...}) is parsed into the error bean's
 * class instead (an ErrorInfoBean where the caller gave none), also with arg1 = 2;</li>
 * <li>a network failure, or a reply that does not parse, is sent with arg1 = 1 and the request
 * bean as obj.</li>
 * </ul>
 * When the call ends, the shared progress dialog of ApiRequests is closed, unless an upload is
 * using it.
 */
public class ResponseCallback implements Callback.CommonCallback<String> {
    public static final int SUCCESS = 2;
    public static final int FAILURE = 1;

    private final MyTag request;
    private final MyTag errorBean;
    private final Handler handler;

    public ResponseCallback(MyTag request, MyTag errorBean, Handler handler) {
        this.request = request;
        this.errorBean = errorBean;
        this.handler = handler;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.info("response", result);
        MyTag target = request;
        if (isErrorReply(result)) {
            target = errorBean != null ? errorBean : new ErrorInfoBean();
        }
        if (target == null) {
            send(SUCCESS, null);
            return;
        }
        try {
            MyTag bean = new Gson().fromJson(result, target.getClass());
            if (bean == null) {
                bean = target.getClass().newInstance();
            }
            bean.tag = target.tag;
            bean.object = target.object;
            bean.json = result;
            send(SUCCESS, bean);
        } catch (Exception e) {
            LogUtils.warn("response parse", e.toString());
            send(FAILURE, request);
        }
    }

    /** True for the server's error envelope: a numeric status 0 together with an error list. */
    static boolean isErrorReply(String result) {
        try {
            JsonElement element = new JsonParser().parse(result);
            if (!element.isJsonObject()) {
                return false;
            }
            JsonObject object = element.getAsJsonObject();
            JsonElement status = object.get("status");
            return status != null && status.isJsonPrimitive() && status.getAsJsonPrimitive().isNumber()
                    && status.getAsInt() == 0 && object.has("error");
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LogUtils.warn("request failed", String.valueOf(ex));
        send(FAILURE, request);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        try {
            if (ApiRequests.progressDialog != null && !ApiRequests.progressDialog.isSubmitting()
                    && ApiRequests.progressDialog.isShowing()) {
                ApiRequests.progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void send(int arg1, Object obj) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.arg1 = arg1;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
