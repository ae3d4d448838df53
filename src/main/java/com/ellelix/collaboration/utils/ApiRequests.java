/*
 * Sends the app's server requests and runs its multi-file upload. Most methods build a JSON
 * envelope of session ID, service code and a positional parameter list. They POST it to the
 * server's invoke endpoint through BaseApplication.POST, passing the caller's MyTag and Handler
 * for the reply. The upload path works in two steps: uploadFile posts a multipart body under a
 * fresh key, then continueUpload polls that key's status every second, and uploadHandler reads
 * each status reply to move the progress bar, start the next file or report every key to an
 * OnFinishListener. All state is static and shared, including one SubmitProgressDialog that
 * prepareDialog rebuilds whenever a different context arrives.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PgyAppBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.SubmitResultBean;
import com.ellelix.collaboration.bean.UpLoadFileBean;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SubmitProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;
import org.xutils.x;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.OnFinishListener;
import app.core.net.common.ResponseCallback;

/**
 * Every member is static, so the upload fields describe a single upload sequence at a time.
 * Starting a new upload resets the index, file list and key list that an earlier sequence may
 * still be polling against.
 */
public class ApiRequests {
    /**
     * Receives the replies to the status polls that continueUpload sends, and schedules the next
     * poll on itself with postDelayed.
     */
    private static Handler uploadHandler;

    /**
     * Listener for the current upload sequence. It is given uploadedKeys once the last file
     * reports completion.
     */
    private static OnFinishListener uploadCallback;
    /**
     * Key of the file now being uploaded. uploadFile sets it and continueUpload reads it, so the
     * status poll asks about the same upload the multipart request started.
     */
    private static String currentKey;
    /**
     * File in flight. uploadHandler reassigns it before each next upload.
     */
    private static File currentFile;
    /**
     * Name sent to the server for currentFile. When it is empty, uploadFile sends the file's own
     * name.
     */
    private static String currentRename;

    /**
     * Files of the current sequence, uploaded in list order. uploadIndex points into this list.
     */
    private static List<RecyclerImageBean> imageList;
    /**
     * Single dialog shared by every request method and the upload chain. It is replaced by
     * prepareDialog only when a call passes a different context.
     */
    public static SubmitProgressDialog progressDialog;
    /**
     * Position in imageList of the file being uploaded. When it reaches imageList.size() the
     * sequence is finished.
     */
    private static int uploadIndex;
    /**
     * Keys of the files started in this sequence, in upload order. A key is added when its request
     * is built, before the file stream is even opened.
     */
    private static List<String> uploadedKeys;

    /**
     * Context last given to prepareDialog. The upload and polling code uses it for toasts, base
     * URL and session ID, so prepareDialog must run before them.
     */
    private static Context appContext;


    static {
        new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                uploadFile(currentFile, currentRename);
            }
        };
        // Reacts to each upload-status reply. Any status except 3, 5 and 4 counts as still in
        // progress and triggers another poll one second later. Status 4 finishes the current file
        // and either starts the next one or ends the sequence.
        uploadHandler = new BaseMessageHandler() {
            @Override
            public void onSuccess(final Message msg) {
                // arg1 carries the request outcome. Only SUCCESS and FAILURE are handled, and any
                // other value is ignored without dismissing the dialog.
                if (msg.arg1 == ResponseCallback.SUCCESS) {
                    // Only UpLoadFileBean replies are read. This is the tag type continueUpload
                    // sends, so any other object type is ignored.
                    if (msg.obj instanceof UpLoadFileBean) {
                        UpLoadFileBean fileBean = (UpLoadFileBean) msg.obj;

                        // Status "3" shows the abnormal-termination toast and closes the dialog,
                        // and status "5" shows the cancellation toast. Neither branch polls again
                        // or calls uploadCallback, so the sequence simply stops.
                        if ("3".equals(fileBean.getStatus())) {
                            ViewUtils.showToastText("文件上传出现异常终止!", appContext);
                            progressDialog.dismiss();
                        }
                        else
                        if ("5".equals(fileBean.getStatus())) {
                            ViewUtils.showToastText("文件上传取消!", appContext);
                            progressDialog.dismiss();
                        }  else if (!"4".equals(fileBean.getStatus())) {
                            // Example: readSize 512 with totalSize 2048 gives 51200.0 / 2048.0 =
                            // 25.0. Floating-point division means a totalSize of 0 gives Infinity
                            // (or NaN when readSize is also 0) rather than an exception.
                            double percent = (fileBean.getReadSize() * 100.0) / (fileBean.getTotalSize() * 1.0);
                            // The cast truncates, so 99.9 becomes 99. Under Java's rules Infinity
                            // becomes Integer.MAX_VALUE and NaN becomes 0.
                            int iPercent = (int) percent;
                            LogUtils.warn("progress", percent + "--" + iPercent);

                            // The bar may be absent from the dialog, so the progress update is
                            // skipped rather than throwing.
                            if(progressDialog.getProgressBar()!=null)
                                progressDialog.getProgressBar().setProgress(iPercent);

                            LogUtils.warn("文件上传没有完成", fileBean.tag);
                            // Posted on this same handler, so polling repeats at one-second
                            // intervals until a final status or a FAILURE arrives.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    continueUpload();
                                }
                            }, 1000);
                        }
                        else {
                            // Status "4" means the current file is done. The index advances, and
                            // the choice of next step depends on whether any files remain.
                            LogUtils.warn("文件上传完成了", fileBean.tag);
                            LogUtils.warn("file size:" + imageList.size(), "index:" + uploadIndex);

                            // Example with three files: after the file at index 2 completes, the
                            // index becomes 3, which equals size, so the sequence ends.
                            uploadIndex = uploadIndex + 1;

                            //图片上传完了已经
                            if (uploadIndex >= imageList.size()) {
                                // Ends the sequence, handing the listener every key collected in
                                // uploadedKeys in upload order.
                                progressDialog.dismiss();
                                uploadCallback.onfinish(uploadedKeys);
                            } else {
                                // Fills the bar for the finished file. uploadFile resets it to 0
                                // for the next file when the count layout is visible.
                                if(progressDialog.getProgressBar()!=null)
                                    progressDialog.getProgressBar().setProgress(100);

                                // Picks the source file by type. Images marked as files are
                                // compressed first, and images not marked as files are read from
                                // BaseApplication.imagepath by name.
                                if (FileOpenUtils.isImageFile(imageList.get(uploadIndex).getImgName())) {

                                    if(imageList.get(uploadIndex).isFile()) {
                                        // compressImage is given the full path and returns the
                                        // file to upload. uploadFile compresses image files again
                                        // when it builds the body.
                                        currentFile = BitmapUtils.compressImage(imageList.get(uploadIndex).getImgFullName());
                                    }
                                    else {
                                        // Items not marked as local files are looked up by name in
                                        // the app's image directory.
                                        currentFile = new File(BaseApplication.imagepath, imageList.get(uploadIndex).getImgName());
                                    }
                                    currentRename = imageList.get(uploadIndex).getRename();
                                    uploadFile(currentFile, currentRename);
                                }
                                else if(FileOpenUtils.isVideoFile(imageList.get(uploadIndex).getImgName())){
                                    // Videos are uploaded without compression, from the full path
                                    // or from the image directory just as for images.
                                    currentRename = imageList.get(uploadIndex).getRename();
                                    if(imageList.get(uploadIndex).isFile()) {
                                        currentFile = new File(imageList.get(uploadIndex).getImgFullName());
                                    }else {
                                        currentFile = new File(BaseApplication.imagepath, imageList.get(uploadIndex).getImgName());
                                    }
                                    uploadFile(currentFile, currentRename);
                                }else{
                                    // Any other type is always read from its full path, whether or
                                    // not it is marked as a file.
                                    currentRename = imageList.get(uploadIndex).getRename();
                                    currentFile=new File(imageList.get(uploadIndex).getImgFullName());
                                    uploadFile(currentFile, currentRename);
                                }

                            }

                        }
                    }
                } else if (msg.arg1 == ResponseCallback.FAILURE) {
                    // A failed poll ends the sequence with the network-error toast. uploadCallback
                    // is not called, so callers waiting on it get nothing.
                    progressDialog.dismiss();
                    ViewUtils.showToastResource(R.string.internet_error, appContext);
                }
            }
        };
    }

    /**
     * Starts an upload of the files in list order, showing the count layout ("1/3", "2/3", …)
     * rather than the single progress layout. The list must not be empty, because the first
     * element is read directly. The view arguments are not read here; progress is shown through
     * progressDialog.
     */
    public static void uploadImageListWithViews(final List<RecyclerImageBean> files, final RoundProgressBar progress, final View progressText, final TextView progressNumber, final View progressNumberLayout, final Context context, final OnFinishListener uploadCallback) {
        LogUtils.warn("file size:" + files.size(), "index:" + uploadIndex);

        // Resets shared sequence state, since it may still hold values from an earlier upload.
        uploadIndex = 0;
        imageList = files;
        ApiRequests.uploadCallback = uploadCallback;

        // prepareDialog also sets appContext, which uploadFile and the polling code need for the
        // base URL and session ID.
        prepareDialog(context);
        if (progressDialog != null) {
            progressDialog.show();
            progressDialog.setSubmitting(true);
            // The count layout is the cue uploadFile checks before it writes "n/total" and resets
            // the bar.
            progressDialog.getNumberLayout().setVisibility(View.VISIBLE);
            progressDialog.getProgressLayout().setVisibility(View.GONE);
        }

        // A fresh list per sequence, so keys from an earlier upload never reach this listener.
        uploadedKeys = new ArrayList<String>();
        // The first file is taken from its full path without the type branching that uploadHandler
        // applies to later files.
        currentFile = new File(imageList.get(0).getImgFullName());
        currentRename = imageList.get(0).getRename();

        // Starts the chain. Each later file is started from uploadHandler when the previous one
        // reports status 4.
        uploadFile(currentFile, currentRename);
    }

    /**
     * A null or empty list calls the listener at once with an empty key list, with no dialog and
     * no request.
     */
    public static void uploadImageList(final List<RecyclerImageBean> files, final Context context, final OnFinishListener uploadCallback) {
        if (files == null || files.isEmpty())
            uploadCallback.onfinish(new ArrayList<String>());
        else
            uploadImageListWithViews(files, null, null, null, null, context, uploadCallback);
    }

    /**
     * Single-file upload that passes no progress-text view.
     */
    public static void uploadImage(String fileStr, Context context, final OnFinishListener uploadCallback) {
        uploadSingleImage(fileStr, null, context, uploadCallback);
    }


    /**
     * Uploads one file given by path. It wraps the path in a one-item list so the shared handler
     * logic ends the sequence after the first completion.
     */
    public static void uploadSingleImage(String fileStr, final View progressText, final Context context, final OnFinishListener uploadCallback) {
        uploadIndex = 0;
        imageList = new ArrayList<RecyclerImageBean>();

        new RecyclerImageBean();
        RecyclerImageBean bean = new RecyclerImageBean();
        // The same path serves as name, full name and path. No rename is set, so unless getRename
        // supplies one, uploadFile sends the file's own name.
        bean.setImgName(fileStr);
        bean.setImgFullName(fileStr);
        bean.setFile(true);
        bean.setPathStr(fileStr);

        imageList.add(bean);

        ApiRequests.uploadCallback = uploadCallback;

        prepareDialog(context);
        // Shows the percentage layout and hides the count layout, so uploadFile does not write the
        // "n/total" text for a single file.
        progressDialog.setSubmitting(true);
        if (progressDialog != null) {
            progressDialog.show();
            progressDialog.getNumberLayout().setVisibility(View.GONE);
            progressDialog.getProgressLayout().setVisibility(View.VISIBLE);
        }

        // Holds exactly one key, which is handed to uploadCallback when the file reports status 4.
        uploadedKeys = new ArrayList<String>();
        currentFile = new File(imageList.get(0).getImgFullName());
        currentRename = imageList.get(0).getRename();

        uploadFile(currentFile, currentRename);
    }

    /**
     * Asks the server for the status of the upload under currentKey. The reply goes to
     * uploadHandler, which decides whether to poll again.
     */
    private static void continueUpload() {
        RequestParams requestParams = new RequestParams(ApiConfig.protocol + PrefsUtils.getBaseUrl(appContext) + "/FileUploadService.upload");
        // The UpLoadFileBean tag is the type uploadHandler checks for with instanceof, so changing
        // it stops the progress logic from running.
        MyTag tag = new UpLoadFileBean();
        tag.tag = currentKey + "";
        requestParams.addQueryStringParameter("sessionID", PrefsUtils.getUserId(appContext));
        requestParams.addQueryStringParameter("key", currentKey + "");
        // Flags this request as a status query for an existing key, so no file body is sent.
        requestParams.addQueryStringParameter("uploadStatus", "true");
        // The status query uses GBK, while the multipart upload uses UTF-8.
        requestParams.setCharset("GBK");

        progressDialog.setSubmitting(true);
        BaseApplication.POST(requestParams, tag, null, uploadHandler);
    }


    /**
     * Sends one file as a multipart POST under a new key, then schedules the first status poll one
     * second later. The upload request's own reply is given a fresh Handler, so progress is
     * tracked only through polling.
     */
    private static void uploadFile(File file, String fileRename) {
        // Example: "Photo.JPG" becomes ["photo", "jpg"], length 2. A name such as "..." splits to
        // an empty array, so the block below is skipped: no request and no poll are sent, and the
        // dialog stays open.
        String[] names = file.getName().toLowerCase().split("\\.");

        LogUtils.warn(file.getName() + "图片上传的names的长度", names.length + "");
        if (file != null && names != null && names.length > 0) {
            MyTag tag = new SubmitResultBean();
            // The key is the MD5 hex of the current time in milliseconds. The server and the
            // status poll use it to identify this upload.
            currentKey = MD5.md5(System.currentTimeMillis() + "");
            // Recorded before the request is built, so a key is kept even if the file cannot be
            // opened below.
            uploadedKeys.add(currentKey);

            tag.tag = currentKey;

            RequestParams requestParams = new RequestParams(ApiConfig.protocol + PrefsUtils.getBaseUrl(appContext) + "/FileUploadService.upload");
            requestParams.setCharset("UTF-8");
            requestParams.setMultipart(true);
            requestParams.addQueryStringParameter("sessionID", PrefsUtils.getUserId(appContext));
            requestParams.addQueryStringParameter("key", currentKey + "");
            // Example: rename "report.pdf" is sent as-is, while an empty or null rename falls back
            // to the file's name on disk.
            requestParams.addQueryStringParameter("name", TextUtils.isEmpty(fileRename) ? file.getName() : fileRename);
            LogUtils.warn("上传的文件的name", file.getName() + "---rename:  " + fileRename);
            String name;

            try {
                // The multipart part's file name is URL-encoded, for example "a b.jpg" becomes
                // "a+b.jpg", while the "name" query parameter keeps the raw text.
                name = URLEncoder.encode(TextUtils.isEmpty(fileRename) ? file.getName() : fileRename, "utf-8");
                LogUtils.warn("URLEncoder上传的文件的name", name);

                if (FileOpenUtils.isImageFile(file.getName())) {
                    // Images are compressed before streaming, and every other file type is
                    // streamed unchanged.
                    requestParams.addBodyParameter("filename", new FileInputStream(BitmapUtils.compressImage(file.getPath())), null, name);
                } else {
                    requestParams.addBodyParameter("filename", new FileInputStream(file), null, name);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while encoding or opening the stream ends the sequence here: no
                // request is sent, no poll is scheduled and uploadCallback is never called.
                ViewUtils.showToastText("文件上传出现异常终止!", appContext);
                progressDialog.dismiss();
                return;
            }

            progressDialog.setSubmitting(true);
            // The reply to the upload itself goes to a fresh Handler that does not react to it.
            // Progress and completion come only from the status polls.
            BaseApplication.POST(requestParams, new MyTag(), null, new Handler());

            // Only in list mode, where the count layout is visible: resets the bar and shows the
            // 1-based position, for example index 1 of 3 shows "2/3".
            if (progressDialog.getNumberLayout() != null && progressDialog.getNumberLayout().getVisibility() == View.VISIBLE) {
                progressDialog.getProgressBar().setProgress(0);
                progressDialog.getCountView().setText((uploadIndex + 1) + "/" + imageList.size());
            }

            // poll the upload status after a short delay
            uploadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    continueUpload();
                }
            }, 1000);
        }
    }

    /**
     * GET with no extra headers and with the loading dialog. The "url" entry of params is the
     * target address.
     */
    public static void getWithParams(Context context, Map params, MyTag iTag, MyTag errorBean, Handler handler) {
        httpGetWithDialog(context,params,null,iTag,errorBean,handler);
    }

    /**
     * Converts params and headers with buildRequestParams, shows the shared dialog for this
     * context, then posts. The parsed reply is routed by ResponseCallback to handler, typed by
     * iTag and errorBean.
     */
    public static void httpPostWithDialog(Context context, Map params, Map headers, MyTag iTag, MyTag errorBean, Handler handler) {
        RequestParams requestParams=buildRequestParams(params, headers);

        prepareDialog(context);
        if (progressDialog != null)
            progressDialog.show();

        // ResponseCallback takes the success and error tag types and the handler that receives the
        // result message.
        ResponseCallback callback = new ResponseCallback(iTag, errorBean, handler);
        x.http().post(requestParams, callback);
    }

    /**
     * Same as httpPostWithDialog but sends a GET.
     */
    public static void httpGetWithDialog(Context context, Map params, Map headers, MyTag iTag, MyTag errorBean, Handler handler) {
        RequestParams requestParams=buildRequestParams(params, headers);

        prepareDialog(context);

        if (progressDialog != null)
            progressDialog.show();

        ResponseCallback callback = new ResponseCallback(iTag, errorBean, handler);
        x.http().get(requestParams, callback);
    }

    /**
     * GET for prebuilt parameters, with no dialog.
     */
    public static void httpGet(RequestParams requestParams, MyTag iTag, MyTag errorBean, Handler handler) {
        ResponseCallback callback = new ResponseCallback(iTag, errorBean, handler);
        x.http().get(requestParams, callback);
    }

    /**
     * Asks the app-distribution service for its latest build. If that build number is higher than
     * the installed version code, it offers to download and open the new package.
     */
    public static void checkAppUpdate(Context context){
        PgyAppBean bean=new PgyAppBean();

        // The "url" entry is removed by buildRequestParams and becomes the request address. The
        // two key entries are sent as query parameters.
        Map params=new HashMap();
        params.put("url","https://www.pgyer.com/apiv2/app/check");
        params.put("_api_key","YOUR_PGYER_API_KEY");
        params.put("appKey","YOUR_PGYER_APP_KEY");
        // The same PgyAppBean serves as both the success and error tag, so either reply reaches
        // this handler as a PgyAppBean.
        ApiRequests.httpPostWithDialog(context,params,null,bean,bean,new Handler(){
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // The installed version code is read from the context passed to checkAppUpdate.
                final int versionCode=ViewUtils.getAppVersionCode(context);
                System.out.println(msg.obj+"-"+versionCode);
                if(msg.obj instanceof PgyAppBean){
                    PgyAppBean bean=(PgyAppBean)msg.obj;
                    // The build number is parsed as a decimal integer, for example "42" > 41
                    // offers the update. Integer.valueOf throws NumberFormatException on a
                    // non-numeric value, and nothing here catches it.
                    if(bean!=null && !TextUtils.isEmpty(bean.getData().getBuildVersionNo()) && Integer.valueOf(bean.getData().getBuildVersionNo())>versionCode) {
                        final PgyAppBean.AppBean data=bean.getData();
                        final ConfirmDialog confirmDialog = new ConfirmDialog(context, "有新的版本是否更新?", "更新", "取消");
                        confirmDialog.setSureListener(new DialogClickListener() {
                            @Override
                            public void onMyClick(View view) {
                                // Saves the download as "<build number>.apk", for example
                                // "42.apk", then hands the finished file to the callback below.
                                FileCacheHelper.downloadFile(data.getDownloadURL(),data.getBuildVersionNo() + ".apk", context, true, new FileCacheHelper.DownloadCallback() {
                                    @Override
                                    public void onResult(File file) {
                                        // Opens the downloaded package so the system can offer
                                        // installation.
                                        FileOpenUtils.openFile(file.getPath(), context);
                                    }
                                });
                            }
                        });
                        confirmDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Turns a raw map into xUtils request parameters. The "url" entry becomes the address, File
     * values become body parts, other values become query strings and headers are copied as
     * strings.
     */
    public static RequestParams buildRequestParams(Map params, Map headers){
        RequestParams requestParams;

        String url=(String) params.get("url");
        LogUtils.warn("url",url);

        // Without a URL the method shows a toast through appContext and returns null instead of
        // building parameters.
        if(TextUtils.isEmpty(url)){
            ViewUtils.showToastText("请求地址url不可为空，请核实！",appContext);
            return null;
        }

        // This removes "url" from the caller's map, so passing the same map again fails the
        // empty-URL check.
        params.remove("url");

        requestParams = new RequestParams(url);
        Set<String> keys=params.keySet();
        if(keys!=null) {
            Iterator<String> keyIterator=keys.iterator();
            String key;
            Object value;
            while(keyIterator.hasNext()){
                key=keyIterator.next();
                value = params.get(key);
                // Non-null values are stringified with + "", for example Integer 5 becomes "5",
                // and null values are sent as an empty string so the key is still present.
                if(value!=null){
                    LogUtils.warn("params " + key, params.get(key) + "");
                    // A File value becomes a body part, which the library typically sends as
                    // multipart.
                    if (value instanceof File) {
                        requestParams.addBodyParameter(key, (File) value);
                    } else
                        requestParams.addQueryStringParameter(key, value + "");
                }
                else
                    requestParams.addQueryStringParameter(key, "");
            }
        }

        // Headers are optional. Each value is cast to String, so a non-String value throws
        // ClassCastException.
        if(headers!=null) {
            keys = headers.keySet();
            if (keys != null) {
                Iterator<String> keyIterator = keys.iterator();
                String key;
                while (keyIterator.hasNext()) {
                    key = keyIterator.next();
                    LogUtils.warn("header " + key, headers.get(key) + "");
                    // setHeader replaces any earlier value for the same name rather than adding a
                    // second one.
                    requestParams.setHeader(key, (String) headers.get(key));
                }
            }
        }

        return requestParams;
    }

    /**
     * Calls the "deleteAll" service with [controlCode, filterJson], showing the shared dialog.
     * Replies use iTag for success and ErrorInfoBean for errors.
     */
    public static void deleteAll(String controlCode, JSONObject filterJson, MyTag iTag, Context context, Handler handler) {
        try {
            // Every invoke call targets the same endpoint under the stored base URL. The service
            // to run is named inside the JSON body.
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            // The stored user ID is sent as the session ID in every invoke envelope.
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","deleteAll");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(controlCode);
            jsonArray.put(filterJson);

            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn("删除对象!",jsonObject.toString());

            // The envelope is sent as a UTF-8 JSON body rather than as form or query parameters.
            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            // Shown after the body is built, so an exception while building it never leaves the
            // dialog open.
            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            // ErrorInfoBean is the type used for error replies here. Methods that pass null
            // instead give no separate error type.
            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            // JSON or network-setup exceptions are only printed, so the handler receives no
            // message for this call.
            e.printStackTrace();
        }
    }

    /**
     * Calls "modifyValueObject". The filter is a String, so it is embedded as a JSON string rather
     * than as a nested object.
     */
    public static void modifyValueObject(String code, String filter, MyTag iTag, Context context, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","modifyValueObject");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(code);
            jsonArray.put(filter);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn("修改对象!",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls "checkBeforeSave" with [controlCode, filterJson], using the dialog and ErrorInfoBean
     * as in deleteAll.
     */
    public static void checkBeforeSave(String controlCode, JSONObject filterJson, MyTag iTag, Context context, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","checkBeforeSave");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(controlCode);
            jsonArray.put(filterJson);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn("checkBeforeSave保存对象!",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls "removeValueObject" with [code, id], with the ID sent as a string element.
     */
    public static void removeValueObject(String code, String id, MyTag iTag, Context context, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","removeValueObject");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(code);
            jsonArray.put(id);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn("删除对象!",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * modifyVO with no third parameter, so the list is just [cardCode, objOid].
     */
    public static void modifyVO(String cardCode, String objOid, MyTag iTag, Context context, Handler handler) {
        modifyVOWithObject(cardCode,objOid,null,iTag,context,handler);
    }

    /**
     * Calls "modifyVO" with [cardCode, objOid] plus processed when it is given. Example: processed
     * null sends two elements, and a JSON object sends three.
     */
    public static void modifyVOWithObject(String cardCode, String objOid,JSONObject processed, MyTag iTag, Context context, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","modifyVO");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(cardCode);
            jsonArray.put(objOid);
            if(processed!=null)
                jsonArray.put(processed);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn("修改对象!",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs any service without showing the dialog.
     */
    public static void invokeService(Context context, String serviceCode, JSONArray params, MyTag iTag, Handler handler) {
        invokeServiceWithDialog(context,serviceCode,params,iTag,handler,false);
    }

    //按服务编码调用任意服务，参数由调用方给出
    public static void invokeServiceWithDialog(Context context, String serviceCode, JSONArray params, MyTag iTag, Handler handler, boolean showDialog) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode",serviceCode);
            // The caller's array is used as the whole parameter list unchanged, so element order
            // must match what the service expects.
            jsonObject.put("serviceParamList",params);
            LogUtils.warn(context.getClass()+"",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            if(showDialog) {
                prepareDialog(context);
                if (progressDialog != null)
                    progressDialog.show();
            }

            // Only iTag is given, so errors carry no separate type.
            BaseApplication.POST(requestParams, iTag, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls "findValueObjectPageInfo" with [code, filter, false] and ErrorInfoBean for errors.
     */
    public static void findValueObjectPageInfoWithDialog(Context context, String code, String filter, MyTag iTag, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","findValueObjectPageInfo");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(code);
            jsonArray.put(filter);
            // Third parameter false. findValueObjectPageInfoWithFlag sends true in this position.
            jsonArray.put(false);

            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn(context.getClass()+"",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same service as findValueObjectPageInfoWithDialog but sends true as the third parameter and
     * passes no error type.
     */
    public static void findValueObjectPageInfoWithFlag(Context context, String code, String filter, MyTag iTag, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","findValueObjectPageInfo");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(code);
            jsonArray.put(filter);
            jsonArray.put(true);

            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn(context.getClass()+"",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            BaseApplication.POST(requestParams, iTag, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls "saveValueObject" with [cardCode, filterJson], showing the dialog.
     */
    public static void saveValueObject(String cardCode, JSONObject filterJson, MyTag iTag, Context context, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","saveValueObject");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(cardCode);
            jsonArray.put(filterJson);

            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn("保存对象!",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获得权限数据
    public static void getPermissionData(Context context, MyTag iTag, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","getPermissionData");

            // The service takes no parameters, so an empty list is sent. No dialog is shown.
            jsonObject.put("serviceParamList",new JSONArray());
            LogUtils.warn(context.getClass()+"",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            BaseApplication.POST(requestParams, iTag, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * showInformation with the dialog shown.
     */
    public static void showInformation(Context context, String extParams, String infoID, MyTag iTag, Handler handler) {
        showInformationWithDialog(context,extParams,infoID,iTag,handler,true);
    }

    /**
     * Passes the caller's showDialog choice straight through.
     */
    public static void showInformationFlagged(Context context, String extParams, String infoID,MyTag iTag, Handler handler, boolean showDialog){
        showInformationWithDialog(context,extParams,infoID,iTag,handler,showDialog);
    }

    /**
     * Calls "showInformation", showing the dialog only when showDialog is true. ErrorInfoBean is
     * used for errors.
     */
    public static void showInformationWithDialog(Context context, String extParams, String infoID, MyTag iTag, final Handler handler, boolean showDialog) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","showInformation");

            JSONArray jsonArray=new JSONArray();
            // extParams is optional and goes first. Example: ("x", "7") sends ["x", "7"], while
            // (null, "7") sends ["7"], so the service sees a different position for infoID.
            if(extParams!=null)
                jsonArray.put(extParams);
            jsonArray.put(infoID);

            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn(context.getClass()+"",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            if(showDialog) {
                prepareDialog(context);
                if (progressDialog != null)
                    progressDialog.show();
            }

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls "tempSaveValueObject" with [cardCode, filterJson], showing the dialog.
     */
    public static void tempSaveValueObject(String cardCode, JSONObject filterJson, MyTag iTag, Context context, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","tempSaveValueObject");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(cardCode);
            jsonArray.put(filterJson);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn("保存对象!",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls "createValueObject" with [controlcode, filterObjJason], showing the dialog.
     */
    public static void createValueObject(String controlcode,JSONObject filterObjJason, MyTag iTag,Context context, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","createValueObject");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(controlcode);
            jsonArray.put(filterObjJason);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn("新建对象!",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * createValueObject with an empty JSON object as the second parameter.
     */
    public static void createValueObjectDefault(String controlcode, MyTag iTag, Context context, Handler messageHandler) {
        ApiRequests.createValueObject(controlcode,new JSONObject(),iTag,context,messageHandler);
    }

    /**
     * Calls "saveVO" with [controlcode, filterObjJason], showing the dialog.
     */
    public static void saveVO(String controlcode,JSONObject filterObjJason, MyTag iTag,Context context, Handler handler){
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","saveVO");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(controlcode);
            jsonArray.put(filterObjJason);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn("saveVO保存对象!",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * createVO with the dialog shown.
     */
    public static void createVO(String controlcode,JSONObject filterObjJason, MyTag iTag,Context context, Handler handler) {
        createVOWithDialog(controlcode,filterObjJason,iTag,context,handler,true);
    }

    /**
     * createVO starting from an empty object, which still gets the "gestor" field added.
     */
    public static void createVODefault(String controlcode, MyTag iTag, Context context, Handler handler){
        ApiRequests.createVO(controlcode,new JSONObject(),iTag,context,handler);
    }

    /**
     * Calls "createVO" after adding the stored staffOid as "gestor" to the object, and shows the
     * dialog only when showDialog is true.
     */
    public static void createVOWithDialog(String controlcode,JSONObject filterObjJason, MyTag iTag,Context context, Handler handler,boolean showDialog) {
        // A null object is replaced so the gestor field can still be written and the list always
        // has two elements.
        if(filterObjJason==null)
            filterObjJason=new JSONObject();

        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","createVO");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(controlcode);
            // This writes into the object the caller passed in, before it is added to the list.
            JsonUtil.putString(filterObjJason,"gestor", PrefsUtils.getStringPref(context,"staffOid",""));
            jsonArray.put(filterObjJason);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn("createVO新建对象!",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            // prepareDialog runs even when showDialog is false, so a dialog already showing for
            // this context is dismissed.
            prepareDialog(context);
            if(showDialog) {
                if (progressDialog != null && !progressDialog.isShowing())
                    progressDialog.show();
            }

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls "findCommentMsgDataList" with [pageCode, page, 10, cond]. No dialog is shown.
     */
    public static void findCommentMsgDataList(Context context, String pageCode, int page, JSONObject cond, MyTag iTag, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","findCommentMsgDataList");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(pageCode);
            jsonArray.put(page);
            // The page size is fixed at 10 items.
            jsonArray.put(10);
            jsonArray.put(cond);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn(context.getClass()+"",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            BaseApplication.POST(requestParams,iTag,null,handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * findDataListByCondWithDialog with no dialog.
     */
    public static void findDataListByCond(Context context, String pageCode,int page, int pageSize,JSONObject cond, MyTag iTag, Handler handler){
        findDataListByCondWithDialog(context,pageCode,page,pageSize,cond,iTag,handler,false);
    }

    /**
     * Example: page 2 asks for 10 items per page.
     */
    public static void findDataListByCondTenPerPage(Context context, String pageCode,int page,JSONObject cond, MyTag iTag, Handler handler){
        findDataListByCond(context,pageCode,page,10,cond,iTag,handler);
    }

    /**
     * Calls "findDataListByCond" with [pageCode, page, pageSize, cond], showing the dialog only
     * when asked.
     */
    public static void findDataListByCondWithDialog(Context context, String pageCode,int page, int pageSize,JSONObject cond, MyTag iTag, Handler handler, boolean showDialog) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","findDataListByCond");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(pageCode);
            jsonArray.put(page);
            jsonArray.put(pageSize);
            jsonArray.put(cond);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn(context.getClass()+"",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            if(showDialog) {
                prepareDialog(context);
                if (progressDialog != null)
                    progressDialog.show();
            }

            BaseApplication.POST(requestParams,iTag,null,handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * findListByCond with page size 1, at whatever page the caller passes.
     */
    public static void findFirstPageByCond(Context context, String pageCode,int page, JSONObject cond, MyTag iTag, Handler handler){
        ApiRequests.findListByCond(context, pageCode,page, 1, cond,  iTag,  handler);
    }

    /**
     * Calls "findListByCond" with [pageCode, page, pageSize, cond]. No dialog is shown.
     */
    public static void findListByCond(Context context, String pageCode,int page, int pageSize,JSONObject cond, MyTag iTag, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","findListByCond");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(pageCode);
            jsonArray.put(page);
            jsonArray.put(pageSize);
            jsonArray.put(cond);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn(context.getClass()+"",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            BaseApplication.POST(requestParams,iTag,null,handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void findListBySqlCond(Context context, String pageCode, int page, int pageSize, JSONObject cond, MyTag iTag, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            // Differs from findListByCond only in the service code, so the same four positional
            // parameters apply.
            jsonObject.put("serviceCode","findListBySQLCond");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(pageCode);
            jsonArray.put(page);
            jsonArray.put(pageSize);
            jsonArray.put(cond);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn(context.getClass()+"",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            BaseApplication.POST(requestParams,iTag,null,handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists up to 50 records on page 1, filtered by the stored companyId, with no dialog.
     */
    public static void findListForCompany(Context context, String card, BaseDataInfoBean bean, Handler messageHandler) {
        JSONObject jsonObject=new JSONObject();
        JsonUtil.putString(jsonObject,"company",PrefsUtils.getStringPref(context,"companyId",""));
        ApiRequests.findDataListByCond(context, card,1,50,jsonObject,bean,messageHandler);
    }

    /**
     * Calls "setReaded" with no dialog. commentOids is a single string element of the list.
     */
    public static void setReaded(String pollCode, String commentOids, MyTag iTag, Context context, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","setReaded");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(pollCode);
            jsonArray.put(commentOids);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn("设置已读",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls "setAllReaded" with [pollCode, filter], showing the dialog.
     */
    public static void setAllReaded(String pollCode, JSONObject filter, MyTag iTag, Context context, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","setAllReaded");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(pollCode);
            jsonArray.put(filter);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn("设置已读",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls "setThumbComments" with [pollCode, commentOid, filter]. No dialog is shown.
     */
    public static void setThumbComments(String pollCode, String commentOid, JSONObject filter, MyTag iTag, Context context, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","setThumbComments");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(pollCode);
            jsonArray.put(commentOid);
            jsonArray.put(filter);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn("设置点赞或者评论",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            BaseApplication.POST(requestParams, iTag, new ErrorInfoBean(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls "uploadImg" with [controlCode, controlOid, pathStr]. Only the path string is sent, not
     * the file contents. The dialog is shown and errors carry no separate type.
     */
    public static void uploadImg(Context context, String controlCode, String controlOid, String pathStr, MyTag iTag, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");
            JSONObject jsonObject=new JSONObject();

            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","uploadImg");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(controlCode);
            jsonArray.put(controlOid);
            jsonArray.put(pathStr);

            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn(""+context.getClass(),jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            BaseApplication.POST(requestParams, iTag, null, handler);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls "findQueryFilter" with no dialog, and the reply is typed by the caller's iTag.
     */
    public static void findQueryFilterSilently(Context context, String pageCode, JSONObject cond, MyTag iTag, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","findQueryFilter");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(pageCode);
            // A null cond is sent as {} so the list always holds two elements.
            if(cond!=null)
                jsonArray.put(cond);
            else
                jsonArray.put(new JSONObject());
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn(""+context.getClass(),jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            BaseApplication.POST(requestParams,iTag,null,handler);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls "findUnReadedCountsByCond". Unlike findQueryFilterSilently, a null cond is not
     * replaced by an empty object.
     */
    public static void findQueryFilterCounts(Context context, String pageCode, JSONObject cond, MyTag iTag, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","findUnReadedCountsByCond");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(pageCode);

            jsonArray.put(cond);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn(""+context.getClass(),jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            BaseApplication.POST(requestParams,iTag,null,handler);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same request as findQueryFilterSilently, but it always uses its own FilterListBean tag.
     */
    public static void findQueryFilterForHandler(Context context, String pageCode, JSONObject cond, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","findQueryFilter");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(pageCode);
            if(cond!=null)
                jsonArray.put(cond);
            else
                jsonArray.put(new JSONObject());
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn(""+context.getClass(),jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            // The tag string "filter" lets a handler shared with other requests tell this reply
            // apart.
            MyTag tag = new FilterListBean();
            tag.tag="filter";

            BaseApplication.POST(requestParams,tag,null,handler);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Calls "findValueObjectPageInfoByConds" with [card, cond], showing the dialog. ErrorInfoBean
     * is used for errors.
     */
    public static void findPageInfoByConds(Context context, String card, JSONObject cond, MyTag iTag, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","findValueObjectPageInfoByConds");

            JSONArray jsonArray=new JSONArray();
            jsonArray.put(card);
            jsonArray.put(cond);
            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn(context.getClass()+"",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            prepareDialog(context);
            if(progressDialog!=null)
                progressDialog.show();

            BaseApplication.POST(requestParams,iTag,new ErrorInfoBean(),handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's array is sent as the whole parameter list. No dialog is shown.
     */
    public static void findQuerySchemeDataByCode(Context context, JSONArray jsonArray,MyTag iTag, Handler handler) {
        try {
            RequestParams requestParams=new RequestParams(ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/ws/wadl/message/invoke");

            JSONObject jsonObject=new JSONObject();
            jsonObject.put("sessionID",PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode","findQuerySchemeDataByCode");

            jsonObject.put("serviceParamList",jsonArray);
            LogUtils.warn(context.getClass()+"",jsonObject.toString());

            requestParams.setRequestBody(new StringBody(jsonObject.toString(),"utf-8"));
            requestParams.setAsJsonContent(true);

            BaseApplication.POST(requestParams,iTag,null,handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes progressDialog belong to the given context, and leaves it hidden so the caller can
     * show it.
     */
    public static void prepareDialog(Context context) {
        if(progressDialog!=null) {
            // Same context: the existing dialog is reused, only hidden if showing. appContext
            // already refers to this context.
            if(progressDialog.getContext() == context) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
                // Returning here keeps the dialog object, so upload UI state such as the visible
                // layout carries over between calls.
                return;
            }
            else
                progressDialog.dismiss();
        }

        // A different context, or none before: the old dialog was dismissed above and a new one is
        // built for this context.
        progressDialog=new SubmitProgressDialog(context);
        // Updated only together with a new dialog, so appContext and the dialog's context stay the
        // same object.
        appContext=context;
    }

}
