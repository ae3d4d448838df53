/*
 * Wires every view field of ProjectDateViewFragment to its view in an inflated layout, and sends
 * the clicks of sixteen of those views to the fragment's single onViewClicked handler. bind looks
 * up each id through the Finder and assigns the cast view to the matching public field of the
 * target. It also records each clickable view in a BindingHolder. The holder is returned as the
 * Unbinder, and its unbind later nulls the same fields and detaches the listeners; unbind may be
 * called only once. bind must run after the layout exists and before the fragment reads any of
 * these fields.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * Also binds any subclass of ProjectDateViewFragment, since the type parameter only requires the
 * target to extend it and every field touched here is declared there.
 */
public class ProjectDateViewFragment$$ViewBinder<T extends ProjectDateViewFragment> implements ViewBinder<T> {
    /**
     * Creates the holder that bind fills. It is protected so a subclass binder can return its own
     * BindingHolder subtype, which unbind then clears through the overridable unbindViews.
     */
    protected BindingHolder<T> createHolder(T target) {
        return new BindingHolder<>(target);
    }

    /**
     * findRequiredView throws when an id is absent from source, and castView throws when the view
     * is not of the field's type. The quoted description goes into that exception's message, which
     * is why it names the field and any bound method. No assignment depends on another. If a
     * lookup fails partway, for example projectiv is missing, the fields and listeners set before
     * it stay set and no holder is returned.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The holder is created first so each clickable view can be stored in it as soon as it is
        // found; unbind needs these references to remove the listeners.
        BindingHolder<T> holder = createHolder(target);
        target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        // Each clickable view is looked up once into a local, so the same instance is cast into
        // the field, kept in the holder and given the listener.
        View view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        holder.titleLeftLinearView = view;
        // DebouncingOnClickListener calls doClick only while no other debounced click is pending,
        // and re-enables itself through a post to the main looper. A double tap, or taps on two
        // bound views before that post runs, therefore reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener captures target directly, so the view holds a reference to the
                // fragment until unbindViews replaces the listener with null.
                target.onViewClicked(view);
            }
        });
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        View titleRightLinearView = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
        target.titleRightlinear = finder.castView(titleRightLinearView, R.id.title_rightlinear, "field 'titleRightlinear'");
        holder.titleRightLinearView = titleRightLinearView;
        titleRightLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // titleLine is declared as a plain View, so the found view is assigned without a castView
        // step; datePicker further down is handled the same way.
        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        target.projecttv = finder.castView(finder.findRequiredView(source, R.id.projecttv, "field 'projecttv'"), R.id.projecttv, "field 'projecttv'");
        target.projectiv = finder.castView(finder.findRequiredView(source, R.id.projectiv, "field 'projectiv'"), R.id.projectiv, "field 'projectiv'");
        View projectLinearView = finder.findRequiredView(source, R.id.projectlinear, "field 'projectlinear' and method 'onViewClicked'");
        target.projectlinear = finder.castView(projectLinearView, R.id.projectlinear, "field 'projectlinear'");
        holder.projectLinearView = projectLinearView;
        projectLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.datetv = finder.castView(finder.findRequiredView(source, R.id.datetv, "field 'datetv'"), R.id.datetv, "field 'datetv'");
        target.dateiv = finder.castView(finder.findRequiredView(source, R.id.dateiv, "field 'dateiv'"), R.id.dateiv, "field 'dateiv'");
        View dateLinearView = finder.findRequiredView(source, R.id.datelinear, "field 'datelinear' and method 'onViewClicked'");
        target.datelinear = finder.castView(dateLinearView, R.id.datelinear, "field 'datelinear'");
        holder.dateLinearView = dateLinearView;
        dateLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.ywytv = finder.castView(finder.findRequiredView(source, R.id.ywytv, "field 'ywytv'"), R.id.ywytv, "field 'ywytv'");
        target.ywyiv = finder.castView(finder.findRequiredView(source, R.id.ywyiv, "field 'ywyiv'"), R.id.ywyiv, "field 'ywyiv'");
        View ywyLinearView = finder.findRequiredView(source, R.id.ywylinear, "field 'ywylinear' and method 'onViewClicked'");
        target.ywylinear = finder.castView(ywyLinearView, R.id.ywylinear, "field 'ywylinear'");
        holder.ywyLinearView = ywyLinearView;
        ywyLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View moreLinearView = finder.findRequiredView(source, R.id.morelinear, "field 'morelinear' and method 'onViewClicked'");
        target.morelinear = finder.castView(moreLinearView, R.id.morelinear, "field 'morelinear'");
        holder.moreLinearView = moreLinearView;
        moreLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.moretv = finder.castView(finder.findRequiredView(source, R.id.moretv, "field 'moretv'"), R.id.moretv, "field 'moretv'");
        // allLiearLayout is the view the fragment returns from getCaptureView, so the screenshot
        // it shares is taken from whatever view this id resolves to.
        target.allLiearLayout = finder.castView(finder.findRequiredView(source, R.id.allLiearLayout, "field 'allLiearLayout'"), R.id.allLiearLayout, "field 'allLiearLayout'");
        target.searchProjectIv = finder.castView(finder.findRequiredView(source, R.id.searchProjectIv, "field 'searchProjectIv'"), R.id.searchProjectIv, "field 'searchProjectIv'");
        // The three tag grids bound here get their layout managers in initViews and their adapters
        // in initTagAdapters, so binding must come before both.
        target.projectTagRecycler = finder.castView(finder.findRequiredView(source, R.id.projectTagRecycler, "field 'projectTagRecycler'"), R.id.projectTagRecycler, "field 'projectTagRecycler'");
        target.popProjectLinear = finder.castView(finder.findRequiredView(source, R.id.popProjectLinear, "field 'popProjectLinear'"), R.id.popProjectLinear, "field 'popProjectLinear'");
        View popStartDateView = finder.findRequiredView(source, R.id.popStartDate, "field 'popStartDate' and method 'onViewClicked'");
        target.popStartDate = finder.castView(popStartDateView, R.id.popStartDate, "field 'popStartDate'");
        holder.popStartDateView = popStartDateView;
        popStartDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.startLinear = finder.castView(finder.findRequiredView(source, R.id.startLinear, "field 'startLinear'"), R.id.startLinear, "field 'startLinear'");
        View popEndDateView = finder.findRequiredView(source, R.id.popEndDate, "field 'popEndDate' and method 'onViewClicked'");
        target.popEndDate = finder.castView(popEndDateView, R.id.popEndDate, "field 'popEndDate'");
        holder.popEndDateView = popEndDateView;
        popEndDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.yearMonthLinear = finder.castView(finder.findRequiredView(source, R.id.yearMonthLinear, "field 'yearMonthLinear'"), R.id.yearMonthLinear, "field 'yearMonthLinear'");
        View yearMonthDateView = finder.findRequiredView(source, R.id.yearMonthDate, "field 'yearMonthDate' and method 'onViewClicked'");
        target.yearMonthDate = finder.castView(yearMonthDateView, R.id.yearMonthDate, "field 'yearMonthDate'");
        holder.yearMonthDateView = yearMonthDateView;
        yearMonthDateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.endLinear = finder.castView(finder.findRequiredView(source, R.id.endLinear, "field 'endLinear'"), R.id.endLinear, "field 'endLinear'");
        View popDateSureView = finder.findRequiredView(source, R.id.popDateSure, "field 'popDateSure' and method 'onViewClicked'");
        target.popDateSure = finder.castView(popDateSureView, R.id.popDateSure, "field 'popDateSure'");
        holder.popDateSureView = popDateSureView;
        popDateSureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.dateTagRecycler = finder.castView(finder.findRequiredView(source, R.id.dateTagRecycler, "field 'dateTagRecycler'"), R.id.dateTagRecycler, "field 'dateTagRecycler'");
        // year, month and day are wheel views whose values the fragment never reads through these
        // fields; a picked date reaches it through onFilter instead.
        target.year = finder.castView(finder.findRequiredView(source, R.id.year, "field 'year'"), R.id.year, "field 'year'");
        target.month = finder.castView(finder.findRequiredView(source, R.id.month, "field 'month'"), R.id.month, "field 'month'");
        target.day = finder.castView(finder.findRequiredView(source, R.id.day, "field 'day'"), R.id.day, "field 'day'");
        target.timepicker = finder.castView(finder.findRequiredView(source, R.id.timepicker, "field 'timepicker'"), R.id.timepicker, "field 'timepicker'");
        target.dateCancel = finder.castView(finder.findRequiredView(source, R.id.dateCancel, "field 'dateCancel'"), R.id.dateCancel, "field 'dateCancel'");
        target.dateSure = finder.castView(finder.findRequiredView(source, R.id.dateSure, "field 'dateSure'"), R.id.dateSure, "field 'dateSure'");
        target.popDateLinear = finder.castView(finder.findRequiredView(source, R.id.popDateLinear, "field 'popDateLinear'"), R.id.popDateLinear, "field 'popDateLinear'");
        target.saleTagRecycler = finder.castView(finder.findRequiredView(source, R.id.saleTagRecycler, "field 'saleTagRecycler'"), R.id.saleTagRecycler, "field 'saleTagRecycler'");
        target.popSalelinear = finder.castView(finder.findRequiredView(source, R.id.popSalelinear, "field 'popSalelinear'"), R.id.popSalelinear, "field 'popSalelinear'");
        View filterCancelView = finder.findRequiredView(source, R.id.filterCancel, "field 'filterCancel' and method 'onViewClicked'");
        target.filterCancel = finder.castView(filterCancelView, R.id.filterCancel, "field 'filterCancel'");
        holder.filterCancelView = filterCancelView;
        filterCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View filterSureView = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
        target.filterSure = finder.castView(filterSureView, R.id.filterSure, "field 'filterSure'");
        holder.filterSureView = filterSureView;
        filterSureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.popFilterSure = finder.castView(finder.findRequiredView(source, R.id.popFilterSure, "field 'popFilterSure'"), R.id.popFilterSure, "field 'popFilterSure'");
        View filterLinearView = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onViewClicked'");
        target.filterLinear = finder.castView(filterLinearView, R.id.filterLinear, "field 'filterLinear'");
        holder.filterLinearView = filterLinearView;
        filterLinearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.datePicker = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
        target.dateLinear = finder.castView(finder.findRequiredView(source, R.id.dateLinear, "field 'dateLinear'"), R.id.dateLinear, "field 'dateLinear'");
        target.filterKeywordEt = finder.castView(finder.findRequiredView(source, R.id.filterKeywordEt, "field 'filterKeywordEt'"), R.id.filterKeywordEt, "field 'filterKeywordEt'");
        target.filterExLv = finder.castView(finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
        View filterResetView = finder.findRequiredView(source, R.id.filterResetTv, "field 'filterResetTv' and method 'onViewClicked'");
        target.filterResetTv = finder.castView(filterResetView, R.id.filterResetTv, "field 'filterResetTv'");
        holder.filterResetView = filterResetView;
        filterResetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View filterSureTvView = finder.findRequiredView(source, R.id.filterSureTv, "field 'filterSureTv' and method 'onViewClicked'");
        target.filterSureTv = finder.castView(filterSureTvView, R.id.filterSureTv, "field 'filterSureTv'");
        holder.filterSureTvView = filterSureTvView;
        filterSureTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.drawerLayout = finder.castView(finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
        // filterIv is bound only for its click. The fragment has no field for it, so the
        // description names just the method and only the holder keeps the view.
        View filterIvView = finder.findRequiredView(source, R.id.filterIv, "method 'onViewClicked'");
        holder.filterIvView = filterIvView;
        filterIvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Returning the holder as an Unbinder lets the caller clear the bindings later without
        // knowing this class.
        return holder;
    }

    /**
     * Keeps the references needed to undo bind: the target, plus each view that received a click
     * listener. Views without listeners need no reference here, because unbinding them only means
     * clearing the target's field.
     */
    public static class BindingHolder<T extends ProjectDateViewFragment> implements Unbinder {
        View dateLinearView;
        View filterLinearView;
        View filterResetView;
        View filterSureTvView;
        View filterSureView;
        View filterCancelView;
        View titleLeftLinearView;
        View titleRightLinearView;
        View projectLinearView;
        View moreLinearView;
        View filterIvView;
        View popDateSureView;
        View popEndDateView;
        View popStartDateView;

        View yearMonthDateView;
        View ywyLinearView;
        /**
         * Non-null from construction until the first unbind; a null value marks the bindings as
         * already cleared.
         */
        private T target;

        protected BindingHolder(T target) {
            this.target = target;
        }

        /**
         * Final, so subclasses cannot bypass the single-use check; they change what is cleared
         * through unbindViews instead.
         */
        @Override
        public final void unbind() {
            T target = this.target;
            // A second unbind finds target null and throws IllegalStateException instead of
            // clearing the views again.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // The views are cleared before target is dropped, so unbindViews still receives the
            // fragment.
            unbindViews(target);
            this.target = null;
        }

        /**
         * Mirrors bind: it sets each bound field of the target to null and gives each stored
         * clickable view a null listener, which releases the anonymous listeners and the fragment
         * they capture. After this, fragment code that touches a bound view field throws
         * NullPointerException. The holder's own view fields are left set.
         */
        protected void unbindViews(T target) {
            target.titleLeft = null;
            // The listener is removed through the holder's reference rather than the target's
            // field, because that field is cleared next to it and filterIv has no field at all.
            titleLeftLinearView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            titleRightLinearView.setOnClickListener(null);
            target.titleRightlinear = null;
            target.titleLine = null;
            target.projecttv = null;
            target.projectiv = null;
            projectLinearView.setOnClickListener(null);
            target.projectlinear = null;
            target.datetv = null;
            target.dateiv = null;
            dateLinearView.setOnClickListener(null);
            target.datelinear = null;
            target.ywytv = null;
            target.ywyiv = null;
            ywyLinearView.setOnClickListener(null);
            target.ywylinear = null;
            moreLinearView.setOnClickListener(null);
            target.morelinear = null;
            target.moretv = null;
            target.allLiearLayout = null;
            target.searchProjectIv = null;
            target.projectTagRecycler = null;
            target.popProjectLinear = null;
            popStartDateView.setOnClickListener(null);
            target.popStartDate = null;
            target.startLinear = null;
            popEndDateView.setOnClickListener(null);
            target.popEndDate = null;
            target.yearMonthLinear = null;
            yearMonthDateView.setOnClickListener(null);
            target.yearMonthDate = null;
            target.endLinear = null;
            popDateSureView.setOnClickListener(null);
            target.popDateSure = null;
            target.dateTagRecycler = null;
            target.year = null;
            target.month = null;
            target.day = null;
            target.timepicker = null;
            target.dateCancel = null;
            target.dateSure = null;
            target.popDateLinear = null;
            target.saleTagRecycler = null;
            target.popSalelinear = null;
            filterCancelView.setOnClickListener(null);
            target.filterCancel = null;
            filterSureView.setOnClickListener(null);
            target.filterSure = null;
            target.popFilterSure = null;
            filterLinearView.setOnClickListener(null);
            target.filterLinear = null;
            target.datePicker = null;
            target.dateLinear = null;
            target.filterKeywordEt = null;
            target.filterExLv = null;
            filterResetView.setOnClickListener(null);
            target.filterResetTv = null;
            filterSureTvView.setOnClickListener(null);
            target.filterSureTv = null;
            target.drawerLayout = null;
            // filterIv is the only bound view without a target field, so removing its listener is
            // all that unbinding it takes.
            filterIvView.setOnClickListener(null);
        }
    }
}
