/*
 * Abstract base that keeps three buttons and two text views in final public fields, set once from
 * the constructor arguments a subclass passes in.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonGroupBaseBinding
  extends ViewDataBinding
{
  public final Button firstButton;
  public final TextView footerText;
  public static final int defaultFlag;
  public final Button secondButton;
  public final TextView titleText;
  public final Button thirdButton;
  
  static
  {
    defaultFlag = 0;
  }
  
  public ButtonGroupBaseBinding(Object bindingComponent, View root, Button firstButton, Button secondButton, TextView titleText, Button thirdButton, TextView footerText)
  {
    // The 0 tells ViewDataBinding there are no observable local fields to track.
    super(bindingComponent, root, 0);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.titleText = titleText;
    this.thirdButton = thirdButton;
    this.footerText = footerText;
  }
}
