/*
 * Fills the twenty view fields of ProjectExpAdapter.ViewHolder, the child-row holder, from a quest
 * item layout, and returns an Unbinder that nulls the same twenty fields. bind creates the
 * unbinder before assigning any field, and unbind works only once because the unbinder drops its
 * target after clearing it.
 */
package com.ellelix.collaboration.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.weight.CircleView;

public class ProjectExpAdapter$ViewHolder$$ViewBinder<T extends ProjectExpAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // newsState is cast to the app's own CircleView, so the layout must hold that widget class
    // under this id.
    target.newsState = (CircleView) finder.castView(finder.findRequiredView(source, R.id.newsState, "field 'newsState'"), R.id.newsState, "field 'newsState'");
    target.questSubject = (TextView) finder.castView(finder.findRequiredView(source, R.id.questSubject, "field 'questSubject'"), R.id.questSubject, "field 'questSubject'");
    target.nextAction = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.nextAction, "field 'nextAction'"), R.id.nextAction, "field 'nextAction'");
    target.imageRecycler = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'"), R.id.imageRecycler, "field 'imageRecycler'");
    target.imageLinear = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.imageLinear, "field 'imageLinear'"), R.id.imageLinear, "field 'imageLinear'");
    target.imageCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.imageCount, "field 'imageCount'"), R.id.imageCount, "field 'imageCount'");
    target.questCompany = (TextView) finder.castView(finder.findRequiredView(source, R.id.questCompany, "field 'questCompany'"), R.id.questCompany, "field 'questCompany'");
    target.questProject = (TextView) finder.castView(finder.findRequiredView(source, R.id.questProject, "field 'questProject'"), R.id.questProject, "field 'questProject'");
    target.questPosition = (TextView) finder.castView(finder.findRequiredView(source, R.id.questPosition, "field 'questPosition'"), R.id.questPosition, "field 'questPosition'");
    target.questPerson = (TextView) finder.castView(finder.findRequiredView(source, R.id.questPerson, "field 'questPerson'"), R.id.questPerson, "field 'questPerson'");
    // Some fields differ from their ids: questState reads quest_state, questPlCount reads
    // quest_plCount, questOpenReply reads quest_openReply and checkBox reads checkbox. Renaming
    // either side means updating both the id and these strings.
    target.questState = (TextView) finder.castView(finder.findRequiredView(source, R.id.quest_state, "field 'questState'"), R.id.quest_state, "field 'questState'");
    target.dateTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'"), R.id.dateTv, "field 'dateTv'");
    target.dateState = (TextView) finder.castView(finder.findRequiredView(source, R.id.dateState, "field 'dateState'"), R.id.dateState, "field 'dateState'");
    target.questPlCount = (TextView) finder.castView(finder.findRequiredView(source, R.id.quest_plCount, "field 'questPlCount'"), R.id.quest_plCount, "field 'questPlCount'");
    target.questOpenReply = (TextView) finder.castView(finder.findRequiredView(source, R.id.quest_openReply, "field 'questOpenReply'"), R.id.quest_openReply, "field 'questOpenReply'");
    target.loading = (TextView) finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
    target.loadLinear = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.loadLinear, "field 'loadLinear'"), R.id.loadLinear, "field 'loadLinear'");
    target.bottomLinear = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.bottomLinear, "field 'bottomLinear'"), R.id.bottomLinear, "field 'bottomLinear'");
    target.checkBox = (CheckBox) finder.castView(finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'"), R.id.checkbox, "field 'checkBox'");
    target.evaluationContentTv = (TextView) finder.castView(finder.findRequiredView(source, R.id.evaluationContentTv, "field 'evaluationContentTv'"), R.id.evaluationContentTv, "field 'evaluationContentTv'");
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass can supply its own unbinder, and bind returns
   * whatever it builds.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends ProjectExpAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is nulled after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This must null every field that bind assigns; a field set in bind but missing here would
     * keep its view after unbind.
     */
    protected void clearFields(T target) {
      target.newsState = null;
      target.questSubject = null;
      target.nextAction = null;
      target.imageRecycler = null;
      target.imageLinear = null;
      target.imageCount = null;
      target.questCompany = null;
      target.questProject = null;
      target.questPosition = null;
      target.questPerson = null;
      target.questState = null;
      target.dateTv = null;
      target.dateState = null;
      target.questPlCount = null;
      target.questOpenReply = null;
      target.loading = null;
      target.loadLinear = null;
      target.bottomLinear = null;
      target.checkBox = null;
      target.evaluationContentTv = null;
    }
  }
}
