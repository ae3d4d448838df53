package com.zalvafen.airport.inspect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ellelix.collaboration.R;

/**
 * A spinner with a message while the inspection screen scans, queries or submits.
 */
public class LoadingDialog extends Dialog {

    private TextView messageTv;
    private String message;

    /**
     * @param cancelOnTouchOutside whether a tap outside closes it
     * @param cancelable           whether back closes it (the cancel listener is then told)
     */
    public LoadingDialog(Context context, boolean cancelOnTouchOutside, boolean cancelable) {
        super(context);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inspect_loading);
        messageTv = (TextView) findViewById(R.id.tv_loading_message);
        messageTv.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageTv != null) {
            messageTv.setText(message);
        }
    }

    public String getMessage() {
        return message;
    }
}
