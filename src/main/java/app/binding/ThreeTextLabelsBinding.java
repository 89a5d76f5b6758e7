package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.k_2;

public abstract class ThreeTextLabelsBinding extends k_2 {
   public static final int DEFAULT_VALUE;
   public final TextView labelOne;
   public final TextView labelThree;
   public final TextView labelTwo;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * Parameters run one, two, three, but the fields are declared one, three, two. Match them by
    * name, not position.
    */
   public ThreeTextLabelsBinding(Object component, View view, TextView labelOne, TextView labelTwo, TextView labelThree) {
      super(view, 0, component);
      this.labelOne = labelOne;
      this.labelTwo = labelTwo;
      this.labelThree = labelThree;
   }
}
