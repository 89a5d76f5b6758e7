package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonBinding extends ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final Button negativeButton;
   public final Button positiveButton;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * The positive button comes first in the arguments, although the negative field is declared
    * first.
    */
   public TwoButtonBinding(Object component, View view, Button positiveButton, Button negativeButton) {
      super(component, view, 0);
      this.positiveButton = positiveButton;
      this.negativeButton = negativeButton;
   }
}
