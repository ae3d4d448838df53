package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * Connects every annotated field of ProjectDateViewFragment to its view and routes taps on the
 * listed views to onViewClicked. findRequiredView throws when an id is missing from the layout,
 * and the quoted text names the field in that error.
 */
public class ProjectDateViewFragment$$ViewBinder<T extends ProjectDateViewFragment> implements ViewBinder<T> {
    /**
     * Overridable so a binder for a subclass can supply its own holder.
     */
    protected BindingHolder<T> createHolder(T t) {
        return new BindingHolder<>(t);
    }

    @Override
    public Unbinder bind(Finder finder, T t, Object obj) {
        // The holder keeps each clickable view so unbind can detach its listener even after the
        // fragment fields are nulled.
        BindingHolder<T> holder = createHolder(t);
        // Fields without a click handler are looked up and cast in one step. The quoted text is
        // used only in the error message.
        t.titleLeft = finder.castView(finder.findRequiredView(obj, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        // For views with a click handler, the view is looked up once, cast into the field, and
        // kept in the holder.
        View view = finder.findRequiredView(obj, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
        t.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        holder.titleLeftLinearView = view;
        // DebouncingOnClickListener drops a tap that arrives before it has re-enabled itself after
        // the previous one, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every routed tap reaches the same switch in onViewClicked, which forwards ids it
                // does not handle to doClick.
                t.onViewClicked(view);
            }
        });
        t.titleText = finder.castView(finder.findRequiredView(obj, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        t.titleRight = finder.castView(finder.findRequiredView(obj, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        View view2 = finder.findRequiredView(obj, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
        t.titleRightlinear = finder.castView(view2, R.id.title_rightlinear, "field 'titleRightlinear'");
        holder.titleRightLinearView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        // titleLine is bound as a plain View, so no cast is needed; datePicker below is bound the
        // same way.
        t.titleLine = finder.findRequiredView(obj, R.id.titleLine, "field 'titleLine'");
        t.projecttv = finder.castView(finder.findRequiredView(obj, R.id.projecttv, "field 'projecttv'"), R.id.projecttv, "field 'projecttv'");
        t.projectiv = finder.castView(finder.findRequiredView(obj, R.id.projectiv, "field 'projectiv'"), R.id.projectiv, "field 'projectiv'");
        View view3 = finder.findRequiredView(obj, R.id.projectlinear, "field 'projectlinear' and method 'onViewClicked'");
        t.projectlinear = finder.castView(view3, R.id.projectlinear, "field 'projectlinear'");
        holder.projectLinearView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        t.datetv = finder.castView(finder.findRequiredView(obj, R.id.datetv, "field 'datetv'"), R.id.datetv, "field 'datetv'");
        t.dateiv = finder.castView(finder.findRequiredView(obj, R.id.dateiv, "field 'dateiv'"), R.id.dateiv, "field 'dateiv'");
        View view4 = finder.findRequiredView(obj, R.id.datelinear, "field 'datelinear' and method 'onViewClicked'");
        t.datelinear = finder.castView(view4, R.id.datelinear, "field 'datelinear'");
        holder.dateLinearView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        t.ywytv = finder.castView(finder.findRequiredView(obj, R.id.ywytv, "field 'ywytv'"), R.id.ywytv, "field 'ywytv'");
        t.ywyiv = finder.castView(finder.findRequiredView(obj, R.id.ywyiv, "field 'ywyiv'"), R.id.ywyiv, "field 'ywyiv'");
        View view5 = finder.findRequiredView(obj, R.id.ywylinear, "field 'ywylinear' and method 'onViewClicked'");
        t.ywylinear = finder.castView(view5, R.id.ywylinear, "field 'ywylinear'");
        holder.ywyLinearView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        View view6 = finder.findRequiredView(obj, R.id.morelinear, "field 'morelinear' and method 'onViewClicked'");
        t.morelinear = finder.castView(view6, R.id.morelinear, "field 'morelinear'");
        holder.moreLinearView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        t.moretv = finder.castView(finder.findRequiredView(obj, R.id.moretv, "field 'moretv'"), R.id.moretv, "field 'moretv'");
        t.allLiearLayout = finder.castView(finder.findRequiredView(obj, R.id.allLiearLayout, "field 'allLiearLayout'"), R.id.allLiearLayout, "field 'allLiearLayout'");
        t.searchProjectIv = finder.castView(finder.findRequiredView(obj, R.id.searchProjectIv, "field 'searchProjectIv'"), R.id.searchProjectIv, "field 'searchProjectIv'");
        t.projectTagRecycler = finder.castView(finder.findRequiredView(obj, R.id.projectTagRecycler, "field 'projectTagRecycler'"), R.id.projectTagRecycler, "field 'projectTagRecycler'");
        t.popProjectLinear = finder.castView(finder.findRequiredView(obj, R.id.popProjectLinear, "field 'popProjectLinear'"), R.id.popProjectLinear, "field 'popProjectLinear'");
        View view7 = finder.findRequiredView(obj, R.id.popStartDate, "field 'popStartDate' and method 'onViewClicked'");
        t.popStartDate = finder.castView(view7, R.id.popStartDate, "field 'popStartDate'");
        holder.popStartDateView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        t.startLinear = finder.castView(finder.findRequiredView(obj, R.id.startLinear, "field 'startLinear'"), R.id.startLinear, "field 'startLinear'");
        View view8 = finder.findRequiredView(obj, R.id.popEndDate, "field 'popEndDate' and method 'onViewClicked'");
        t.popEndDate = finder.castView(view8, R.id.popEndDate, "field 'popEndDate'");
        holder.popEndDateView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        t.yearMonthLinear = finder.castView(finder.findRequiredView(obj, R.id.yearMonthLinear, "field 'yearMonthLinear'"), R.id.yearMonthLinear, "field 'yearMonthLinear'");
        View view9 = finder.findRequiredView(obj, R.id.yearMonthDate, "field 'yearMonthDate' and method 'onViewClicked'");
        t.yearMonthDate = finder.castView(view9, R.id.yearMonthDate, "field 'yearMonthDate'");
        holder.yearMonthDateView = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        t.endLinear = finder.castView(finder.findRequiredView(obj, R.id.endLinear, "field 'endLinear'"), R.id.endLinear, "field 'endLinear'");
        View view10 = finder.findRequiredView(obj, R.id.popDateSure, "field 'popDateSure' and method 'onViewClicked'");
        t.popDateSure = finder.castView(view10, R.id.popDateSure, "field 'popDateSure'");
        holder.popDateSureView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        t.dateTagRecycler = finder.castView(finder.findRequiredView(obj, R.id.dateTagRecycler, "field 'dateTagRecycler'"), R.id.dateTagRecycler, "field 'dateTagRecycler'");
        t.year = finder.castView(finder.findRequiredView(obj, R.id.year, "field 'year'"), R.id.year, "field 'year'");
        t.month = finder.castView(finder.findRequiredView(obj, R.id.month, "field 'month'"), R.id.month, "field 'month'");
        t.day = finder.castView(finder.findRequiredView(obj, R.id.day, "field 'day'"), R.id.day, "field 'day'");
        t.timepicker = finder.castView(finder.findRequiredView(obj, R.id.timepicker, "field 'timepicker'"), R.id.timepicker, "field 'timepicker'");
        t.dateCancel = finder.castView(finder.findRequiredView(obj, R.id.dateCancel, "field 'dateCancel'"), R.id.dateCancel, "field 'dateCancel'");
        t.dateSure = finder.castView(finder.findRequiredView(obj, R.id.dateSure, "field 'dateSure'"), R.id.dateSure, "field 'dateSure'");
        t.popDateLinear = finder.castView(finder.findRequiredView(obj, R.id.popDateLinear, "field 'popDateLinear'"), R.id.popDateLinear, "field 'popDateLinear'");
        t.saleTagRecycler = finder.castView(finder.findRequiredView(obj, R.id.saleTagRecycler, "field 'saleTagRecycler'"), R.id.saleTagRecycler, "field 'saleTagRecycler'");
        t.popSalelinear = finder.castView(finder.findRequiredView(obj, R.id.popSalelinear, "field 'popSalelinear'"), R.id.popSalelinear, "field 'popSalelinear'");
        View view11 = finder.findRequiredView(obj, R.id.filterCancel, "field 'filterCancel' and method 'onViewClicked'");
        t.filterCancel = finder.castView(view11, R.id.filterCancel, "field 'filterCancel'");
        holder.filterCancelView = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        View view12 = finder.findRequiredView(obj, R.id.filterSure, "field 'filterSure' and method 'onViewClicked'");
        t.filterSure = finder.castView(view12, R.id.filterSure, "field 'filterSure'");
        holder.filterSureView = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        t.popFilterSure = finder.castView(finder.findRequiredView(obj, R.id.popFilterSure, "field 'popFilterSure'"), R.id.popFilterSure, "field 'popFilterSure'");
        View view13 = finder.findRequiredView(obj, R.id.filterLinear, "field 'filterLinear' and method 'onViewClicked'");
        t.filterLinear = finder.castView(view13, R.id.filterLinear, "field 'filterLinear'");
        holder.filterLinearView = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        t.datePicker = finder.findRequiredView(obj, R.id.datePicker, "field 'datePicker'");
        t.dateLinear = finder.castView(finder.findRequiredView(obj, R.id.dateLinear, "field 'dateLinear'"), R.id.dateLinear, "field 'dateLinear'");
        t.filterKeywordEt = finder.castView(finder.findRequiredView(obj, R.id.filterKeywordEt, "field 'filterKeywordEt'"), R.id.filterKeywordEt, "field 'filterKeywordEt'");
        t.filterExLv = finder.castView(finder.findRequiredView(obj, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
        View view14 = finder.findRequiredView(obj, R.id.filterResetTv, "field 'filterResetTv' and method 'onViewClicked'");
        t.filterResetTv = finder.castView(view14, R.id.filterResetTv, "field 'filterResetTv'");
        holder.filterResetView = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        View view15 = finder.findRequiredView(obj, R.id.filterSureTv, "field 'filterSureTv' and method 'onViewClicked'");
        t.filterSureTv = finder.castView(view15, R.id.filterSureTv, "field 'filterSureTv'");
        holder.filterSureTvView = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        t.drawerLayout = finder.castView(finder.findRequiredView(obj, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
        // filterIv has a click handler but no field. The holder keeps the only reference used to
        // detach it.
        View view16 = finder.findRequiredView(obj, R.id.filterIv, "method 'onViewClicked'");
        holder.filterIvView = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        // The caller must call unbind once when these views go away.
        return holder;
    }

    /**
     * Holds the clickable views and the target between bind and unbind.
     */
    public static class BindingHolder<T extends ProjectDateViewFragment> implements Unbinder {
        /**
         * One entry per view bound with a listener. bind sets each of them before it returns, so
         * unbindViews uses them without null checks.
         */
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
         * Becomes null after unbind, which marks the bindings as cleared.
         */
        private T target;

        protected BindingHolder(T obj) {
            this.target = obj;
        }

        /**
         * A second call throws IllegalStateException instead of touching the views again.
         */
        @Override
        public final void unbind() {
            T obj = this.target;
            if (obj == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Views are released before target is cleared. If unbindViews fails, target stays set
            // and the bindings are not marked cleared.
            unbindViews(obj);
            target = null;
        }

        /**
         * Detaches each listener, then nulls the matching field. Code that still runs on the
         * fragment afterwards, such as a pending hideFilterPanel animation end, finds these fields
         * null.
         */
        protected void unbindViews(T obj) {
            // Follows the same order as bind, so the fragment holds no bound view once this
            // returns.
            obj.titleLeft = null;
            titleLeftLinearView.setOnClickListener(null);
            obj.titleLeftlinear = null;
            obj.titleText = null;
            obj.titleRight = null;
            titleRightLinearView.setOnClickListener(null);
            obj.titleRightlinear = null;
            obj.titleLine = null;
            obj.projecttv = null;
            obj.projectiv = null;
            projectLinearView.setOnClickListener(null);
            obj.projectlinear = null;
            obj.datetv = null;
            obj.dateiv = null;
            dateLinearView.setOnClickListener(null);
            obj.datelinear = null;
            obj.ywytv = null;
            obj.ywyiv = null;
            ywyLinearView.setOnClickListener(null);
            obj.ywylinear = null;
            moreLinearView.setOnClickListener(null);
            obj.morelinear = null;
            obj.moretv = null;
            obj.allLiearLayout = null;
            obj.searchProjectIv = null;
            obj.projectTagRecycler = null;
            obj.popProjectLinear = null;
            popStartDateView.setOnClickListener(null);
            obj.popStartDate = null;
            obj.startLinear = null;
            popEndDateView.setOnClickListener(null);
            obj.popEndDate = null;
            obj.yearMonthLinear = null;
            yearMonthDateView.setOnClickListener(null);
            obj.yearMonthDate = null;
            obj.endLinear = null;
            popDateSureView.setOnClickListener(null);
            obj.popDateSure = null;
            obj.dateTagRecycler = null;
            obj.year = null;
            obj.month = null;
            obj.day = null;
            obj.timepicker = null;
            obj.dateCancel = null;
            obj.dateSure = null;
            obj.popDateLinear = null;
            obj.saleTagRecycler = null;
            obj.popSalelinear = null;
            filterCancelView.setOnClickListener(null);
            obj.filterCancel = null;
            filterSureView.setOnClickListener(null);
            obj.filterSure = null;
            obj.popFilterSure = null;
            filterLinearView.setOnClickListener(null);
            obj.filterLinear = null;
            obj.datePicker = null;
            obj.dateLinear = null;
            obj.filterKeywordEt = null;
            obj.filterExLv = null;
            filterResetView.setOnClickListener(null);
            obj.filterResetTv = null;
            filterSureTvView.setOnClickListener(null);
            obj.filterSureTv = null;
            obj.drawerLayout = null;
            filterIvView.setOnClickListener(null);
        }
    }
}
