package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FourTextBinding extends ViewDataBinding {
  public final TextView first;

  public final TextView second;

  public final TextView third;

  public final TextView fourth;

  public FourTextBinding(Object _bindingComponent, View _root,
      TextView first, TextView second, TextView third, TextView fourth) {
    // No observed fields. The four views are exposed as given, and nothing reacts to data changes.
    super(_bindingComponent, _root, 0);
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }
}
