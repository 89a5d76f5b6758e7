/*
 * Binds a layout whose only mapped view is its LinearLayout root: mapBindings gets one slot and no
 * id table, so slot 0 is the whole result. With no variables or observable fields, mDirtyFlags
 * alone records whether a rebind is pending. The constructor's invalidateAll marks it and
 * schedules the first executeBindings, which only clears it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class EmptyLayoutBinding
  extends SimpleBaseBinding
{
  public long mDirtyFlags = -1L;
  
  public EmptyLayoutBinding(DataBindingComponent bindingComponent, View root)
  {
    // Passing null instead of an id table means only the tagged root view is found.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
  }
  
  // Receives the views found by mapBindings.
  private EmptyLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(root, bindingComponent);
    ((LinearLayout)bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags == 0L) {
        return false;
      }
      return true;
    }
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public final boolean setVariable(int variableId, Object value)
  {
    return true;
  }
}
