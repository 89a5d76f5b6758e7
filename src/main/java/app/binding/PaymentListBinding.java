/*
 * Base binding for a list screen with a button, a recycler, a text view and a payment method view,
 * each kept as a final field. inflate() returns the concrete binding that the data-binding mapper
 * builds for the order confirmation layout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;

public abstract class PaymentListBinding extends ViewDataBinding {
   public static final int DEFAULT_VALUE;
   public final Button button;
   public final RecyclerView listView;
   public final TextView textView;
   public final PaymentMethodView paymentView;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * The last parameter is stored as paymentView, and ViewDataBinding gets zero observed local
    * fields.
    */
   public PaymentListBinding(Object component, View view, Button button, RecyclerView listView, TextView textView, PaymentMethodView topUpAddPaymentView) {
      super(component, view, 0);
      this.button = button;
      this.listView = listView;
      this.textView = textView;
      this.paymentView = topUpAddPaymentView;
   }

    /**
     * Inflates layout/fragment_sphere_order_confirmation through the data-binding mapper, which builds this class for it.
     */
    public static PaymentListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The return type drives the generic inference, so no cast is written.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_sphere_order_confirmation, parent, attachToParent);
    }
}
