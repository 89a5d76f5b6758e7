package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.k_2;

/**
 * Abstract holder for a single text view. Subclasses supply it.
 */
public abstract class SingleTextBinding4 extends k_2 {


  public final TextView textView;

  public SingleTextBinding4(Object _bindingComponent, View _root,
      TextView textView) {
    super(_root, 0, _bindingComponent);
    this.textView = textView;
  }

  public static final int variableId = 0;
}
