/*
 * Base binding for the voucher detail screen. It holds the card, the buttons, the progress bar,
 * the title text, the button container, the image and an included toolbar binding as final fields,
 * and inflate() builds the concrete binding through the data-binding mapper.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class VoucherBaseBinding extends ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final Button secondaryButton;
   public final CardView cardView;
   public final Button confirmButton;
   public final ConstraintLayout buttonContainer;
   public final ProgressBar progressBar;
   public final TextView titleText;
   public final ToolbarBinding toolbarBinding;
   public final ImageView voucherImage;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * The parameter named button becomes secondaryButton and parentLayout becomes buttonContainer;
    * the parameter order also differs from the order the fields are declared in.
    */
   public VoucherBaseBinding(Object component, View view, CardView cardView, Button button, ProgressBar progressBar, ToolbarBinding toolbarBinding, TextView titleText, ConstraintLayout parentLayout,
         ImageView voucherImage, Button confirmButton) {
      // Registers one observed local field, which VoucherDetailBinding handles as local field 0,
      // the toolbar.
      super(component, view, 1);
      this.cardView = cardView;
      this.secondaryButton = button;
      this.progressBar = progressBar;
      this.toolbarBinding = toolbarBinding;
      this.titleText = titleText;
      this.buttonContainer = parentLayout;
      this.voucherImage = voucherImage;
      this.confirmButton = confirmButton;
   }

    /**
     * Inflates layout/fragment_voucher_detail through the data-binding mapper, which builds this class for it.
     */
    public static VoucherBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The return type drives the generic inference, so no cast is written.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_voucher_detail, parent, attachToParent);
    }
}
