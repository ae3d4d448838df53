/*
 * Lists office documents found on external storage, newest first, lets the user tick some, and
 * hands their paths to the FileSelector callback. onViewReady first shows the list cached under
 * "f.rim" from the previous visit, then scanFiles walks a fixed set of directories on a background
 * thread and collects office-file paths into scannedFiles. The handler, on the main thread, copies
 * that result into displayedFiles, re-sorts it and refreshes the adapter. selectedFiles is shared
 * by reference with the adapter, so the rows ticked in the list are what the confirm button reads,
 * and onDestroy writes displayedFiles back to the cache.
 */
package com.ellelix.collaboration.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.picker.FileSelector;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.FileOpenUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileActivity extends Base2Activity {
    /**
     * Holds the list read from the cache; it only seeds displayedFiles.
     */
    private ArrayList<RecyclerImageBean> fileList;
    public static final int FILECHOOSE_REQUEST_CODE = 12;
    public static final int FILECHOOSE_RESULT_CODE = 21;
    public static final String FILE_DATA = "file_data";

    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.fileRv)
    RecyclerView fileRv;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_file;
    }

    @Override
    protected void initView() {
        titleText.setText("文档列表");
        titleRight.setText("确定");
        fileRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onViewReady() {
        // The cast is unchecked; the null check below covers a cache read that returns nothing.
        fileList = (ArrayList<RecyclerImageBean>) CacheUtils.readCachedObject("f.rim");
        if(fileList!=null){
            displayedFiles.addAll(fileList);
        }
        // Sorted before the adapter is attached so the first display is already newest first.
        Collections.sort(displayedFiles, fileComparator);
        fileAdapter = new FileListAdapter(FileActivity.this,displayedFiles);
        // setSelectedItems also makes the checkboxes visible, and passing the activity's own
        // selectedFiles means adapter and activity share one selection list.
        fileAdapter.setSelectedItems(selectedFiles);
        fileRv.setAdapter(fileAdapter);
        fileAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // position indexes displayedFiles, the same list object the adapter was built on,
                // so the tapped row and the bean match.
                RecyclerImageBean imageBean = displayedFiles.get(position);
                LogUtils.warn("文件选择",imageBean.getImgFullName());
                FileOpenUtils.openFile(imageBean.getImgFullName(),FileActivity.this);
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Started last because the handler that receives the scan result calls fileAdapter, which
        // must already exist.
        scanFiles();
    }
    @Override
    protected void onDestroy() {
        // Caching the shown list lets the next visit display it at once, before its own scan
        // finishes.
        CacheUtils.cacheObject(displayedFiles,"f.rim");
        super.onDestroy();
    }


    @Override
    public Handler bindHandler() {
        // Returns null; the scan result is delivered through the handler field further down
        // instead.
        return null;
    }


    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // With no callback registered, the confirm button just closes the screen.
                if(FileSelector.getInstance().getCallback() != null) {
                    ArrayList<String> paths = new ArrayList<>();
                    // An empty selection still reaches onSuccess, as an empty list.
                    if(fileAdapter.getSelectedItems() != null && !fileAdapter.getSelectedItems().isEmpty()) {
                        for (RecyclerImageBean selected : fileAdapter.getSelectedItems()) {
                            paths.add(selected.getImgFullName());
                        }
                    }
                    FileSelector.getInstance().getCallback().onSuccess(paths);
                }
                finish();
                break;
        }
    }
    /**
     * Binds one row per RecyclerImageBean and tracks ticked items in selectedItems, which the
     * activity replaces with its own list through setSelectedItems.
     */
    public class FileListAdapter extends BaseRecyclerAdapter2<RecyclerImageBean> implements View.OnClickListener {

        /**
         * These view fields are overwritten on every convert call and only point at the row bound
         * last; per-row data travels in the view tags instead.
         */
        private TextView fileNameView;
        private CheckBox checkBox;
        private TextView fileSizeView;
        private ImageView fileTypeView;
        private ImageView deleteView;
        private File file;
        private List<RecyclerImageBean> selectedItems = new ArrayList<>();
        private boolean showDelete = false;
        private boolean showCheckBox = false;
        private RecyclerImageBean lastClicked = null;
        public FileListAdapter(Context context, List<RecyclerImageBean> objectList) {
            super(context, R.layout.layout_attachment_item, objectList);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, RecyclerImageBean item, int position) {

            checkBox = (CheckBox) holder.getView(R.id.checkbox);
            fileNameView = (TextView) holder.getView(R.id.fileNameTv);
            fileSizeView = (TextView) holder.getView(R.id.fileValueTv);
            fileTypeView = (ImageView) holder.getView(R.id.fileTypeIv);
            deleteView = (ImageView) holder.getView(R.id.delIv);
            deleteView.setVisibility(showDelete ? View.VISIBLE : View.GONE);
            checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
            String fileUrl;

            // Both branches read the same path.
            if(item.isFile()){
                fileUrl = item.getImgFullName();
            }else{
                fileUrl = item.getImgFullName();
            }
            file = new File(fileUrl);
            fileNameView.setText(file.getName());
            // The checked state is set from selectedItems on every bind because a recycled row
            // otherwise keeps the state of the row it showed before.
            checkBox.setChecked(selectedItems.contains(item));
            // Checks run in this order, so a name matching more than one test gets the first
            // matching icon.
            if (FileOpenUtils.isImageFile(file.getName())) {
                fileTypeView.setImageResource(R.mipmap.file_type_jpg);
            } else if (FileOpenUtils.isWordFile(file.getName())) {
                fileTypeView.setImageResource(R.mipmap.file_type_doc);
            } else if (FileOpenUtils.isExcelFile(file.getName())) {
                fileTypeView.setImageResource(R.mipmap.file_type_xls);
            } else if (FileOpenUtils.isPptFile(file.getName())) {
                fileTypeView.setImageResource(R.mipmap.file_type_ppt);
            } else if (FileOpenUtils.isPdfFile(file.getName())) {
                fileTypeView.setImageResource(R.mipmap.file_type_pdf);
            } else {
                fileTypeView.setImageResource(R.mipmap.file_type_unknow);
            }
            // Shows the modification time and a human-readable size separated by two tabs; for a
            // path that no longer exists, File returns 0 for both values.
            fileSizeView.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", file.lastModified())+"\t\t"+Formatter.formatFileSize(FileActivity.this, file.length()));
            // The tag key is the view's own id, which is how onClick reads the bean back with
            // view.getTag(view.getId()).
            checkBox.setTag(R.id.checkbox,item);
            checkBox.setOnClickListener(this);
            deleteView.setTag(R.id.delIv,item);
            deleteView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.checkbox:
                    if (view instanceof CheckBox) {
                        CheckBox cb = (CheckBox) view;
                        lastClicked = (RecyclerImageBean) view.getTag(view.getId());
                        // The CheckBox has already toggled itself when onClick runs, so isChecked
                        // reports the new state.
                        if (cb.isChecked()) {
                            selectedItems.add(lastClicked);
                        } else {
                            // remove and the contains check in convert both rely on
                            // RecyclerImageBean.equals to find the same item.
                            selectedItems.remove(lastClicked);
                        }
                        // Rebinds all rows so every visible checkbox matches selectedItems.
                        notifyDataSetChanged();
                    }
                    break;
            }
        }

        public List<RecyclerImageBean> getSelectedItems() {
            return selectedItems;
        }

        /**
         * Keeps the passed list itself rather than a copy, so additions made here are seen by the
         * caller's list; it also switches checkboxes on.
         */
        public void setSelectedItems(List<RecyclerImageBean> selectedItems) {
            this.showCheckBox = true;
            this.selectedItems = selectedItems;
        }
    }
    private ArrayList<RecyclerImageBean> displayedFiles = new ArrayList<>();


    private FileListAdapter fileAdapter;
    private ArrayList<RecyclerImageBean> scannedFiles = new ArrayList<>();
    private FileTimeComparator fileComparator = new FileTimeComparator();
    private ProgressDialog progressDialog;
    /**
     * Handler() binds to the looper of the thread creating the activity, the main thread, so
     * handleMessage may touch views and displayedFiles.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            LogUtils.warn("path文件", scannedFiles.size() + "");
            // Guarded because no dialog may be showing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // An empty scan leaves whatever list is on screen, such as the cached one, and only
            // shows a toast.
            if (scannedFiles.size() <= 0) {
                ViewUtils.showToastText("没有扫描到任何office文档!", FileActivity.this);
            } else {
                // Cleared before refilling so files present in the cached list but not found by
                // this scan drop out.
                displayedFiles.clear();
                displayedFiles.addAll(scannedFiles);
                Collections.sort(displayedFiles, fileComparator);
            }
            // Passes the same selectedFiles list again, so ticks made before the scan finished are
            // kept.
            fileAdapter.setSelectedItems(selectedFiles);
            fileAdapter.notifyDataSetChanged();

        }


    };
    private ArrayList<RecyclerImageBean> selectedFiles = new ArrayList<>();

    // Sorts newest files first
    public class FileTimeComparator implements Comparator<RecyclerImageBean> {

        private File firestFile;
        private File file2;

        @Override
        public int compare(RecyclerImageBean lhs, RecyclerImageBean rhs) {
            firestFile = new File(lhs.getImgFullName());
            file2 = new File(rhs.getImgFullName());
            if (firestFile.lastModified() > file2.lastModified()) {
                return -1;
            } else if (firestFile.lastModified() == file2.lastModified()) {
                return 0;
            } else {
                return 1;
            }
        }

    }

    /**
     * Each entry is appended to the external storage root plus a slash, e.g. root + "Download".
     */
    String[] searchDirs = {"rim", "ris", "tencent/qqfile_recv", "tencent/MicroMsg/Download", "Download", "Download/Browser"};

    public void scanFiles() {
        try {
            // Only scans when external storage is mounted; otherwise no message is sent and the
            // list on screen stays as it is.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The scan runs on a background thread; its result reaches the main thread through
                // the handler.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        List<String> files = new ArrayList<String>();
                        String root = Environment.getExternalStorageDirectory() + "/";
                        // collectFilePaths is handed the shared files list, and every directory's
                        // paths end up in that one list.
                        for (String dir : searchDirs) {
                            FileCacheHelper.collectFilePaths(files, new File(root + dir));
                        }
                        if (!files.isEmpty()) {
                            for (String path : files) {
                                LogUtils.warn("path", path);
                                // Only paths that FileOpenUtils accepts as office files become
                                // rows, each marked as a file.
                                if (FileOpenUtils.isOfficeFile(path)) {
                                    RecyclerImageBean imageBean = new RecyclerImageBean();
                                    imageBean.setImgFullName(path);
                                    imageBean.setFile(true);
                                    // contains relies on RecyclerImageBean.equals; scannedFiles is
                                    // not cleared between scans, so a repeated scan adds only
                                    // paths not already present.
                                    if(!scannedFiles.contains(imageBean)) {
                                        scannedFiles.add(imageBean);
                                    }
                                }
                            }
                        }
                        LogUtils.warn("path文件数量2", scannedFiles.size() + "");
                        // handleMessage does not inspect the what value, so any message triggers
                        // the refresh.
                        handler.sendEmptyMessage(1000);
                    }
                }).start();
            }
        } catch (

                Exception e)

        {
            e.printStackTrace();
        }


    }

}
