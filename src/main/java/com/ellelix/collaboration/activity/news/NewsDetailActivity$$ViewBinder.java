/*
 * Wires a NewsDetailActivity to its layout. bind finds each required view by id in the source and
 * assigns it to the matching activity field. For six clickable views it also records the view in
 * an ActivityUnbinder and attaches a debounced listener that forwards the click to the activity's
 * onClick. The returned unbinder holds the activity until unbind, which removes those six
 * listeners and nulls every field bound here, so unbind can succeed only once after bind.
 */
package com.ellelix.collaboration.activity.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

/**
 * The type parameter lets a subclass of NewsDetailActivity reuse these bindings, and typing target
 * as T means the field writes need no casts.
 */
public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is found, because unbindViews later reads those stored views to remove their listeners.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws an exception naming the description string when the id is absent
    // from the source, so a missing view fails at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        // castView checks the found view against the field's declared type. The same local view is
        // then reused for the listener, so the lookup is not repeated.
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
      unbinder.titleLeftView = view;
      // The anonymous listener captures target, and the debouncing base class collapses rapid
      // repeated taps into a single onClick call.
      view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
      }
        });
    // Views without a click handler are looked up and cast in one expression and are not kept in
    // the unbinder.
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    target.imageRecycler = finder.castView(finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'"), R.id.imageRecycler, "field 'imageRecycler'");
    // bottomLinear, commentPhoto, commentImage, commentSubmit and attachment follow the same
    // pattern as the title area: a stored view, a cast field and a listener calling
    // target.onClick, whose switch on the view id tells them apart.
    view = finder.findRequiredView(source, R.id.bottomLinear, "field 'bottomLinear' and method 'onClick'");
        target.bottomLinear = finder.castView(view, R.id.bottomLinear, "field 'bottomLinear'");
      unbinder.bottomView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
      }
        });
    target.commentContent = finder.castView(finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'"), R.id.commentContent, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.commentPhoto, "field 'commentPhoto' and method 'onClick'");
        target.commentPhoto = finder.castView(view, R.id.commentPhoto, "field 'commentPhoto'");
      unbinder.commentPhotoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
      }
        });
    view = finder.findRequiredView(source, R.id.commentImage, "field 'commentImage' and method 'onClick'");
        target.commentImage = finder.castView(view, R.id.commentImage, "field 'commentImage'");
      unbinder.commentImageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
      }
        });
    view = finder.findRequiredView(source, R.id.commentSubmit, "field 'commentSubmit' and method 'onClick'");
        target.commentSubmit = finder.castView(view, R.id.commentSubmit, "field 'commentSubmit'");
      unbinder.commentSubmitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
      }
        });
    target.newsTitle = finder.castView(finder.findRequiredView(source, R.id.newsTitle, "field 'newsTitle'"), R.id.newsTitle, "field 'newsTitle'");
    target.publishPerson = finder.castView(finder.findRequiredView(source, R.id.publishPerson, "field 'publishPerson'"), R.id.publishPerson, "field 'publishPerson'");
    target.publishDate = finder.castView(finder.findRequiredView(source, R.id.publishDate, "field 'publishDate'"), R.id.publishDate, "field 'publishDate'");
    view = finder.findRequiredView(source, R.id.attachment, "field 'attachment' and method 'onClick'");
        target.attachment = finder.castView(view, R.id.attachment, "field 'attachment'");
      unbinder.attachmentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {target.onClick(p0);
      }
        });
    target.sharePeople = finder.castView(finder.findRequiredView(source, R.id.sharePeople, "field 'sharePeople'"), R.id.sharePeople, "field 'sharePeople'");
    target.seeCount = finder.castView(finder.findRequiredView(source, R.id.seeCount, "field 'seeCount'"), R.id.seeCount, "field 'seeCount'");
    target.commentCount = finder.castView(finder.findRequiredView(source, R.id.commentCount, "field 'commentCount'"), R.id.commentCount, "field 'commentCount'");
    target.linear = finder.castView(finder.findRequiredView(source, R.id.linear, "field 'linear'"), R.id.linear, "field 'linear'");
    target.image = finder.castView(finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
    target.imageCard = finder.castView(finder.findRequiredView(source, R.id.imageCard, "field 'imageCard'"), R.id.imageCard, "field 'imageCard'");
    target.repleyLv = finder.castView(finder.findRequiredView(source, R.id.repleyLv, "field 'repleyLv'"), R.id.repleyLv, "field 'repleyLv'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    // whiteBg is declared as a plain View, so it is assigned without castView.
    target.whiteBg = finder.findRequiredView(source, R.id.whiteBg, "field 'whiteBg'");
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass binder can return its own ActivityUnbinder
   * subclass that clears extra fields in unbindViews.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder(target);
  }

  /**
   * Keeps its own references to the six views given listeners, so it can reach them during unbind
   * independently of the activity's fields, which are nulled there.
   */
  protected static class ActivityUnbinder<T extends NewsDetailActivity> implements Unbinder {
    View titleLeftView;

    View bottomView;

    View commentPhotoView;

    View commentImageView;

    View commentSubmitView;

    View attachmentView;

    /**
     * The activity reference is non-null from construction until unbind, and null afterwards marks
     * the bindings as cleared.
     */
    private T activity;

    protected ActivityUnbinder(T target) {
      this.activity = target;
    }

    @Override
    public final void unbind() {
      T target = this.activity;
      // A second unbind call fails here instead of working on a target whose fields are already
      // cleared.
      if(target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference releases the activity and makes any later unbind throw.
      this.activity = null;
    }

    /**
     * Each listener is removed before the matching field is nulled, because the listener holds
     * target and would otherwise keep the view linked to the activity.
     */
    protected void unbindViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRightlinear = null;
      target.imageRecycler = null;
      bottomView.setOnClickListener(null);
      target.bottomLinear = null;
      target.commentContent = null;
      commentPhotoView.setOnClickListener(null);
      target.commentPhoto = null;
      commentImageView.setOnClickListener(null);
      target.commentImage = null;
      commentSubmitView.setOnClickListener(null);
      target.commentSubmit = null;
      target.newsTitle = null;
      target.publishPerson = null;
      target.publishDate = null;
      attachmentView.setOnClickListener(null);
      target.attachment = null;
      target.sharePeople = null;
      target.seeCount = null;
      target.commentCount = null;
      target.linear = null;
      target.image = null;
      target.imageCard = null;
      target.repleyLv = null;
      target.webView = null;
      target.whiteBg = null;
    }
  }
}
