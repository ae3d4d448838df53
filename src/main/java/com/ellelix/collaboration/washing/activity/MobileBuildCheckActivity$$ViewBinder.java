/*
 * Binds the views of MobileBuildCheckActivity's layout into its fields and sends clicks on nine of
 * those views to its single onViewClicked method. bind finds each required view in the source
 * through the Finder and casts it into the matching activity field. For each clickable view it
 * records the view in the returned BindingHolder and attaches a DebouncingOnClickListener. The
 * caller keeps that holder as its Unbinder: the first unbind call removes those listeners and
 * nulls the activity fields, and any later call throws.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Typed on the activity so that every field assignment and onViewClicked call compiles directly
 * against MobileBuildCheckActivity.
 */
public class MobileBuildCheckActivity$$ViewBinder<T extends MobileBuildCheckActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, T target, Object source) {
		// The holder is created first so that each clickable view can be recorded as soon as it is
		// found; clearViews needs those references later to remove the listeners.
		BindingHolder<T> unbinder = createUnbinder(target);
		View view;
		// The description string names the field and the method that need this view, so a layout
		// without the id fails at bind time with a message saying what needed it.
		view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
		target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
		unbinder.titleLeftView = view;
		// The debouncing listener drops a repeated click that arrives before the previous one has
		// been handled, so a double tap does not run onViewClicked twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		// Views that only need a field are found and cast in one expression and are not kept in
		// the holder, because they have no listener to remove.
		target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
		target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
		view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
		target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
		unbinder.titleRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		// titleLine is declared as a plain View, so no cast is needed.
		target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
		target.voucherIdTv = finder.castView(finder.findRequiredView(source, R.id.voucherIdTv, "field 'voucherIdTv'"), R.id.voucherIdTv, "field 'voucherIdTv'");
		view = finder.findRequiredView(source, R.id.scanIv, "field 'scanIv' and method 'onViewClicked'");
		target.scanIv = finder.castView(view, R.id.scanIv, "field 'scanIv'");
		unbinder.scanView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		target.projectNameTv = finder.castView(finder.findRequiredView(source, R.id.projectNameTv, "field 'projectNameTv'"), R.id.projectNameTv, "field 'projectNameTv'");
		target.companyTv = finder.castView(finder.findRequiredView(source, R.id.companyTv, "field 'companyTv'"), R.id.companyTv, "field 'companyTv'");
		target.departmentTv = finder.castView(finder.findRequiredView(source, R.id.departmentTv, "field 'departmentTv'"), R.id.departmentTv, "field 'departmentTv'");
		target.workGroupTv = finder.castView(finder.findRequiredView(source, R.id.workGroupTv, "field 'workGroupTv'"), R.id.workGroupTv, "field 'workGroupTv'");
		view = finder.findRequiredView(source, R.id.remarkTv, "field 'remarkTv' and method 'onViewClicked'");
		target.remarkTv = finder.castView(view, R.id.remarkTv, "field 'remarkTv'");
		unbinder.remarkView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		target.checkRecycler = finder.castView(finder.findRequiredView(source, R.id.checkRecycler, "field 'checkRecycler'"), R.id.checkRecycler, "field 'checkRecycler'");
		target.imageRecycler = finder.castView(finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'"), R.id.imageRecycler, "field 'imageRecycler'");
		target.checkLinear = finder.castView(finder.findRequiredView(source, R.id.checkLinear, "field 'checkLinear'"), R.id.checkLinear, "field 'checkLinear'");
		target.siteRecycler = finder.castView(finder.findRequiredView(source, R.id.siteRecycler, "field 'siteRecycler'"), R.id.siteRecycler, "field 'siteRecycler'");
		target.otherRecycler = finder.castView(finder.findRequiredView(source, R.id.otherRecycler, "field 'otherRecycler'"), R.id.otherRecycler, "field 'otherRecycler'");
		target.siteLinear = finder.castView(finder.findRequiredView(source, R.id.siteLinear, "field 'siteLinear'"), R.id.siteLinear, "field 'siteLinear'");
		target.signatureIv = finder.castView(finder.findRequiredView(source, R.id.signatureIv, "field 'signatureIv'"), R.id.signatureIv, "field 'signatureIv'");
		view = finder.findRequiredView(source, R.id.signatureLinear, "field 'signatureLinear' and method 'onViewClicked'");
		target.signatureLinear = finder.castView(view, R.id.signatureLinear, "field 'signatureLinear'");
		unbinder.signatureView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		// companyLinear has no field in the activity; it is looked up only for its click, so the
		// holder is the only place that keeps a reference to it.
		view = finder.findRequiredView(source, R.id.companyLinear, "method 'onViewClicked'");
		unbinder.companyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = finder.findRequiredView(source, R.id.getApplyTv, "method 'onViewClicked'");
		unbinder.getApplyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = finder.findRequiredView(source, R.id.departmentLinear, "method 'onViewClicked'");
		unbinder.departmentView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		view = finder.findRequiredView(source, R.id.workGroupLinear, "method 'onViewClicked'");
		unbinder.workGroupView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		// The holder carries every listener-bearing view, so unbinding needs nothing more from
		// this binder.
		return unbinder;
	}

	/**
	 * This is an overridable hook, so a subclass binder can return a holder that clears extra
	 * bindings.
	 */
	protected BindingHolder<T> createUnbinder(T target) {
		return new BindingHolder<T>(target);
	}

	/**
	 * Remembers the bound activity and the nine clickable views so that unbinding can undo exactly
	 * what bind set up.
	 */
	protected static class BindingHolder<T extends MobileBuildCheckActivity> implements Unbinder {
		/**
		 * A null value marks the bindings as already cleared; unbind relies on this.
		 */
		private T activity;

		View titleLeftView;
		View titleRightView;
		View scanView;
		View remarkView;
		View signatureView;
		View companyView;
		View getApplyView;
		View departmentView;
		View workGroupView;

		protected BindingHolder(T activity) {
			this.activity = activity;
		}

		@Override
		public final void unbind() {
			// A second unbind fails loudly instead of trying to clear views a second time.
			if (activity == null) {
				throw new IllegalStateException("Bindings already cleared.");
			}
			// Views are cleared before the activity reference is dropped, because clearViews
			// writes nulls into that same activity.
			clearViews(activity);
			activity = null;
		}

		/**
		 * Removing the click listeners breaks the link from the views back to the activity, and
		 * nulling the fields releases the views held by the activity.
		 */
		protected void clearViews(T activity) {
			titleLeftView.setOnClickListener(null);
			activity.titleLeftlinear = null;
			activity.titleText = null;
			activity.titleRight = null;
			titleRightView.setOnClickListener(null);
			activity.titleRightlinear = null;
			activity.titleLine = null;
			activity.voucherIdTv = null;
			scanView.setOnClickListener(null);
			activity.scanIv = null;
			activity.projectNameTv = null;
			activity.companyTv = null;
			activity.departmentTv = null;
			activity.workGroupTv = null;
			remarkView.setOnClickListener(null);
			activity.remarkTv = null;
			activity.checkRecycler = null;
			activity.imageRecycler = null;
			activity.checkLinear = null;
			activity.siteRecycler = null;
			activity.otherRecycler = null;
			activity.siteLinear = null;
			activity.signatureIv = null;
			signatureView.setOnClickListener(null);
			activity.signatureLinear = null;
			companyView.setOnClickListener(null);
			getApplyView.setOnClickListener(null);
			departmentView.setOnClickListener(null);
			workGroupView.setOnClickListener(null);
		}
	}
}
