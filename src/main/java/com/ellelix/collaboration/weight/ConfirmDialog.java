/*
 * Shows a titleless two-button message dialog whose texts are stored by the constructors and only
 * placed into the views in onCreate, when the dialog is first shown. A click on either button may
 * reach two listeners and always closes the dialog.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ellelix.collaboration.R;

import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.ItemSelectListener;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private String content;
    private String sureText;
    private String cancelText;
    /**
     * Default share of the display width: a 1080 px display gives (int) (1080 *
     * 0.8333333333333334) = 900 px.
     */
    double widthRatio = 0.8333333333333334d;
    private TextView cancelView, sureView, contentView;
    public ItemSelectListener listener = null;
    private DialogClickListener sureListener;

    public ConfirmDialog(Context context, String content, String sureText, String cancelText) {
        super(context);
        this.content = content;
        this.sureText = sureText;
        this.cancelText = cancelText;
    }

    public ConfirmDialog(Context context, String content, String sureText, String cancelText, double widthRatio) {
        super(context);
        this.content = content;
        this.sureText = sureText;
        this.cancelText = cancelText;
        this.widthRatio = widthRatio;
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setSureListener(DialogClickListener sureListener) {
        this.sureListener = sureListener;
    }

    @Override
    public void onClick(View v) {
        // The sure listener fires only for the confirm button and runs before the general
        // listener, which gets every click with the view's id and the view itself.
        if (sureListener != null && v.getId() == R.id.dialog_clear_sure) {
            sureListener.onMyClick(v);
        }
        if (listener != null) {
            listener.onItemSelect(v.getId(), v);
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_clearcache);
        contentView = (TextView) findViewById(R.id.dialog_clear_content);
        contentView.setText(content);
        cancelView = (TextView) findViewById(R.id.dialog_clear_cancel);
        cancelView.setText(cancelText);
        sureView = (TextView) findViewById(R.id.dialog_clear_sure);
        sureView.setText(sureText);
        cancelView.setOnClickListener(this);
        sureView.setOnClickListener(this);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // The cast drops any fraction of a pixel; the height keeps the window's own value.
        p.width = (int) (d.getWidth() * widthRatio); //宽度
        this.getWindow().setAttributes(p);  //设置生效
    }
}
