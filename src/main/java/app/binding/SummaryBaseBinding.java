/*
 * Base binding holding a title, an icon, a subtitle, a value and an action text as final fields,
 * with zero observed local fields; each subclass decides which layout views fill these slots.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryBaseBinding extends ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final TextView titleText;
   public final ImageView iconImage;
   public final TextView subtitleText;
   public final TextView valueText;
   public final TextView actionText;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * UpcomingBillBinding, for example, passes its disclaimer title as titleText and its bill total
    * as actionText.
    */
   public SummaryBaseBinding(Object component, View view, TextView titleText, ImageView iconImage, TextView subtitleText, TextView valueText, TextView actionText) {
      super(component, view, 0);
      this.titleText = titleText;
      this.iconImage = iconImage;
      this.subtitleText = subtitleText;
      this.valueText = valueText;
      this.actionText = actionText;
   }
}
