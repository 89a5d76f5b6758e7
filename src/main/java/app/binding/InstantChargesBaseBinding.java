/*
 * Abstract base holding an amount and a header text view in final fields. The constructor takes
 * the amount first, then the header, and passes 0 so no observable fields are tracked.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InstantChargesBaseBinding
  extends ViewDataBinding
{
  public final TextView amountText;
  public static final int defaultFlag;
  public final TextView headerText;
  
  static
  {
    defaultFlag = 0;
  }
  
  public InstantChargesBaseBinding(Object bindingComponent, View root, TextView amountText, TextView headerText)
  {
    super(bindingComponent, root, 0);
    this.amountText = amountText;
    this.headerText = headerText;
  }
}
