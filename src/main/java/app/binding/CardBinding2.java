package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;
import com.google.android.material.card.MaterialCardView;

public final class CardBinding2 extends ButtonImageBaseBinding {
   public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      VIEWS_WITH_IDS.put(R.ViewIds.ivContent, 1);
      VIEWS_WITH_IDS.put(R.ViewIds.btnPos, 2);
   }

   public CardBinding2(f_2 component, View view) {
      // Three slots: the root card at 0, the image at 1, the button at 2.
      Object[] bindings = k_2.n(component, view, 3, null, VIEWS_WITH_IDS);
      // The button goes first, then the image, the reverse of their slot order.
      super(component, view, (Button) bindings[2], (ImageView) bindings[1]);
      ((MaterialCardView) bindings[0]).setTag(null);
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

   @Override
   public final boolean o(int localFieldId, int fieldId, Object object) {
      return false;
   }

   /**
    * Accepts every variable id and ignores the value.
    */
   @Override
   public final boolean z(int variableId, Object value) {
      return true;
   }
}
