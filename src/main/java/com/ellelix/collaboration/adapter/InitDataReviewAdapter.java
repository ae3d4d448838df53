/*
 * Binds InitDataBean review fields into RecyclerView rows, each with a label and a value shown as
 * text, checkbox, signature, image grid, single image or HTML depending on the item's UI type and
 * value. The constructor scans once for HTML values and, if it finds any, every row uses the
 * WebView layout. Taps take two paths: a row click reads the item stored in the row tag under
 * R.id.valueTv, while a WebView touch records tappedItem for the shared GestureDetector. The
 * fields currentItem, currentAddInfo and property are scratch state overwritten by each bind and
 * click.
 */
package com.ellelix.collaboration.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.user.WebActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.HtmlUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import app.base.core.common.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class InitDataReviewAdapter extends RecyclerView.Adapter<InitDataReviewAdapter.ReviewViewHolder> {

    private Context context;
    private List<InitDataBean> items;
    /**
     * Holds only the item last touched by the constructor, a bind or a row click.
     */
    private InitDataBean currentItem;
    private InitDataBean.AddInfoBean currentAddInfo;
    /**
     * Set by the WebView touch listener just before the event reaches gestureDetector, so the tap
     * handler knows which item was touched.
     */
    private InitDataBean tappedItem = null;
    private InitDataBean.MpropertyBean property;
    /**
     * Decided once in the constructor and never recomputed. It picks one layout for all rows.
     */
    private boolean hasWebContent = false;

    /**
     * webView may be null with the plain layout, so binding checks it before use.
     */
    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText, valueText;
        private ImageView image,signatureImage;
        private View placeholderView;
        private CheckBox checkBox;
        private View divider;
        private WebView webView;
        private RecyclerView imageRecycler;
        private View colorView;
        public ReviewViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name);
            valueText = (TextView) view.findViewById(R.id.valueTv);
            image = (ImageView) view.findViewById(R.id.image);
            signatureImage = (ImageView)view.findViewById(R.id.signatureIv);
            placeholderView = view.findViewById(R.id.zw);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            divider = view.findViewById(R.id.line);
            webView = (WebView) view.findViewById(R.id.webView);
            imageRecycler = (RecyclerView)view.findViewById(R.id.imageRecycler);
            colorView = view.findViewById(R.id.colorView);


            // Acts only when the bind stored an InitDataBean under R.id.valueTv. Plain text rows
            // store null, so clicks on them do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Object obj = view.getTag(R.id.valueTv);
                    if (obj != null && obj instanceof InitDataBean) {
                        currentItem = (InitDataBean) obj;
                        // Review beans take precedence over the UI type and open SubscribeActivity
                        // with the bean as "classBean".
                        if (currentItem.getAddInfo().getBean() != null && currentItem.getAddInfo().getBean().isReview()){
                            Intent intent = new Intent(context, SubscribeActivity.class);
                            intent.putExtra("classBean",currentItem.getAddInfo().getBean());
                            context.startActivity(intent);
                        }else{

                            if ("Image".equals(currentItem.getUiType())) {
                                ViewUtils.openImageUrl(context ,ViewUtils.getImageLocalPath(context,currentItem.getAddInfo().getValueString()));
                            } else{
                                Intent intent = new Intent(context, WebActivity.class);
                                intent.putExtra("title", currentItem.getMproperty().getName());
                                intent.putExtra("value", currentItem.getAddInfo().getValueString());

                                // The context must be an Activity or this cast throws. The
                                // scene-transition bundle is used only from Lollipop on, where the
                                // API exists.
                                Activity activity = (Activity) context;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity)
                                            .toBundle());
                                } else {
                                    activity.startActivity(intent);
                                }
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Shared by every WebView row. It relies on tappedItem being set before each touch event is
     * passed in.
     */
    GestureDetector gestureDetector = null;

    public InitDataReviewAdapter(List<InitDataBean> items, final Context context) {
        this.items = items;
        this.context = context;
        // A single tap on a WebView row opens its full content
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                // Stays null until some WebView has been touched.
                if (tappedItem != null) {

                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("title", tappedItem.getMproperty().getName());
                    intent.putExtra("value", tappedItem.getAddInfo().getValueString());
                    Activity activity = (Activity) context;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity)
                                .toBundle());
                    } else {
                        activity.startActivity(intent);
                    }
                }

                return super.onSingleTapConfirmed(e);
            }
        });

        // The WebView layout is used when any value holds HTML
        for (InitDataBean item : items) {
            // The loop leaves currentItem and currentAddInfo at the last item examined. Each bind
            // overwrites them.
            currentItem = item;
            currentAddInfo = item.getAddInfo();
            // The first HTML value found is enough, so the scan stops there.
            if (HtmlUtils.isHtml(currentAddInfo.getValueString())) {
                hasWebContent = true;
                break;
            }
        }
    }

    /**
     * Wraps the fragment in a full page with a device-width viewport and CSS that caps images and
     * tables at 100% width, so content fits the row.
     */
    private String wrapHtml(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"> <style>img{max-width: 100%; width:auto;height:auto;}</style>" +
                "<style>image{max-width: 100%; width:auto;height:auto;}</style><style>table{max-width: 100%; width:auto; max-height: 100px;height:auto;}</style></head>" +
                "<body>" + html + "</body></html>";
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ReviewViewHolder holder, int position) {

        currentItem = items.get(position);
        property = currentItem.getMproperty();
        currentAddInfo = currentItem.getAddInfo();

        // Holders are recycled, so all optional views are hidden first and the branches below
        // reveal only what the current item needs.
        if (holder.webView != null) {
            holder.webView.setVisibility(View.GONE);
        }
        holder.valueText.setVisibility(View.VISIBLE);

        holder.placeholderView.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        holder.signatureImage.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);


        // The label wins; the property name is used when the label is null or empty.
        holder.nameText.setText(TextUtils.isEmpty(currentItem.getLabel()) ? property.getName() : currentItem.getLabel());

        String value = currentAddInfo.getValueString();


        holder.imageRecycler.setVisibility(View.GONE);
        // Any of the four boolean spellings forces the CheckBox UI type, and the type is written
        // back into the item so it persists. For example, "True" becomes a checked box.
        if ("false".equals(value) || "true".equals(value) || "False".equals(value) || "True".equals(value)) {
            currentItem.setUiType("CheckBox");

        }

        if (HtmlUtils.isHtml(currentAddInfo.getValueString()) && holder.webView != null) {
            holder.valueText.setText("");
            // The name is blanked when it repeats the tab text. The value text ends up empty
            // either way, because the HTML shows in the WebView.
            if (holder.nameText.getText().equals(currentAddInfo.getTab())) holder.nameText.setText("");
            else holder.valueText.setText("");
            holder.valueText.setTextColor(context.getResources().getColor(R.color.blue));
            // Storing the item here makes row clicks open WebActivity.
            holder.itemView.setTag(R.id.valueTv, currentItem);

            holder.webView.setVisibility(View.VISIBLE);
            holder.webView.setTag(currentItem);

            // Reads the item from the WebView's own tag rather than currentItem, because
            // currentItem changes with every later bind.
            holder.webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    tappedItem = (InitDataBean) v.getTag();
                    return gestureDetector.onTouchEvent(event);
                }
            });

            loadWebContent(holder.webView, currentAddInfo.getValueString());

        } else {
            // Clearing the tag disables row clicks unless a later branch sets it again.
            holder.valueText.setText(currentAddInfo.getValueString());
            holder.valueText.setTextColor(context.getResources().getColor(R.color.graytv));
            holder.itemView.setTag(R.id.valueTv, null);
        }
        // Each UI-type branch hides the value text and shows the placeholder plus its own widget.
        if ("CheckBox".equals(currentItem.getUiType())) {
            holder.placeholderView.setVisibility(View.VISIBLE);
            holder.valueText.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // new Boolean(String) is true only for "true" ignoring case, so "True" is checked and
            // "false" or "False" is unchecked.
            holder.checkBox.setChecked(new Boolean(currentAddInfo.getValueString()));
        } else if("ImageSign".equals(currentItem.getUiType())) {
            holder.image.setVisibility(View.GONE);
            holder.valueText.setVisibility(View.GONE);
            holder.placeholderView.setVisibility(View.VISIBLE);
            holder.imageRecycler.setVisibility(View.GONE);
            holder.signatureImage.setVisibility(View.VISIBLE);
            // Loads the local path as a center-cropped bitmap. R.mipmap.tp shows when the path is
            // null or the load fails.
            com.bumptech.glide.BitmapTypeRequest<String> requestBuilder = com.bumptech.glide.Glide.with(context).load(ViewUtils.getImageLocalPath(context, currentAddInfo.getValueString()))
                    .asBitmap();
            requestBuilder.centerCrop();
            requestBuilder.fallback(R.mipmap.tp);
            requestBuilder.error(R.mipmap.tp);
            requestBuilder.into(holder.signatureImage);
        } else if("ImageMult".equals(currentItem.getUiType()) || "ImageMultTxt".equals(currentItem.getUiType())){
            holder.placeholderView.setVisibility(View.VISIBLE);
            holder.valueText.setVisibility(View.GONE);
            holder.image.setVisibility(View.GONE);
            holder.imageRecycler.setVisibility(View.VISIBLE);
            String imagesValue = currentAddInfo.getValueString();
            // The parsed image list is cached in the add-info under "images". The value string is
            // parsed only on the first bind, and later binds reuse the same list.
            ArrayList<RecyclerImageBean> list = (ArrayList<RecyclerImageBean>)currentAddInfo.get("images");
            if (list ==null){
                list = (ArrayList<RecyclerImageBean>) RecyclerImageBean.stringTo(imagesValue,context);
                currentAddInfo.put("images",list);
            }

            ViewUtils.setupImageListEditable(holder.imageRecycler, list, (Activity)context,false);
        } else if ("Image".equals(currentItem.getUiType())) {
            holder.placeholderView.setVisibility(View.VISIBLE);
            holder.valueText.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            BaseApplication.bind(holder.image,ViewUtils.getImageLocalPath(context, currentAddInfo.getValueString()));
            // Tagging the row lets a click open the image viewer.
            holder.itemView.setTag(R.id.valueTv, currentItem);
        }

        // The last row hides its divider.
        if (position == items.size() - 1) holder.divider.setVisibility(View.GONE);
        else holder.divider.setVisibility(View.VISIBLE);

        // Measures the value text and left-aligns it when it is wider than the screen minus 80dp,
        // otherwise right-aligns it. For example, on a 1080px screen at density 3 the limit is
        // 1080 − 240 = 840px, so a 900px value is left-aligned.
        Rect bounds = new Rect();
        String valueString = currentAddInfo.getValueString() != null ? currentAddInfo.getValueString():"";
        holder.valueText.getPaint().getTextBounds(valueString, 0, valueString.length(), bounds);
        if (bounds.width() > DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 80.0F)) {
            holder.valueText.setGravity(Gravity.LEFT);
        } else holder.valueText.setGravity(Gravity.RIGHT);
        // This reset overrides the HTML branch's blue. Only the review check and the name color
        // below can change the color after this point.
        holder.valueText.setTextColor(context.getResources().getColor(R.color.graytv));

        // Review rows turn blue and become clickable whatever their type, replacing any null tag
        // set earlier.
        if (currentItem.getAddInfo().getBean() != null && currentItem.getAddInfo().getBean().isReview()){
            holder.valueText.setTextColor(context.getResources().getColor(R.color.blue));
            holder.itemView.setTag(R.id.valueTv, currentItem);
        }else {
            holder.valueText.setTextColor(context.getResources().getColor(R.color.graytv));
        }

        // INVISIBLE keeps the swatch's space in the row. Color.parseColor throws
        // IllegalArgumentException on an unparseable string, and this call does not catch it.
        holder.colorView.setVisibility(View.INVISIBLE);
        if(!TextUtils.isEmpty(currentAddInfo.getColor())){
            holder.colorView.setBackgroundColor(Color.parseColor(currentAddInfo.getColor()));
            holder.colorView.setVisibility(View.VISIBLE);
        }

        // Applied last, so it wins over every earlier value color. A malformed string is caught
        // and logged, leaving the previous color.
        if(!TextUtils.isEmpty(currentItem.getNameColor())){
            try {
                holder.valueText.setTextColor(Color.parseColor(currentItem.getNameColor()));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The viewType argument is ignored, so every row uses the layout chosen in the
        // constructor.
        View view = LayoutInflater.from(context).inflate(hasWebContent ? R.layout.initdata_review_item_webview : R.layout.initdata_review_item, viewGroup, false);
        return new ReviewViewHolder(view);
    }

    /**
     * Settings are reapplied on every bind. Cached copies are used when present, and setting a
     * WebViewClient makes link loads stay inside this WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadWebContent(WebView webView, String bodyText) {


        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Starts the page at 25 percent scale, with wide viewport and overview mode fitting the
        // content.
        webView.setInitialScale(25);
        // The base URL is the protocol plus the saved server address, so relative resource paths
        // in the HTML resolve against that server.
        webView.loadDataWithBaseURL(ApiConfig.protocol + PrefsUtils.getBaseUrl(context), wrapHtml(bodyText), "text/html", "utf-8", null);
    }
}
