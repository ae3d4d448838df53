/*
 * Builds and shows the app's popup windows: chart markers, auto-closing count banners, small edit
 * menus, a role-dependent action menu, info bubbles, full-screen signature pads and a multi-line
 * text editor. Each static method inflates its own layout, creates a new PopupWindow or
 * BasePopupWindow, wires its clicks and shows it at once, so no state is shared between calls. The
 * menu methods route clicks through PopupMenuClickListener, which hands the tapped view, tagged
 * with its label, to the caller's PopupItemClickListener and then dismisses that window.
 * showActionMenu relies on getUserRoles, which compares the staffOid stored in preferences with
 * the people recorded on a problem.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.charts.PieCharData;
import com.ellelix.collaboration.charts.PieMarkAdapter;
import com.ellelix.collaboration.weight.BasePopupWindow;
import com.ellelix.collaboration.weight.SignatureView;
import com.zhy.autolayout.utils.AutoUtils;
import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.PopupItemClickListener;

import java.util.List;

/**
 * Stateless holder of static methods; call them on the main thread, since they create windows and
 * Handlers, with an anchor view that is attached to a window.
 */
public class PopupHelper {
    /**
     * Returns the current user's role labels for a problem as one concatenated string, in the
     * fixed order checker "检查人", responsible person "责任人", publisher "发布人", each at most once, so
     * callers test it with contains(). Example: a staff member listed as checker and as publisher
     * gets "检查人发布人". A null addInfo or value object gives an empty string.
     */
    public static String getUserRoles(Context context, ProblemListInfoBean.AddInfoBean addInfo) {
        StringBuilder roles = new StringBuilder();
        // The logged-in staff id is read from the "staffOid" preference and compared by value with
        // each person's oid.
        String staffOid = PrefsUtils.getStringPref(context, "staffOid", "");
        if (addInfo != null && addInfo.getValueObject() != null) {
            if (addInfo.getValueObject().getCheckPerson() != null) {
                // break stops at the first match, so a person listed twice cannot append the label
                // twice.
                for (StaffBean staffBean : addInfo.getValueObject().getCheckPerson()) {
                    if (staffOid.equals(staffBean.getOid())) {
                        roles.append("检查人");
                        break;
                    }
                }
            }
            if (addInfo.getValueObject().getResponsePeople() != null) {
                for (StaffBean staffBean : addInfo.getValueObject().getResponsePeople()) {
                    if (staffOid.equals(staffBean.getOid())) {
                        roles.append("责任人");
                        break;
                    }
                }
            }
            //是否是发布人
            if (addInfo.getValueObject().getReleasePerson() != null) {
                boolean isPublisher = staffOid.equals(addInfo.getValueObject().getReleasePerson().getOid());
                if (isPublisher) {
                    roles.append("发布人");
                }
            }
        }
        return roles.toString();
    }

    /**
     * Shows a chart marker that lists pieCharDatas under title, placed relative to alphaView, and
     * returns the window so the caller can dismiss it later. With focusable false, only the close
     * icon or the caller closes it.
     */
    public static PopupWindow showChartMarkView(View alphaView, int x, int y, Context context, String title, List<PieCharData> pieCharDatas, boolean focusable) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_chart_markview, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView title_tv = contentView.findViewById(R.id.nameTv);
        title_tv.setText(title);
        ImageView close_btn = contentView.findViewById(R.id.closeIv);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new PieMarkAdapter(context, pieCharDatas));
        // Only the focusable variant takes focus and closes on an outside tap or back press.
        if (focusable) {
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true); // 触摸popupwindow外部，popupwindow消失。
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置了背景才能点击外面
        }
        // The x offset centres a box of 80 dp on alphaView's measured width, shifted by x, and the
        // y offset drops it 30 dp below y. Example: a measured width of 600 px with dp2px(80) =
        // 240 px gives x + 180. alphaView must already be measured; with a measured width of 0 the
        // marker moves left by half of those 80 dp.
        mPopupWindow.showAtLocation(alphaView, Gravity.NO_GRAVITY,
                x + (alphaView.getMeasuredWidth() - DensityUtils.dp2px(context, 80)) / 2, y + DensityUtils.dp2px(context, 30));
        return mPopupWindow;
    }

    /**
     * 提示框，1.5秒后自动关闭
     */
    public static void showCountPopup(String deleteNum, View view, Context context, int h) {
        // Shows a full-width count banner h dp tall as a drop-down under view; it closes on an
        // outside tap or back press, or otherwise 1.5 s later through the Handler.
        View vCountPop = LayoutInflater.from(context).inflate(R.layout.popwindow_count, null, false);
        AutoUtils.auto(vCountPop);
        TextView popTv = (TextView) vCountPop.findViewById(R.id.popTv);
        // A null or empty deleteNum shows "0" rather than leaving the layout's text.
        if (!TextUtils.isEmpty(deleteNum)) {
            popTv.setText(deleteNum);
        } else {
            popTv.setText("0");
        }
        // h is in dp: for h = 40 the banner is dp2px(40) pixels tall.
        final PopupWindow popupWindow = new PopupWindow(vCountPop, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, h));
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//必须加这句 点击外面才会关闭该popipwindow
        popupWindow.setAnimationStyle(R.style.anim_popup_item2);
        popupWindow.showAsDropDown(view, 0, 0);
        // The no-argument Handler binds to the calling thread's Looper, so this method must run on
        // a thread that has one, normally the main thread; the message arrives after 1500 ms and
        // dismisses the banner.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                popupWindow.dismiss();
            }
        };
        mHandler.sendEmptyMessageDelayed(1, 1500);
    }

    /**
     * Shows a two-item menu of "修改" (modify) and "删除" (delete) centred above the point (x, y); the
     * middle item is hidden. Each item's tag is set to its text, so the PopupItemClickListener can
     * tell the items apart by v.getTag().
     */
    public static void showEditMenu(View view, int x, int y, Context context, PopupItemClickListener popupItemClickListener) {
        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_edit, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 35));
        PopupHelper.PopupMenuClickListener menuItemClickListener = new PopupHelper.PopupMenuClickListener(popupItemClickListener, mPopupWindow);
        TextView tv = (TextView) contentView.findViewById(R.id.left);
        tv.setText("修改");
        // The tag is taken after setText, so it carries the new label rather than the layout's
        // default.
        tv.setTag(tv.getText().toString());
        tv.setOnClickListener(menuItemClickListener);
        TextView middle = (TextView) contentView.findViewById(R.id.middle);
        middle.setVisibility(View.GONE);
        middle.setTag(middle.getText().toString());
        middle.setOnClickListener(menuItemClickListener);
        TextView right = (TextView) contentView.findViewById(R.id.right);
        right.setText("删除");
        right.setTag(right.getText().toString());
        right.setOnClickListener(menuItemClickListener);

        // Focusable with a background so that an outside tap or back press closes it. The window
        // is placed with its left edge 50 dp left of x and its top 38 dp above y; for a 35 dp tall
        // menu this leaves a 3 dp gap above the point.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//必须加这句 点击外面才会关闭该popipwindow
        int[] b = new int[2];
        view.getLocationOnScreen(b);

        // 计算要显示的坐标
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                x - DensityUtils.dp2px(context, 100) / 2, y - DensityUtils.dp2px(context, 38));
    }

    /**
     * Like showEditMenu, but it keeps the layout's own labels and hides the noDeleteLinear
     * container instead of the middle item; all three items stay wired to the click listener, each
     * tagged with its layout text.
     */
    public static void showEditMenuNoDelete(View view, int x, int y, Context context, PopupItemClickListener popupItemClickListener) {
        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_edit, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 35));
        PopupHelper.PopupMenuClickListener menuItemClickListener = new PopupHelper.PopupMenuClickListener(popupItemClickListener, mPopupWindow);
        TextView tv = (TextView) contentView.findViewById(R.id.left);
        tv.setTag(tv.getText().toString());
        tv.setOnClickListener(menuItemClickListener);
        contentView.findViewById(R.id.noDeleteLinear).setVisibility(View.GONE);
        TextView middle = (TextView) contentView.findViewById(R.id.middle);
        middle.setTag(middle.getText().toString());
        middle.setOnClickListener(menuItemClickListener);
        TextView right = (TextView) contentView.findViewById(R.id.right);
        right.setTag(right.getText().toString());
        right.setOnClickListener(menuItemClickListener);

        // Placement uses half of 70 dp: the left edge sits 35 dp left of x and the top 38 dp above
        // y.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//必须加这句 点击外面才会关闭该popipwindow
        int[] b = new int[2];
        view.getLocationOnScreen(b);

        // 计算要显示的坐标
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                x - DensityUtils.dp2px(context, 70) / 2, y - DensityUtils.dp2px(context, 38));
    }

    /**
     * Shows the action menu for a problem entry beside view, choosing items one to five from the
     * entry's status and the user's roles from getUserRoles; bean must not be null. Every item
     * this method shows forwards its click and then closes the menu.
     */
    public static void showActionMenu(View view, Context context, PopupItemClickListener popupItemClickListener, ProblemListInfoBean.DataListBean bean) {
        String roles = getUserRoles(context, bean.getAddInfo());
        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_five, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        PopupHelper.PopupMenuClickListener menuItemClickListener = new PopupHelper.PopupMenuClickListener(popupItemClickListener, mPopupWindow);
        contentView.findViewById(R.id.one).setOnClickListener(menuItemClickListener);
        // 可见菜单项的个数，用于计算弹窗位置
        int num;
        // A saved ("保存") entry hides item one and starts the count at 0; any other status keeps it
        // and counts 1.
        if ("保存".equals(bean.getStatus())) {
            contentView.findViewById(R.id.one).setVisibility(View.GONE);
            num = 0;
        } else {
            num = 1;
        }
        //责任人
        if (roles.contains("责任人") && !"保存".equals(bean.getStatus())) {
            // Item two needs the responsible-person role on an entry that is not saved.
            contentView.findViewById(R.id.two).setOnClickListener(menuItemClickListener);
            contentView.findViewById(R.id.two).setVisibility(View.VISIBLE);
            num++;
        }
        //发布人
        if (roles.contains("发布人") || "保存".equals(bean.getStatus())) {
            // Items three and four come as a pair, for the publisher or for any saved entry,
            // adding 2.
            contentView.findViewById(R.id.three).setOnClickListener(menuItemClickListener);
            contentView.findViewById(R.id.three).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.four).setOnClickListener(menuItemClickListener);
            contentView.findViewById(R.id.four).setVisibility(View.VISIBLE);
            num += 2;
        }
        //检查人
        if (roles.contains("检查人")
                || roles.contains("发布人") && !"保存".equals(bean.getStatus())) {
            // && binds tighter than ||, so item five shows for a checker in any status, or for a
            // publisher only when the entry is not saved.
            contentView.findViewById(R.id.five).setOnClickListener(menuItemClickListener);
            contentView.findViewById(R.id.five).setVisibility(View.VISIBLE);
            num++;
        }

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true); // 触摸popupwindow外部，popupwindow消失。
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//必须加这句 点击外面才会关闭该popipwindow
        // Unlike the edit menus, this one is placed from the anchor's on-screen position rather
        // than from a touch point.
        int[] b = new int[2];
        view.getLocationOnScreen(b);
        // 计算要显示的坐标
        mPopupWindow.setAnimationStyle(R.style.anim_popup_item);
        // num counts the items shown above, and the menu is shifted left of the anchor by 45 dp
        // per item and up 5 dp. Example: a publisher on an unsaved entry gets items one, three,
        // four and five, so num = 4 and x = b[0] - dp2px(180); a checker on a saved entry gets
        // three, four and five, so num = 3.
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                b[0] - DensityUtils.dp2px(context, num * 45), b[1] - DensityUtils.dp2px(context, 5));
    }


    /**
     * Shows content in a 60 dp tall bubble whose left edge is 13 dp left of x; the top is raised
     * by the full 60 dp, so the bottom edge sits at y. Example: y = 900 px with dp2px(60) = 180 px
     * puts the top at 720 px. An outside tap closes it.
     */
    public static void showInfoPopup(View view, int x, int y, Context context, String content) {
        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_showinfo, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 60));
        TextView tv = (TextView) contentView.findViewById(R.id.contentTv);
        tv.setText(content);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//必须加这句 点击外面才会关闭该popipwindow

        // 计算要显示的坐标
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                x - DensityUtils.dp2px(context, 13), y - DensityUtils.dp2px(context, 60));
    }

    /**
     * Count banner that stays up 3 s instead of 1.5 s, can be tapped and has a close icon. Tapping
     * the text reports code 100 with the tapped view to listener, when there is one, then closes
     * the banner; a null or empty deleteNum leaves the layout's own text.
     */
    public static void showDismissableCountPopup(String deleteNum, View view, Context context, int h, final ItemSelectListener listener) {
        View vCountPop = LayoutInflater.from(context).inflate(R.layout.popwindow_count, null, false);
        AutoUtils.auto(vCountPop);
        TextView popTv = vCountPop.findViewById(R.id.contentTv);
        if (!TextUtils.isEmpty(deleteNum)) {
            popTv.setText(deleteNum);
        }
        final PopupWindow popupWindow = new PopupWindow(vCountPop, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, h));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//点击外面消失
        popupWindow.setAnimationStyle(R.style.anim_popup_item2);
        popupWindow.showAsDropDown(view, 0, 0);
        popTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelect(100, v);
                }
                popupWindow.dismiss();
            }
        });
        View delIv = vCountPop.findViewById(R.id.delIv);
        // delIv is made visible so that this banner can be closed by hand before the 3000 ms timer
        // fires.
        delIv.setVisibility(View.VISIBLE);
        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Same Looper rule as in showCountPopup; the timer message is still sent if the banner was
        // already closed by a tap.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                popupWindow.dismiss();
            }
        };
        mHandler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * Edit menu with labels from the caller: texts[0] goes on the left item and texts[1], if
     * present, on the right; the middle item is hidden and further entries are ignored. texts must
     * hold at least one element. The tags equal the labels, so clicks are told apart by the given
     * strings.
     */
    public static void showEditMenuWithTexts(View view, int x, int y, String[] texts, Context context, PopupItemClickListener popupItemClickListener) {
        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_edit, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 35));
        PopupHelper.PopupMenuClickListener menuItemClickListener = new PopupHelper.PopupMenuClickListener(popupItemClickListener, mPopupWindow);
        TextView tv = (TextView) contentView.findViewById(R.id.left);
        tv.setText(texts[0]);
        tv.setTag(tv.getText().toString());
        tv.setOnClickListener(menuItemClickListener);
        TextView middle = (TextView) contentView.findViewById(R.id.middle);
        middle.setVisibility(View.GONE);
        middle.setTag(middle.getText().toString());
        middle.setOnClickListener(menuItemClickListener);

        TextView right = (TextView) contentView.findViewById(R.id.right);
        // The right item starts hidden and gets its text, tag and listener only when a second
        // label exists, so a one-label menu has a single tappable item.
        right.setVisibility(View.GONE);
        if (texts.length > 1) {
            right.setVisibility(View.VISIBLE);
            right.setText(texts[1]);
            right.setTag(right.getText().toString());
            right.setOnClickListener(menuItemClickListener);
        }

        // Placed like showEditMenu: 50 dp left of x and 38 dp above y.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//必须加这句 点击外面才会关闭该popipwindow
        int[] b = new int[2];
        view.getLocationOnScreen(b);

        // 计算要显示的坐标
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                x - DensityUtils.dp2px(context, 100) / 2, y - DensityUtils.dp2px(context, 38));
    }

    /**
     * Shows the edit layout unchanged, with all three items tagged with their layout labels, at
     * the same spot as showEditMenu.
     */
    public static void showBasicEditMenu(View view, int x, int y, Context context, PopupItemClickListener popupItemClickListener) {
        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_edit, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 35));
        PopupHelper.PopupMenuClickListener menuItemClickListener = new PopupHelper.PopupMenuClickListener(popupItemClickListener, mPopupWindow);
        TextView tv = (TextView) contentView.findViewById(R.id.left);
        tv.setTag(tv.getText().toString());
        tv.setOnClickListener(menuItemClickListener);
        TextView middle = (TextView) contentView.findViewById(R.id.middle);
        middle.setTag(middle.getText().toString());
        middle.setOnClickListener(menuItemClickListener);

        TextView right = (TextView) contentView.findViewById(R.id.right);
        right.setTag(right.getText().toString());
        right.setOnClickListener(menuItemClickListener);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//必须加这句 点击外面才会关闭该popipwindow
        int[] b = new int[2];
        view.getLocationOnScreen(b);

        // 计算要显示的坐标
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                x - DensityUtils.dp2px(context, 100) / 2, y - DensityUtils.dp2px(context, 38));
    }

    /**
     * 电子签名
     */
    public static void showSignaturePopup(final Context context, View view, final ImageView imageView) {

        // Opens a full-screen signature pad over view. When the signature is saved, the image file
        // is loaded into imageView. If imageView carries an InitDataBean tag under
        // R.id.signatureIv, that bean's addInfo value is set to the file path, so the form data
        // holds the signature.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_signature, null);
        final BasePopupWindow popup = new BasePopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        SignatureView signatureView = contentView.findViewById(R.id.signatureView);
        signatureView.setSignatureCallBack(new SignatureView.SignatureCallback() {
            @Override
            public void onSaved(View v, String filePath) {
                // Glide decodes the saved file as a bitmap and crops it to fill imageView; it
                // shows the tp image if the path is null or the load fails.
                com.bumptech.glide.BitmapTypeRequest<String> request = com.bumptech.glide.Glide.with(context).load(filePath).asBitmap();
                request.centerCrop();
                request.fallback(R.mipmap.tp);
                request.error(R.mipmap.tp);
                request.into(imageView);
                // The tag under this key must be an InitDataBean or absent; any other object makes
                // the cast throw.
                InitDataBean tag = (InitDataBean) imageView.getTag(R.id.signatureIv);
                if (tag != null) {
                    tag.getAddInfo().setValue(filePath);
                }
            }
        });

        contentView.findViewById(R.id.resetTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signatureView.clear();
            }
        });

        contentView.findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // saveSignature runs before dismiss; the stored path reaches imageView only
                // through onSaved above.
                signatureView.saveSignature();
                popup.dismiss();
            }
        });

        popup.setFocusable(true);
        // The translucent ColorDrawable backdrop dims the screen behind the pad.
        popup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // From API 24 (N) the window is pushed down by the status bar height, so the full-screen
        // pad starts below the status bar; on earlier versions it is placed at the top.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        } else {
            //适配android 7.0
            popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, StatusBarUtil.getStatusBarHeight(context));
        }
    }

    /**
     * Same signature pad as showSignaturePopup, but the save result goes straight to the caller's
     * callback, and nothing is loaded or tagged here.
     */
    public static void showSignaturePopupWithCallback(final Context context, View view, final SignatureView.SignatureCallback callback) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_signature, null);
        final BasePopupWindow popup = new BasePopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        SignatureView signatureView = contentView.findViewById(R.id.signatureView);
        signatureView.setSignatureCallBack(callback);

        contentView.findViewById(R.id.resetTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signatureView.clear();
            }
        });

        contentView.findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signatureView.saveSignature();
                popup.dismiss();
            }
        });

        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        } else {
            //适配android 7.0
            popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, StatusBarUtil.getStatusBarHeight(context));
        }
    }

    /**
     * Like showEditMenuNoDelete, with the right item relabelled to edit; its tag is edit itself,
     * so the listener receives exactly that string. It is placed 35 dp left of x and 38 dp above
     * y.
     */
    public static void showEditMenuWithText(View view, int x, int y, Context context, String edit, PopupItemClickListener popupItemClickListener) {
        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_popwindow_edit, null);
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 35));
        PopupHelper.PopupMenuClickListener menuItemClickListener = new PopupHelper.PopupMenuClickListener(popupItemClickListener, mPopupWindow);
        TextView tv = (TextView) contentView.findViewById(R.id.left);
        tv.setTag(tv.getText().toString());
        tv.setOnClickListener(menuItemClickListener);

        contentView.findViewById(R.id.noDeleteLinear).setVisibility(View.GONE);
        TextView middle = (TextView) contentView.findViewById(R.id.middle);
        middle.setTag(middle.getText().toString());
        middle.setOnClickListener(menuItemClickListener);
        TextView right = (TextView) contentView.findViewById(R.id.right);
        right.setTag(edit);
        right.setText(edit);
        right.setOnClickListener(menuItemClickListener);

        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//必须加这句 点击外面才会关闭该popipwindow
        int[] b = new int[2];
        view.getLocationOnScreen(b);
        // 计算要显示的坐标
        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                x - DensityUtils.dp2px(context, 70) / 2, y - DensityUtils.dp2px(context, 38));
    }

    /**
     * 文本输入多行编辑
     */
    public static void showMultiLineEditor(final Context context, View view, TextView showName, final ItemSelectListener listener) {

        // Opens a full-screen multi-line editor filled in from showName's text and hint.
        // Confirming sends code 200 with the text to listener, which must not be null, then closes
        // the popup and hides the keyboard. Tapping alphaView closes it without reporting, and
        // reset only clears the field.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_textmult_edit, null);
        final BasePopupWindow popup = new BasePopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // INPUT_METHOD_NEEDED lets the soft keyboard open for this window, and ADJUST_RESIZE
        // shrinks the content so the buttons stay above the keyboard.
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        EditText editText = contentView.findViewById(R.id.multTextEditView);
        editText.requestFocus();
        // A null showName leaves the editor empty with the layout's own hint.
        if (showName != null) {
            editText.setHint(showName.getHint());
            editText.setText(showName.getText());
        }
        contentView.findViewById(R.id.alphaView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        contentView.findViewById(R.id.resetTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setText("");
            }
        });
        contentView.findViewById(R.id.sureTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before dismiss, so it runs while the editor is still
                // showing.
                listener.onItemSelect(200, editText.getText().toString());
                popup.dismiss();
                ViewUtils.hideKeyboard(editText, context);
            }
        });

        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        } else {
            //适配android 7.0
            popup.showAtLocation(view, Gravity.NO_GRAVITY, 0, StatusBarUtil.getStatusBarHeight(context));
        }
        // The keyboard is requested after the popup is shown, once editText is in a visible
        // window; the requestFocus call above makes it the target.
        ViewUtils.showKeyboard(editText, context);
    }

    /**
     * Click handler shared by all items of one menu window. It forwards the tapped view to the
     * caller first and then closes that window, so the callback runs while the popup is still up;
     * listener must not be null.
     */
    public static class PopupMenuClickListener implements View.OnClickListener {
        private PopupItemClickListener listener;
        private PopupWindow window;

        public PopupMenuClickListener(PopupItemClickListener listener, PopupWindow window) {
            this.listener = listener;
            this.window = window;
        }

        @Override
        public void onClick(View v) {
            listener.onPopupItemClick(v);
            window.dismiss();
        }
    }
}
