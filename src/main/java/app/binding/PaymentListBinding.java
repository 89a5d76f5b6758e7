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
   public final PaymentMethodView topUpAddPaymentView;

   static {
      DEFAULT_VALUE = 0;
   }

   /**
    * Arguments are button, list, text, then the add-payment view, each stored as given.
    * DEFAULT_VALUE is always 0.
    */
   public PaymentListBinding(Object component, View view, Button button, RecyclerView listView, TextView textView, PaymentMethodView topUpAddPaymentView) {
      super(component, view, 0);
      this.button = button;
      this.listView = listView;
      this.textView = textView;
      this.topUpAddPaymentView = topUpAddPaymentView;
   }
}
