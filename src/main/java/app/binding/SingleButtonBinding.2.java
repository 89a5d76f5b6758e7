package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base holding one button. The constructor takes root, button, then component last, unlike most
 * other bases here.
 */
public abstract class SingleButtonBinding extends ViewDataBinding {
  public static final int NONE;
  @NonNull
  public final Button button;

  static {
    NONE = 0;
  }

  public SingleButtonBinding(View _root, Button button, Object _bindingComponent) {
    super(_root, 0, _bindingComponent);
    this.button = button;
  }
}
