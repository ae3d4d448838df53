/*
 * Binds and later releases the three rental report views of BinFenRentFragment on top of the views
 * bound by ProjectDateViewFragment$$ViewBinder. bind lets the parent binder run first and then
 * fills listContainer, filterIv and saleRecycler. unbindViews clears the parent's fields first and
 * then nulls these three.
 */
package com.ellelix.collaboration.fragment.salereport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.fragment.ProjectDateViewFragment$$ViewBinder;

public class BinFenRentFragment$$ViewBinder<T extends BinFenRentFragment> extends ProjectDateViewFragment$$ViewBinder<T> {

    /**
     * Returns the subclass holder so that the parent's bind hands back a ViewUnbinder, which makes
     * the cast in bind valid.
     */
    @Override
    protected ViewUnbinder<T> createHolder(T target) {
        return new ViewUnbinder<T>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The parent binds its own views first and creates the holder through createHolder, so the
        // cast to ViewUnbinder holds.
        ViewUnbinder<T> unbinder = (ViewUnbinder<T>) super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // inflated layout, so every id must exist in fragment_bin_fen_rent.
        view = finder.findRequiredView(source, R.id.listContainer, "field 'listContainer'");
        target.listContainer = finder.castView(view, R.id.listContainer, "field 'listContainer'");
        view = finder.findRequiredView(source, R.id.filterIv, "field 'filterIv'");
        target.filterIv = finder.castView(view, R.id.filterIv, "field 'filterIv'");
        view = finder.findRequiredView(source, R.id.saleRecycler, "field 'saleRecycler'");
        target.saleRecycler = finder.castView(view, R.id.saleRecycler, "field 'saleRecycler'");

        return unbinder;
    }

    protected static class ViewUnbinder<T extends BinFenRentFragment> extends BindingHolder<T> {
        protected ViewUnbinder(final T target) {
            super(target);
        }

        @Override
        protected void unbindViews(T target) {
            // Clears the parent's fields first, then this fragment's, so the views are no longer
            // referenced after unbinding.
            super.unbindViews(target);
            target.listContainer = null;
            target.filterIv = null;
            target.saleRecycler = null;
        }
    }
}
