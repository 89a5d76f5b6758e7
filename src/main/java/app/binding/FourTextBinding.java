/*
 * Holds four text views of a data-bound layout for subclasses, declaring no observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FourTextBinding extends ViewDataBinding {
  public final TextView checkboxText;

  public final TextView descriptionText;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Arguments first to fourth land in checkboxText, descriptionText, titleText and subtitleText,
   * in that order.
   */
  public FourTextBinding(Object _bindingComponent, View _root,
      TextView first, TextView second, TextView third, TextView fourth) {
    super(_bindingComponent, _root, 0);
    this.checkboxText = first;
    this.descriptionText = second;
    this.titleText = third;
    this.subtitleText = fourth;
  }
}
