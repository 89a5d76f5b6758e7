/*
 * Abstract base keeping two icons and two text views in final fields, filled once by the
 * constructor a subclass calls.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CardPairBaseBinding
  extends ViewDataBinding
{
  public final ImageView leftIcon;
  public final TextView leftText;
  public static final int defaultFlag;
  public final ImageView rightIcon;
  public final TextView rightText;
  
  static
  {
    defaultFlag = 0;
  }
  
  /**
   * Unlike its sibling bases, this constructor takes root first and the binding component last, so
   * subclasses must pass their arguments in this order.
   */
  public CardPairBaseBinding(View root, ImageView leftIcon, ImageView rightIcon, TextView leftText, TextView rightText, Object bindingComponent)
  {
    super(bindingComponent, root, 0);
    this.leftIcon = leftIcon;
    this.leftText = leftText;
    this.rightIcon = rightIcon;
    this.rightText = rightText;
  }
}
