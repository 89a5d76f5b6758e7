/*
 * Binds a Material card layout that holds an image and a positive button. mapBindings fills three
 * slots (root, image and button), the superclass keeps the button and the image, and the root view
 * is tagged with this binding. With no variables or observed fields, dirtyFlags only flips between
 * 1 on invalidation and 0 on executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;
import com.google.android.material.card.MaterialCardView;

public final class CardBinding2 extends ButtonImageBaseBinding {
   /**
    * Slot numbers per view id. Slot 0 is the root card, hence the size 3 passed to mapBindings.
    */
   public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      VIEWS_WITH_IDS.put(R.id.ivContent, 1);
      VIEWS_WITH_IDS.put(R.id.btnPos, 2);
   }

   public CardBinding2(DataBindingComponent component, View view) {
       this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, VIEWS_WITH_IDS));
   }

   private CardBinding2(DataBindingComponent component, View view, Object[] bindings) {
      // The superclass takes the button first and the image second, the reverse of their slot
      // order.
      super(component, view, (Button) bindings[2], (ImageView) bindings[1]);
      ((MaterialCardView) bindings[0]).setTag(null);
      // Lets DataBindingUtil.getBinding(view) find this binding from the root.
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
      // No observable field is registered, so nothing ever counts as changed.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      return true;
   }
}
