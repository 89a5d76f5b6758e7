/*
 * Abstract base holding its layout's ConstraintLayout in a final rootLayout field and tracking no
 * observable fields; defaultFlag is a constant 0.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SectionHeaderBaseBinding
  extends ViewDataBinding
{
  public static final int defaultFlag;
  public final ConstraintLayout rootLayout;
  
  static
  {
    defaultFlag = 0;
  }
  
  public SectionHeaderBaseBinding(Object bindingComponent, View root, ConstraintLayout rootLayout)
  {
    super(bindingComponent, root, 0);
    this.rootLayout = rootLayout;
  }
}
