package com.zalvafen.airport.inspect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.zalvafen.airport.inspect.bean.ToiletInfo;

/**
 * The toilet found by its beacon: the inspector confirms it is the one to rate, or cancels.
 */
public class ToiletDialog extends Dialog {

    public interface ToiletDialogListener {
        void onConfirm(View view);

        void onCancel(View view);
    }

    private ToiletDialogListener listener;
    private ToiletInfo toiletInfo;
    private TextView toiletTv;
    private TextView typeTv;

    public ToiletDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inspect_toilet);
        toiletTv = (TextView) findViewById(R.id.tv_toilet_id);
        typeTv = (TextView) findViewById(R.id.tv_toilet_type);
        findViewById(R.id.btn_toilet_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm(v);
                }
            }
        });
        findViewById(R.id.btn_toilet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(v);
                }
            }
        });
        showInfo();
    }

    public void setOnClickListener(ToiletDialogListener listener) {
        this.listener = listener;
    }

    public void setToiletInfo(ToiletInfo toiletInfo) {
        this.toiletInfo = toiletInfo;
        showInfo();
    }

    private void showInfo() {
        if (toiletTv == null || toiletInfo == null) {
            return;
        }
        toiletTv.setText("卫生间编号:" + toiletInfo.getToiletId());
        typeTv.setText("卫生间类型:" + (toiletInfo.getSex() == null ? "" : toiletInfo.getSex()));
    }
}
