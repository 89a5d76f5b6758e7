/*
 * Binds the campaign screen, whose root holds an included toolbar layout, a recycler, a footer
 * card and a share button. mapBindings fills five slots, using INCLUDED_LAYOUTS for the toolbar in
 * slot 1 and VIEWS_WITH_IDS for the rest, and the superclass keeps the recycler, the button and
 * the toolbar binding. dirtyFlags uses bit 0 for a toolbar change and bit 1 for a full
 * invalidation. Execute, pending check, invalidate and lifecycle-owner calls are each passed on to
 * the toolbar binding, so the pair rebinds together.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class CampaignBinding extends RecyclerButtonBaseBinding {
   /**
    * Sized to the five binding slots; only the root at index 0 carries an include.
    */
   public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(5);
   public static final SparseIntArray VIEWS_WITH_IDS;
   public long dirtyFlags = -1L;

   static {
      String[] layoutNames = {"toolbar"};
      // Declares that the root, slot 0, contains one include named toolbar, whose binding is built
      // from R.layout.toolbar and stored in slot 1.
      INCLUDED_LAYOUTS.setIncludes(0, layoutNames, new int[]{1}, new int[]{R.layout.toolbar});
      VIEWS_WITH_IDS = new SparseIntArray();
      VIEWS_WITH_IDS.put(R.id.recycler_view_campaign, 2);
      VIEWS_WITH_IDS.put(R.id.footer, 3);
      VIEWS_WITH_IDS.put(R.id.shareOnIg, 4);
   }

   public CampaignBinding(DataBindingComponent component, View view) {
       this(component, view, ViewDataBinding.mapBindings(component, view, 5, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
   }

   private CampaignBinding(DataBindingComponent component, View view, Object[] bindings) {
      super(component, view, (RecyclerView) bindings[2], (Button) bindings[4], (ToolbarBinding) bindings[1]);
      // The footer card is only cast into a local and is not kept after construction.
      CardView footer = (CardView) bindings[3];
      ((RelativeLayout) bindings[0]).setTag(null);
      // The included toolbar reports its changes back to this binding
      ViewDataBinding included = this.includedBinding;
      // Only a non-null toolbar binding is registered as contained.
      if (included != null) {
         setContainedBinding(included);
      }
      view.setTag(R.id.dataBinding, this);
      invalidateAll();
   }

   /**
    * Clears this binding's flags under the lock, then calls the toolbar bindings via executeBindingsOn outside it.
    */
   @Override
   public final void executeBindings() {
      synchronized (this) {
         dirtyFlags = 0L;
      }
      executeBindingsOn(includedBinding);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (dirtyFlags != 0L) {
            return true;
         }
      }
      // This check runs outside the lock. With its own flags at 0 but a dirty toolbar, the method
      // still returns true.
      if (includedBinding.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   /**
    * Replaces all flags with bit 1, dropping a pending toolbar bit, then calls the toolbar's invalidateAll()
    * before requestRebind().
    */
   @Override
   public final void invalidateAll() {
      synchronized (this) {
         dirtyFlags = 2L;
      }
      // The toolbar is invalidated before requestRebind(), so the pass scheduled here finds both
      // bindings dirty.
      includedBinding.invalidateAll();
      requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Only local field 0, the toolbar binding, is observed; any other id reports no change.
      if (localFieldId != 0) {
         return false;
      }
      ToolbarBinding toolbar = (ToolbarBinding) object;
      // fieldId 0 is the data-binding id for a change to the whole object. Any other field id
      // marks nothing and returns false; for example, flags of 2 become 3 here.
      if (fieldId == 0) {
         synchronized (this) {
            // Bit 0 marks a change in the included toolbar
            dirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   @Override
   public final void setLifecycleOwner(LifecycleOwner owner) {
      super.setLifecycleOwner(owner);
      // The owner is set on this binding first and then on the toolbar, so both observe with the
      // same lifecycle.
      includedBinding.setLifecycleOwner(owner);
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Reports every variable id as handled and stores nothing.
      return true;
   }
}
