/*
 * Binds a layout whose root is itself a RecyclerView. mapBindings is asked for a single slot with
 * no id map, and slot 0 goes to RecyclerBaseBinding as recyclerView. Flags go to 1 on
 * invalidateAll() and back to 0 in executeBindings(), which writes no views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class RecyclerContainerBinding extends RecyclerBaseBinding {
   public long dirtyFlags = -1L;

   public RecyclerContainerBinding(DataBindingComponent component, View view) {
      // Index 0 is the root, so the returned array has exactly one element.
      super(component, view, (RecyclerView) ViewDataBinding.mapBindings(component, view, 1, null, null)[0]);
      // Clears the root's tag after mapping; the binding itself is stored under R.id.dataBinding
      // on the next line.
      recyclerView.setTag(null);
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
      // No observable field is registered, so nothing counts as changed.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      return true;
   }
}
