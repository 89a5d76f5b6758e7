/*
 * Base binding that keeps three text views as final fields, in the order first, second, third, and
 * registers no observed local fields with ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextBinding extends ViewDataBinding {
   public final TextView firstText;
   public final TextView secondText;
   public final TextView thirdText;

   public ThreeTextBinding(Object component, View view, TextView firstText, TextView secondText, TextView thirdText) {
      super(component, view, 0);
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
   }
}
