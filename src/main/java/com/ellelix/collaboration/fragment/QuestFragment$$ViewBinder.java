/*
 * Wires the views of QuestFragment's layout into its fields and sends clicks on eleven of them to
 * the fragment's one onClick method, using Butter Knife's Finder to look up and cast each view.
 * bind fills every field in one pass and returns a Bindings object that keeps the target and each
 * clickable view. A later unbind on that object removes those listeners and nulls every bound
 * field. bind must therefore run before the fragment reads any field, and unbind may run at most
 * once after it.
 */
package com.ellelix.collaboration.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Implements Butter Knife's ViewBinder for any QuestFragment subtype, so T gives typed access to
 * the fragment's package-level view fields.
 */
public class QuestFragment$$ViewBinder<T extends QuestFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each clickable view can be stored on it as soon as it is found; clearFields
    // later needs those stored views to remove their listeners.
    Bindings<T> bindings = createBinding(target);
    // findRequiredView throws, naming the quoted field description, when the id is absent from
    // source, and castView checks the view against the field's declared type. A missing id
    // therefore stops binding partway, with the earlier fields already set.
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    // Reused for every view that also gets a click listener, because that view has to be kept both
    // in the target field and on bindings.
    View view;
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    // Kept as a plain View so clearFields can still reach it to detach the listener, independent
    // of the target field it nulls next.
    bindings.titleRightlinearView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
    // posted to the main thread has run, so a rapid double tap reaches onClick once. All eleven
    // listeners forward to the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.questList = finder.castView(finder.findRequiredView(source, R.id.questList, "field 'questList'"), R.id.questList, "field 'questList'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.addQuest, "field 'addQuest' and method 'onClick'");
    target.addQuest = finder.castView(view, R.id.addQuest, "field 'addQuest'");
    bindings.addQuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.titleEt = finder.castView(finder.findRequiredView(source, R.id.title_et, "field 'titleEt'"), R.id.title_et, "field 'titleEt'");
    view = finder.findRequiredView(source, R.id.companyTv, "field 'companyTv' and method 'onClick'");
    target.companyTv = finder.castView(view, R.id.companyTv, "field 'companyTv'");
    bindings.companyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.projectTv, "field 'projectTv' and method 'onClick'");
    target.projectTv = finder.castView(view, R.id.projectTv, "field 'projectTv'");
    bindings.projectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.deptTv = finder.castView(finder.findRequiredView(source, R.id.deptTv, "field 'deptTv'"), R.id.deptTv, "field 'deptTv'");
    target.publisherEt = finder.castView(finder.findRequiredView(source, R.id.publisherEt, "field 'publisherEt'"), R.id.publisherEt, "field 'publisherEt'");
    target.responsePeopleEt = finder.castView(finder.findRequiredView(source, R.id.responsePeopleEt, "field 'responsePeopleEt'"), R.id.responsePeopleEt, "field 'responsePeopleEt'");
    target.checkPeopleEt = finder.castView(finder.findRequiredView(source, R.id.checkPeopleEt, "field 'checkPeopleEt'"), R.id.checkPeopleEt, "field 'checkPeopleEt'");
    view = finder.findRequiredView(source, R.id.cycleTv, "field 'cycleTv' and method 'onClick'");
    target.cycleTv = finder.castView(view, R.id.cycleTv, "field 'cycleTv'");
    bindings.cycleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.queStateTv, "field 'queStateTv' and method 'onClick'");
    target.queStateTv = finder.castView(view, R.id.queStateTv, "field 'queStateTv'");
    bindings.queStateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.date_start, "field 'dateStart' and method 'onClick'");
    target.dateStart = finder.castView(view, R.id.date_start, "field 'dateStart'");
    bindings.dateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.date_end, "field 'dateEnd' and method 'onClick'");
    target.dateEnd = finder.castView(view, R.id.date_end, "field 'dateEnd'");
    bindings.dateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.reset, "field 'reset' and method 'onClick'");
    target.reset = finder.castView(view, R.id.reset, "field 'reset'");
    bindings.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    bindings.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mDrawerLayout = finder.castView(finder.findRequiredView(source, R.id.mDrawerLayout, "field 'mDrawerLayout'"), R.id.mDrawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.readedLinear, "field 'readedLinear' and method 'onClick'");
    target.readedLinear = finder.castView(view, R.id.readedLinear, "field 'readedLinear'");
    bindings.readedLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.popOprLinear = finder.castView(finder.findRequiredView(source, R.id.popOprLinear, "field 'popOprLinear'"), R.id.popOprLinear, "field 'popOprLinear'");
    // topline is kept as a bare View, so no cast is needed; QuestFragment uses it as the anchor
    // for its selection popup.
    target.topline = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    return bindings;
  }

  /**
   * Hook that lets a subclass binder return its own Bindings subtype; bind always obtains its
   * Bindings through this call.
   */
  protected Bindings<T> createBinding(T target) {
    return new Bindings<>(target);
  }

  /**
   * Unbinder handed back by bind; it holds the target until unbind, plus the eleven click-enabled
   * views.
   */
  protected static class Bindings<T extends QuestFragment> implements Unbinder {
    View titleRightlinearView;

    View addQuestView;

    View companyTvView;

    View projectTvView;

    View cycleTvView;

    View queStateTvView;

    View dateStartView;

    View dateEndView;

    View resetView;

    View sureView;

    View readedLinearView;

    /**
     * Set at construction and nulled by unbind; its null state is what marks these bindings as
     * already used.
     */
    private T target;

    protected Bindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here instead of clearing fields again, since target is already
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Each clickable view loses its listener before its field is nulled, which drops the
     * listener's reference to target. This requires every stored view to have been set by bind
     * first.
     */
    protected void clearFields(T target) {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightlinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.questList = null;
      target.refreshLayout = null;
      addQuestView.setOnClickListener(null);
      target.addQuest = null;
      target.titleEt = null;
      companyTvView.setOnClickListener(null);
      target.companyTv = null;
      projectTvView.setOnClickListener(null);
      target.projectTv = null;
      target.deptTv = null;
      target.publisherEt = null;
      target.responsePeopleEt = null;
      target.checkPeopleEt = null;
      cycleTvView.setOnClickListener(null);
      target.cycleTv = null;
      queStateTvView.setOnClickListener(null);
      target.queStateTv = null;
      dateStartView.setOnClickListener(null);
      target.dateStart = null;
      dateEndView.setOnClickListener(null);
      target.dateEnd = null;
      resetView.setOnClickListener(null);
      target.reset = null;
      sureView.setOnClickListener(null);
      target.sure = null;
      target.mDrawerLayout = null;
      readedLinearView.setOnClickListener(null);
      target.readedLinear = null;
      target.popOprLinear = null;
      target.topline = null;
    }
  }
}
