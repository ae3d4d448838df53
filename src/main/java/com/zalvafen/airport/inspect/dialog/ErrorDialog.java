package com.zalvafen.airport.inspect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;

/**
 * Shows why the inspection cannot go on; its button runs the given listener.
 */
public class ErrorDialog extends Dialog {

    private TextView messageTv;
    private String message;
    private final View.OnClickListener confirmListener;

    public ErrorDialog(Context context, String message, View.OnClickListener confirmListener) {
        super(context);
        this.message = message;
        this.confirmListener = confirmListener;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inspect_error);
        messageTv = (TextView) findViewById(R.id.tv_error_message);
        messageTv.setText(message);
        findViewById(R.id.btn_error_confirm).setOnClickListener(confirmListener);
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
