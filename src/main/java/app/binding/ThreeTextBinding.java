package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.k_2;

public abstract class ThreeTextBinding extends k_2 {
   public final TextView firstText;
   public final TextView secondText;
   public final TextView thirdText;

   /**
    * Stores the three views in argument order. It passes 0 and declares no DEFAULT_VALUE.
    */
   public ThreeTextBinding(Object component, View view, TextView firstText, TextView secondText, TextView thirdText) {
      super(view, 0, component);
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
   }
}
