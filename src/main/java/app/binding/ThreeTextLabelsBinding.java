/*
 * Base binding holding three label text views as final fields; ViewDataBinding is given zero
 * observed local fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ThreeTextLabelsBinding extends ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final TextView labelOne;
   public final TextView labelThree;
   public final TextView labelTwo;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * The constructor takes the labels in the order one, two, three, while the fields are declared
    * in the order one, three, two.
    */
   public ThreeTextLabelsBinding(Object component, View view, TextView labelOne, TextView labelTwo, TextView labelThree) {
      super(component, view, 0);
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
   }
}
