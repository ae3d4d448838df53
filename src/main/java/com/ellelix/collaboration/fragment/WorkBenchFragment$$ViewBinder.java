/*
 * Binds WorkBenchFragment's annotated view fields through ButterKnife. bind looks each field's
 * view up by id in the source and returns a holder that can later clear the fields.
 * findRequiredView fails when an id is missing, so the layout must contain all five views.
 */
package com.ellelix.collaboration.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.collaboration.R;

public class WorkBenchFragment$$ViewBinder<T extends WorkBenchFragment>
  implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source)
  {
    // The holder is created first so it can be returned once every field is assigned.
    BindingHolder<T> binding = createBinding(target);
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    // titleLine is a plain View, so it needs no cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    return binding;
  }
  
  protected BindingHolder<T> createBinding(T target)
  {
    return new BindingHolder<>(target);
  }
  
  protected static class BindingHolder<T extends WorkBenchFragment>
    implements Unbinder
  {
    private T target;
    
    protected BindingHolder(T target)
    {
      this.target = target;
    }
    
    @Override
    public final void unbind()
    {
      // Calling unbind a second time throws instead of doing nothing. The target reference is
      // dropped after the fields are nulled.
      if (this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(this.target);
      this.target = null;
    }
    
    protected void unbind(T target)
    {
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.recycler = null;
    }
  }
}
