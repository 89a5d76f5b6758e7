/*
 * Binds the support card layout. mapBindings fills four slots (the root card, the inner layout,
 * the icon and the title), and CardBaseBinding2 receives the root card, the icon and the title.
 * The root view is tagged with this binding, and dirtyFlags goes from 1 after invalidateAll() to 0
 * after executeBindings(), which writes no views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class SupportCardBinding extends CardBaseBinding2 {
   /**
    * Slot 0 is the root CardView itself, which is why none of these ids maps to 0.
    */
   public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      VIEWS_WITH_IDS.put(R.id.support_card_view_layout, 1);
      VIEWS_WITH_IDS.put(R.id.support_card_view_icon, 2);
      VIEWS_WITH_IDS.put(R.id.support_card_view_title, 3);
   }

   public SupportCardBinding(DataBindingComponent component, View view) {
       this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, VIEWS_WITH_IDS));
   }

   private SupportCardBinding(DataBindingComponent component, View view, Object[] bindings) {
      // Slot 1, the RelativeLayout, is not passed up and is only read into a local.
      super(component, view, (CardView) bindings[0], (ImageView) bindings[2], (TextView) bindings[3]);
      CardView cardView = (CardView) bindings[0];
      ImageView icon = (ImageView) bindings[2];
      RelativeLayout layout = (RelativeLayout) bindings[1];
      // Clears the tag of the inherited card view before this binding is stored on the root view.
      card.setTag(null);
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
