/*
 * Base binding that holds an icon and two text views, a title and a subtitle, as final fields for
 * a subclass to fill, and registers no observed local fields with ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding2 extends ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final ImageView iconView;
   public final TextView subtitleView;
   public final TextView titleView;

   static {
      DEFAULT_VALUE = 0;
   }

   public ImageTextBinding2(Object component, View view, ImageView iconView, TextView titleView, TextView subtitleView) {
      super(component, view, 0);
      this.iconView = iconView;
      this.titleView = titleView;
      this.subtitleView = subtitleView;
   }
}
