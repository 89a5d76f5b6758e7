/*
 * Binds the payment confirmation layout. mapBindings fills ten slots from VIEWS_WITH_IDS: the
 * details card, the name, NRIC and price texts, the payment method view, the terms checkbox and
 * text, the coverage text and the confirm button. EmptyBaseBinding receives none of these views,
 * so they are cast in the constructor but not kept in fields. dirtyFlags is set to 1 by
 * invalidateAll() and cleared by executeBindings(), which writes no views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.v2.sphere.widget.PaymentMethodView;

public final class ConfirmPaymentBinding extends EmptyBaseBinding {
   /**
    * Slot 0 is the root FrameLayout, so the ids run from 1 to 9 and the array has 10 slots.
    */
   public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
   /**
    * Every bit is set until invalidateAll() in the constructor sets bit 0 alone.
    */
   public long dirtyFlags = -1L;

   static {
      VIEWS_WITH_IDS.put(R.id.details_card, 1);
      VIEWS_WITH_IDS.put(R.id.tvName, 2);
      VIEWS_WITH_IDS.put(R.id.tvNric, 3);
      VIEWS_WITH_IDS.put(R.id.tvPrice, 4);
      VIEWS_WITH_IDS.put(R.id.pmvItem, 5);
      VIEWS_WITH_IDS.put(R.id.cbTermsAndCondition, 6);
      VIEWS_WITH_IDS.put(R.id.tvTermsAndCondition, 7);
      VIEWS_WITH_IDS.put(R.id.tvCoverage, 8);
      VIEWS_WITH_IDS.put(R.id.btnConfirm, 9);
   }

   public ConfirmPaymentBinding(DataBindingComponent component, View view) {
       this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, VIEWS_WITH_IDS));
   }

   private ConfirmPaymentBinding(DataBindingComponent component, View view, Object[] bindings) {
      super(component, view);
      // Each cast checks that the slot holds the expected widget type; a layout whose view at that
      // id has another type throws ClassCastException here.
      Button confirmButton = (Button) bindings[9];
      CheckBox termsCheckBox = (CheckBox) bindings[6];
      CardView detailsCard = (CardView) bindings[1];
      PaymentMethodView paymentMethodView = (PaymentMethodView) bindings[5];
      TextView coverageText = (TextView) bindings[8];
      TextView nameText = (TextView) bindings[2];
      TextView nricText = (TextView) bindings[3];
      TextView priceText = (TextView) bindings[4];
      TextView termsText = (TextView) bindings[7];
      ((FrameLayout) bindings[0]).setTag(null);
      // Stores this binding on the root view so DataBindingUtil.getBinding(view) can return it.
      view.setTag(R.id.dataBinding, this);
      invalidateAll();
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return dirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         dirtyFlags = 1L;
      }
      requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observable field is registered, so every notification reports no change.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Reports every variable id as handled and stores nothing.
      return true;
   }
}
