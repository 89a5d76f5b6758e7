/*
 * Binds layout_header, whose root is itself the one TextView: mapBindings with one slot and no id
 * table returns just that view, which the constructor passes straight to the base class.
 * mDirtyFlags, guarded by the lock on this, is the only state; invalidateAll sets it and requests
 * a rebind, and executeBindings resets it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class SingleTextBinding
  extends SingleTextBaseBinding
{
  public long mDirtyFlags = -1L;
  
  public SingleTextBinding(DataBindingComponent bindingComponent, View root)
  {
    // Slot 0 is read inline because it is the only view. If the layout root is not a TextView, the
    // cast throws ClassCastException.
    super(bindingComponent, root, (TextView)ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
    this.contentText.setTag(null);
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

  /**
   * Inflates layout/layout_header through the data-binding mapper, which builds this class for it.
   */
  public static SingleTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.layout_header, parent, attachToParent);
  }
}
