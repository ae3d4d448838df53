/*
 * Produces Bitmap snapshots of views, activity windows and RecyclerView contents, and stacks
 * bitmaps vertically into one image. captureView picks between a ViewGroup capture and a
 * whole-window capture. captureRecyclerView renders up to 20 adapter items off-screen and stacks
 * them. combineBitmapsWithText joins several bitmaps into one, recycling each input and optionally
 * adding red caption text.
 */
package com.ellelix.collaboration.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

public class ScreenshotUtils {

    /**
     * 将多个Bitmap 纵向拼接
     */
    public static Bitmap combineBitmaps(Context context,List<Bitmap> res,int bgColor) {
        // Passes a null caption, so no text is drawn.
        return combineBitmapsWithText(context,res,bgColor,null);
    }

    public static Bitmap combineBitmapsWithText(Context context , List<Bitmap> res, int bgColor, String text) {
        // The result is as wide as the widest input and as tall as all inputs together. An empty
        // list gives 0 by 0, which Bitmap.createBitmap rejects with IllegalArgumentException.
        int totalHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < res.size(); i++) {
            totalHeight += res.get(i).getHeight();
            if (maxWidth < res.get(i).getWidth()) {
                maxWidth = res.get(i).getWidth();
            }
        }
        Bitmap result = Bitmap.createBitmap(maxWidth, totalHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The fill goes on first, so narrower inputs show bgColor to their right.
        canvas.drawColor(bgColor);
        Paint paint = new Paint();
        int pos = 0;
        for (int i = 0; i < res.size(); i++) {
            Bitmap bitmap = res.get(i);
            // Each bitmap is drawn left-aligned below the one before and is then recycled, so
            // callers must not use the input bitmaps after this call.
            canvas.drawBitmap(bitmap, 0, pos, paint);
            pos += bitmap.getHeight();
            bitmap.recycle();
        }
        if (!TextUtils.isEmpty(text)) {
            Paint textPaint = new Paint();
            // Text size and position are converted from sp and dp through DensityUtils, so they
            // scale with screen density. The y given to drawText is the baseline, 30dp from the
            // top.
            textPaint.setTextSize(DensityUtils.spToPx(context, 16));
            textPaint.setColor(Color.RED);
            //在左上角写上红色文本
            canvas.drawText(text, DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 30), textPaint);
        }
        canvas.save();
        canvas.restore();
        return result;
    }

    /**
     *对任意的View进行截屏
     */
    public static Bitmap captureView(Context context, View view) {
        Bitmap bitmap = null;
        // A ViewGroup is drawn directly. Any other view falls back to a whole-window capture,
        // which requires context to be an Activity; otherwise the cast throws ClassCastException.
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            bitmap = captureViewGroup(vg);
        } else {
            bitmap = captureActivity((Activity) context);
        }
        return bitmap;
    }

    /**
     * 对ViewGroup样式的截屏
     */
    public static Bitmap captureViewGroup(ViewGroup viewGroup) {
        int height = 0;
        int width = viewGroup.getWidth();
        int childCount = viewGroup.getChildCount();
        // The height is the sum of the children's heights. For a ListView or RecyclerView only the
        // attached item views are added, which covers the rows on screen, not the whole adapter.
        for (int i = 0; i < childCount; ++i) {
            View child = viewGroup.getChildAt(i);
            LogUtils.warn("view", child.toString());
            if (child instanceof ListView) {
                ListView listView = (ListView) child;
                for (int j = 0; j < listView.getChildCount(); ++j) {
                    height += listView.getChildAt(j).getHeight(); //列表项的高
                }
            } else if (child instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) child;
                for (int j = 0; j < recyclerView.getChildCount(); ++j) {
                    height += recyclerView.getChildAt(j).getHeight();
                }
            } else {
                height += child.getHeight();
            }
        }
        // The width is the group's current width. A width or height of 0, as before layout, makes
        // createBitmap throw IllegalArgumentException.
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        viewGroup.draw(canvas);
        return createBitmap;
    }

    /**
     * 获取Activity的截图
     */
    public static Bitmap captureActivity(Activity activity){
        //获取屏幕截图
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        // Building the drawing cache renders the whole decor view, so the capture covers the full
        // window rather than a single view.
        activity.getWindow().getDecorView().buildDrawingCache();
        Bitmap bitmap = activity.getWindow().getDecorView().getDrawingCache();
        return Bitmap.createBitmap(bitmap);
    }


    @SuppressWarnings("rawtypes")
    public static Bitmap captureRecyclerView(RecyclerView rv) {
        Bitmap bigBitmap = null;
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter != null) {
            int size = adapter.getItemCount();
            // At most the first 20 items are rendered, which bounds the height of the output
            // bitmap.
            size = size > 20 ? 20 : size;
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            // The budget is one eighth of the maximum heap in kilobytes. The default LruCache
            // sizing counts each entry as 1, so the limit acts as an entry count and is normally
            // far above 20.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            final int cacheSize = maxMemory / 8;
            LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize);
            for (int i = 0; i < size; i++) {
                // Each item gets a fresh holder bound to position i. It is measured at the
                // RecyclerView's width with unbounded height and laid out at that size, so it can
                // be drawn without being attached.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(rv,
                        adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                holder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                // Items with a null drawing cache are skipped when drawing, but their measured
                // height still counts toward the canvas height.
                if (null != drawingCache) {
                    bitmapCache.put(String.valueOf(i), drawingCache);
                }
                height += holder.itemView.getMeasuredHeight();
            }

            // Uses the RecyclerView's measured width. With no items the height is 0, and
            // createBitmap throws IllegalArgumentException.
            bigBitmap = Bitmap.createBitmap(rv.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Drawable background = rv.getBackground();
            // Only a plain colour background is reproduced; any other drawable leaves the
            // ARGB_8888 canvas transparent.
            if (background instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) background;
                int color = colorDrawable.getColor();
                bigCanvas.drawColor(color);
            }

            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmapCache.get(String.valueOf(i));
                if (bitmap == null) {
                    continue;
                }
                bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
                iHeight += bitmap.getHeight();
                // Each item's drawing-cache bitmap is recycled once it has been drawn onto the big
                // canvas.
                bitmap.recycle();
            }
        }
        // Null when the RecyclerView has no adapter.
        return bigBitmap;
    }
}
