/*
 * Abstract base holding one TextView in the final contentText field; the 0 passed up means no
 * observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBaseBinding
  extends ViewDataBinding
{
  public final TextView contentText;
  
  public SingleTextBaseBinding(Object bindingComponent, View root, TextView contentText)
  {
    super(bindingComponent, root, 0);
    this.contentText = contentText;
  }
}
