/*
 * Base binding holding a positive and a negative button, with a bind() helper that attaches a
 * binding to an already inflated view of the biometric activation layout.
 */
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

   public TwoButtonBinding(Object component, View view, Button positiveButton, Button negativeButton) {
      super(component, view, 0);
      this.positiveButton = positiveButton;
      this.negativeButton = negativeButton;
   }

    /**
     * Binds an inflated layout/fragment_sphere_active_biometric through the data-binding mapper.
     */
    public static TwoButtonBinding bind(android.view.View view) {
        // Resolves to ViewDataBinding's static bind helper using the default DataBindingComponent;
        // its generic result is cast to this type.
        return (TwoButtonBinding) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.alsabex.selfcare.R.layout.fragment_sphere_active_biometric);
    }
}
