/*
 * Holds the title text, action button and body text of a data-bound layout for subclasses to fill;
 * passing 0 to the superclass declares no observable fields to watch.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextBinding2 extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  public final TextView title;

  public final Button action;

  public final TextView body;

  static {
    DEFAULT_VALUE = 0;
  }

  public ButtonTextBinding2(Object _bindingComponent, View _root,
      TextView title, Button action, TextView body) {
    super(_bindingComponent, _root, 0);
    this.title = title;
    this.action = action;
    this.body = body;
  }
}
