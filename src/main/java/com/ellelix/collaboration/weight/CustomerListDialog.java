/*
 * Presents a full-screen, non-cancelable list of customer results that slides up from the bottom
 * on show and slides down before it really closes. setData shows the dialog, then binds a
 * CustomerCheckAdapter and reports the tapped bean through a CheckedListener before closing. When
 * built from an Activity it also offers an exit button that asks for confirmation and then closes
 * both the dialog and that Activity.
 */
package com.ellelix.collaboration.weight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.CustomerCheckAdapter;
import com.ellelix.collaboration.bean.CustomerCheckBean;
import com.ellelix.collaboration.utils.SlideAnimationUtils;

import java.util.List;

import app.base.common.listener.CheckedListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.ItemSelectListener;

/**
 * 客户列表相关
 */
public class CustomerListDialog extends Dialog {

    private Context context;
    private Activity activity;
    private ListView listView;
    private View rootView;

    public CustomerListDialog(Context context) {
        // Delegates to the themed constructor with the full_dialog style; that constructor also
        // stores the context and records the Activity.
        this(context, R.style.full_dialog);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    private void initWindow(Context context) {
        //点击返回键不可让dialog消失
        setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap can close it; only an item tap or the confirmed
        // exit does.
        setCancelable(false);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay(); //获取屏幕宽、高
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // The window is sized to the whole display, in both width and height.
        p.width = d.getWidth(); //宽度
        p.height = d.getHeight(); //高度
        this.getWindow().setAttributes(p);  //设置生效
    }

    public void setData(final CheckedListener checkedListener, final List<CustomerCheckBean.ResultBean> beans, ItemSelectListener selectListener) {
        // Shown first so that onCreate has created listView before the adapter is attached.
        show();
        CustomerCheckAdapter checkAdapter = new CustomerCheckAdapter(context, beans, selectListener);
        listView.setAdapter(checkAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row position indexes straight into beans, so the adapter's rows must match
                // that list one to one.
                checkedListener.onChecked(beans.get(i));
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Closing is deferred: the hide animation runs on rootView and the real dismiss happens
        // only when it ends. rootView is set in onCreate, so this relies on the dialog having been
        // created.
        Animation animation = SlideAnimationUtils.loadHideAnimation(getContext(), Gravity.BOTTOM);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls Dialog.dismiss directly; calling this.dismiss would start the animation
                // again and never close.
                CustomerListDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rootView.startAnimation(animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(context).inflate(R.layout.lv_saleoppodetail, null);
        setContentView(rootView);
        TextView title = (TextView) rootView.findViewById(R.id.popTitle);
        title.setText("客户列表:");
        listView = (ListView) rootView.findViewById(R.id.oppoLv);
        TextView finishTv = (TextView) rootView.findViewById(R.id.popCancel);
        // Without an Activity, the exit button is left as the layout defines it and gets no click
        // handler.
        if (activity != null) {
            finishTv.setVisibility(View.VISIBLE);
            finishTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(activity, "确认退出本次编辑！", "退出", "取消");
                    confirmDialog.setSureListener(new DialogClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            // Closes this list with its animation and finishes the Activity that
                            // hosts it.
                            dismiss();
                            activity.finish();
                        }
                    });
                    confirmDialog.show();
                }
            });
        }
        initWindow(context);
    }

    @Override
    public void show() {
        // super.show runs onCreate on first use, so rootView exists before the slide-in starts.
        super.show();
        Animation animation = SlideAnimationUtils.loadShowAnimation(getContext(), Gravity.BOTTOM);
        rootView.startAnimation(animation);
    }

    public CustomerListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }
}
