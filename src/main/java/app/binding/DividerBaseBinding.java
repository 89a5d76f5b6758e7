/*
 * Abstract base holding one divider view in a final field; the 0 passed up means no observable
 * fields are tracked.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DividerBaseBinding
  extends ViewDataBinding
{
  public final View divider;
  
  public DividerBaseBinding(Object bindingComponent, View root, View divider)
  {
    super(bindingComponent, root, 0);
    this.divider = divider;
  }
}
