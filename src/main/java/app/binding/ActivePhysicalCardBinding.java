package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

public final class ActivePhysicalCardBinding extends EditTextBaseBinding {
   /**
    * Slots 1 to 5 plus the root at 0 give the 6 passed to n.
    */
   public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
   /**
    * Every bit is set until the constructor's l() call.
    */
   public long dirtyFlags = -1L;

   static {
      VIEWS_WITH_IDS.put(R.ViewIds.activePhysicalCardLabel, 1);
      VIEWS_WITH_IDS.put(R.ViewIds.ivHint, 2);
      VIEWS_WITH_IDS.put(R.ViewIds.activePhysicalCardInputName, 3);
      VIEWS_WITH_IDS.put(R.ViewIds.activePhysicalCardInput, 4);
      VIEWS_WITH_IDS.put(R.ViewIds.btnActivePhysicalCardContinue, 5);
   }

   public ActivePhysicalCardBinding(f_2 component, View view) {
      Object[] bindings = k_2.n(component, view, 6, null, VIEWS_WITH_IDS);
      AppCompatEditText input = (AppCompatEditText) bindings[4];
      TextView inputName = (TextView) bindings[3];
      TextView label = (TextView) bindings[1];
      Button continueButton = (Button) bindings[5];
      ImageView hint = (ImageView) bindings[2];
      // Passes the input (slot 4) and then the continue button (slot 5) to the base class.
      super(component, view, input, continueButton);
      ((ConstraintLayout) bindings[0]).setTag(null);
      view.setTag(R.ViewIds.dataBinding, this);
      l();
   }

   @Override
   public final void g() {
      synchronized (this) {
         dirtyFlags = 0L;
      }
   }

   @Override
   public final boolean j() {
      synchronized (this) {
         return dirtyFlags != 0L;
      }
   }

   /**
    * Sets bit 0 alone. o() never adds more bits.
    */
   @Override
   public final void l() {
      synchronized (this) {
         dirtyFlags = 1L;
      }
      u();
   }

   /**
    * No fields are observed, so this always returns false.
    */
   @Override
   public final boolean o(int localFieldId, int fieldId, Object object) {
      return false;
   }

   @Override
   public final boolean z(int variableId, Object value) {
      return true;
   }
}
