/*
 * Abstract binding base that holds one text view as a final field, fixed at construction, with no
 * observable fields registered.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding4 extends ViewDataBinding {


  public final TextView textView;

  public SingleTextBinding4(Object _bindingComponent, View _root,
      TextView textView) {
    super(_bindingComponent, _root, 0);
    this.textView = textView;
  }

  public static final int variableId = 0;
}
