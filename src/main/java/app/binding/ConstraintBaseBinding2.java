package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.k_2;

/**
 * Holds a single ConstraintLayout. DEFAULT_VALUE is final and always 0.
 */
public abstract class ConstraintBaseBinding2 extends k_2 {
   public static final int DEFAULT_VALUE;
   public final ConstraintLayout containerView;

   static {
      DEFAULT_VALUE = 0;
   }

   public ConstraintBaseBinding2(Object component, View view, ConstraintLayout containerView) {
      super(view, 0, component);
      this.containerView = containerView;
   }
}
