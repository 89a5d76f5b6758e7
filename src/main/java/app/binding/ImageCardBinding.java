/*
 * Base binding for a card row with an icon and a label. It holds the three views as final fields
 * and offers inflate() to build the concrete binding through DataBindingUtil.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageCardBinding extends ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final CardView cardView;
   public final ImageView iconView;
   public final TextView labelView;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * The component comes last in this parameter list but is passed first to ViewDataBinding, with
    * zero observed local fields; the fields are also assigned in a different order from the
    * parameters.
    */
   public ImageCardBinding(View view, ImageView iconView, TextView labelView, CardView cardView, Object component) {
      super(component, view, 0);
      this.iconView = iconView;
      this.cardView = cardView;
      this.labelView = labelView;
   }

    /**
     * Inflates layout/row_sections_list_layout through the data-binding mapper, which builds this class for it.
     */
    public static ImageCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The result type is inferred from the return type, so no cast is written.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.row_sections_list_layout, parent, attachToParent);
    }
}
