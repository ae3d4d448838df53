/*
 * Connects NoticeDetailActivity's fields to the views of its layout and sends clicks on the back
 * area and the attachment icon to onClick. bind looks up each required view by id, casts it to the
 * field's type and keeps the two clickable views on the returned ViewUnbinder. unbind, allowed
 * only once, removes those two listeners and nulls every field. Afterwards the activity's whiteBg
 * null check sees the cleared state.
 */
package com.ellelix.collaboration.activity.notice;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class NoticeDetailActivity$$ViewBinder<T extends NoticeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail with this description, which names both the field
    // and the click method bound to it.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    viewBinding.leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.noticeTitle = finder.castView(finder.findRequiredView(source, R.id.noticeTitle, "field 'noticeTitle'"), R.id.noticeTitle, "field 'noticeTitle'");
    target.publishPerson = finder.castView(finder.findRequiredView(source, R.id.publishPerson, "field 'publishPerson'"), R.id.publishPerson, "field 'publishPerson'");
    target.publishDate = finder.castView(finder.findRequiredView(source, R.id.publishDate, "field 'publishDate'"), R.id.publishDate, "field 'publishDate'");
    target.seeCount = finder.castView(finder.findRequiredView(source, R.id.seeCount, "field 'seeCount'"), R.id.seeCount, "field 'seeCount'");
    view = finder.findRequiredView(source, R.id.attachment, "field 'attachment' and method 'onClick'");
    target.attachment = finder.castView(view, R.id.attachment, "field 'attachment'");
    // rightClickView holds the attachment icon here, not a title-bar view; clearViews uses it to
    // remove that listener.
    viewBinding.rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.webView = finder.castView(finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    // whiteBg is stored as a plain View, so no cast is needed.
    target.whiteBg = finder.findRequiredView(source, R.id.whiteBg, "field 'whiteBg'");
    return viewBinding;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends NoticeDetailActivity> implements Unbinder {
    private T target;

    View leftClickView;
    View rightClickView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // Calling unbind twice throws, because the target reference is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    protected void clearViews(T target) {
      // Detaching the listener drops the anonymous listener that refers to the target.
      leftClickView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.noticeTitle = null;
      target.publishPerson = null;
      target.publishDate = null;
      target.seeCount = null;
      rightClickView.setOnClickListener(null);
      target.attachment = null;
      target.webView = null;
      target.whiteBg = null;
    }
  }
}
