package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.f_2;
import androidx.databinding.k_2;

import com.alsabex.selfcare.R;

public final class SupportCardBinding extends CardBaseBinding2 {
   public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      VIEWS_WITH_IDS.put(R.ViewIds.support_card_view_layout, 1);
      VIEWS_WITH_IDS.put(R.ViewIds.support_card_view_icon, 2);
      VIEWS_WITH_IDS.put(R.ViewIds.support_card_view_title, 3);
   }

   public SupportCardBinding(f_2 component, View view) {
      // Four slots: the root at 0 and three ids. The root itself is the CardView.
      Object[] bindings = k_2.n(component, view, 4, null, VIEWS_WITH_IDS);
      CardView cardView = (CardView) bindings[0];
      ImageView icon = (ImageView) bindings[2];
      RelativeLayout layout = (RelativeLayout) bindings[1];
      // The root card, the icon (slot 2) and the title (slot 3) go to the base class.
      super(component, view, cardView, icon, (TextView) bindings[3]);
      // card is the root from slot 0, so this clears the root's plain tag.
      card.setTag(null);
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
    * Sets bit 0 alone, since nothing is observed.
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

   @Override
   public final boolean z(int variableId, Object value) {
      return true;
   }
}
