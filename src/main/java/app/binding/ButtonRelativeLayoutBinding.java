/*
 * Abstract binding base that keeps four views of a layout, two text views, a relative layout and a
 * button, as final public fields set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonRelativeLayoutBinding extends ViewDataBinding {

  public final TextView titleView;

  public ButtonRelativeLayoutBinding(Object _bindingComponent, View _root,
      TextView titleView, RelativeLayout container, TextView subtitleView, Button actionButton) {
    // The zero passed up means this level registers no observable fields.
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.container = container;
    this.subtitleView = subtitleView;
    this.actionButton = actionButton;
  }

  public final RelativeLayout container;
  public final TextView subtitleView;
  public final Button actionButton;
}
