/*
 * Connects TraceDetailActivity to its layout through ButterKnife. bind looks up every annotated
 * view by id in the source, casts it into the matching activity field, and on seven of them
 * installs a debouncing click listener that forwards to target.onClick. The BindingHolder it
 * returns keeps the activity and those seven views, so that unbind can later strip the listeners
 * and null every field. The holder accepts a single unbind: once its activity reference is null, a
 * second call throws.
 */
package com.ellelix.collaboration.activity.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.AudioRecordButton;
import com.ellelix.collaboration.weight.ListViewForScrollView;

/**
 * Typed on T so a subclass of TraceDetailActivity can reuse the same binding steps. The fields it
 * writes are assigned directly, so in the activity they must not be private.
 */
public class TraceDetailActivity$$ViewBinder<T extends TraceDetailActivity> implements ViewBinder<T> {
    /**
     * Runs the lookups in a fixed order, reusing one local view variable. source is whatever the
     * Finder searches in, and the returned holder is the only handle for undoing the work.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The holder is created first so each clickable view can be recorded in it as soon as it
        // is found.
        BindingHolder<T> holder = createHolder(target);
        View view;
        // findRequiredView fails the whole bind if the id is absent from the layout, and the
        // description string names the field and method in that error. castView likewise reports a
        // view whose type does not match the field.
        view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        // Kept in the holder rather than read back from the field, so the listener can be removed
        // from the exact view it was set on, whatever later happens to the field.
        holder.titleLeftView = view;
        // The debouncing listener drops repeat clicks until it re-enables itself on a later
        // main-thread pass, so a quick double tap reaches onClick once. onClick then dispatches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.saleOppoName, "field 'saleOppoName'");
        target.saleOppoName = finder.castView(view, R.id.saleOppoName, "field 'saleOppoName'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.saleName, "field 'saleName'");
        target.saleName = finder.castView(view, R.id.saleName, "field 'saleName'");
        view = finder.findRequiredView(source, R.id.msgCount, "field 'msgCount'");
        target.msgCount = finder.castView(view, R.id.msgCount, "field 'msgCount'");
        view = finder.findRequiredView(source, R.id.traceTypeName, "field 'traceTypeName'");
        target.traceTypeName = finder.castView(view, R.id.traceTypeName, "field 'traceTypeName'");
        view = finder.findRequiredView(source, R.id.traceContent, "field 'traceContent'");
        target.traceContent = finder.castView(view, R.id.traceContent, "field 'traceContent'");
        view = finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'");
        target.imageRecycler = finder.castView(view, R.id.imageRecycler, "field 'imageRecycler'");
        // voiceIv is declared as a plain View in the activity, so the found view is assigned
        // without castView.
        view = finder.findRequiredView(source, R.id.voiceIv, "field 'voiceIv'");
        target.voiceIv = view;
        view = finder.findRequiredView(source, R.id.voiceTime, "field 'voiceTime'");
        target.voiceTime = finder.castView(view, R.id.voiceTime, "field 'voiceTime'");
        // Like the title bar, this row is both a field and a click source, so it gets its own
        // holder slot and the same forwarding listener.
        view = finder.findRequiredView(source, R.id.voiceLinear, "field 'voiceLinear' and method 'onClick'");
        target.voiceLinear = finder.castView(view, R.id.voiceLinear, "field 'voiceLinear'");
        holder.voiceLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.traceDateTv, "field 'traceDateTv'");
        target.traceDateTv = finder.castView(view, R.id.traceDateTv, "field 'traceDateTv'");
        view = finder.findRequiredView(source, R.id.toNowStatus, "field 'toNowStatus'");
        target.toNowStatus = finder.castView(view, R.id.toNowStatus, "field 'toNowStatus'");
        view = finder.findRequiredView(source, R.id.loacationTv, "field 'loacationTv'");
        target.loacationTv = finder.castView(view, R.id.loacationTv, "field 'loacationTv'");
        view = finder.findRequiredView(source, R.id.thumbTv, "field 'thumbTv'");
        target.thumbTv = finder.castView(view, R.id.thumbTv, "field 'thumbTv'");
        // thumbline is another plain View field, so no cast is needed.
        view = finder.findRequiredView(source, R.id.thumbline, "field 'thumbline'");
        target.thumbline = view;
        view = finder.findRequiredView(source, R.id.replyLv, "field 'replyLv'");
        target.replyLv = finder.castView(view, R.id.replyLv, "field 'replyLv'");
        // The activity later hands this same view to the reply list as its empty view.
        view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
        target.empty = finder.castView(view, R.id.empty, "field 'empty'");
        view = finder.findRequiredView(source, R.id.imageIv, "field 'imageIv' and method 'onClick'");
        target.imageIv = finder.castView(view, R.id.imageIv, "field 'imageIv'");
        holder.imageIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.contentEt, "field 'contentEt'");
        target.contentEt = finder.castView(view, R.id.contentEt, "field 'contentEt'");
        view = finder.findRequiredView(source, R.id.audioBtn, "field 'audioBtn'");
        target.audioBtn = finder.castView(view, R.id.audioBtn, "field 'audioBtn'");
        view = finder.findRequiredView(source, R.id.keyboardIv, "field 'keyboardIv' and method 'onClick'");
        target.keyboardIv = finder.castView(view, R.id.keyboardIv, "field 'keyboardIv'");
        holder.keyboardIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.keyVoiceIv, "field 'keyVoiceIv' and method 'onClick'");
        target.keyVoiceIv = finder.castView(view, R.id.keyVoiceIv, "field 'keyVoiceIv'");
        holder.keyVoiceIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // sendTv is only made visible once text is typed, but it is bound here regardless, so the
        // layout must always contain it.
        view = finder.findRequiredView(source, R.id.sendTv, "field 'sendTv' and method 'onClick'");
        target.sendTv = finder.castView(view, R.id.sendTv, "field 'sendTv'");
        holder.sendTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.thumIv, "field 'thumIv'");
        target.thumIv = finder.castView(view, R.id.thumIv, "field 'thumIv'");
        view = finder.findRequiredView(source, R.id.thumCount, "field 'thumCount'");
        target.thumCount = finder.castView(view, R.id.thumCount, "field 'thumCount'");
        // thumLinear's click is the like action; its listener is the same forwarding wrapper as
        // the others.
        view = finder.findRequiredView(source, R.id.thumLinear, "field 'thumLinear' and method 'onClick'");
        target.thumLinear = finder.castView(view, R.id.thumLinear, "field 'thumLinear'");
        holder.thumLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.numberCount, "field 'numberCount'");
        target.numberCount = finder.castView(view, R.id.numberCount, "field 'numberCount'");
        // Only this Unbinder can later release the bindings, so the caller has to hold on to it.
        return holder;
    }

    /**
     * Overridable factory so a subclass binder can return its own holder that clears extra fields.
     */
    protected BindingHolder<T> createHolder(T activity) {
        return new BindingHolder<>(activity);
    }

    /**
     * Holds the bound activity and the seven views that carry click listeners. The activity field
     * doubles as the still-bound flag.
     */
    protected static class BindingHolder<T extends TraceDetailActivity> implements Unbinder {
        private T activity;

        View titleLeftView;

        View voiceLinearView;

        View imageIvView;

        View keyboardIvView;

        View keyVoiceIvView;

        View sendTvView;

        View thumLinearView;

        /**
         * Starts in the bound state: a non-null activity means unbind is still allowed.
         */
        protected BindingHolder(T activity) {
            this.activity = activity;
        }

        /**
         * Final, so a subclass cannot skip the guard or the nulling of activity. Extra clean-up
         * belongs in clearViews.
         */
        @Override
        public final void unbind() {
            T target = activity;
            // A second unbind finds activity already null and throws instead of clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Fields are cleared before activity is nulled, so if clearViews throws, the holder
            // still counts as bound.
            clearViews(target);
            activity = null;
        }

        /**
         * Mirrors bind in the same order. Each of the seven listened views first gets a null
         * listener, then its field and every other bound field is set to null, so the activity
         * holds no bound view references afterwards.
         */
        protected void clearViews(T target) {
            titleLeftView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.saleOppoName = null;
            target.avatar = null;
            target.saleName = null;
            target.msgCount = null;
            target.traceTypeName = null;
            target.traceContent = null;
            target.imageRecycler = null;
            target.voiceIv = null;
            target.voiceTime = null;
            voiceLinearView.setOnClickListener(null);
            target.voiceLinear = null;
            target.traceDateTv = null;
            target.toNowStatus = null;
            target.loacationTv = null;
            target.thumbTv = null;
            target.thumbline = null;
            target.replyLv = null;
            target.empty = null;
            imageIvView.setOnClickListener(null);
            target.imageIv = null;
            target.contentEt = null;
            target.audioBtn = null;
            keyboardIvView.setOnClickListener(null);
            target.keyboardIv = null;
            keyVoiceIvView.setOnClickListener(null);
            target.keyVoiceIv = null;
            sendTvView.setOnClickListener(null);
            target.sendTv = null;
            target.thumIv = null;
            target.thumCount = null;
            thumLinearView.setOnClickListener(null);
            target.thumLinear = null;
            target.numberCount = null;
        }
    }
}
