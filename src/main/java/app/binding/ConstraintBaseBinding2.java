/*
 * Base binding for layouts rooted in a ConstraintLayout, which it exposes as rootLayout; it
 * registers zero observed local fields with ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBaseBinding2 extends ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final ConstraintLayout rootLayout;

   static {
      DEFAULT_VALUE = 0;
   }

   public ConstraintBaseBinding2(Object component, View view, ConstraintLayout containerView) {
      super(component, view, 0);
      this.rootLayout = containerView;
   }
}
