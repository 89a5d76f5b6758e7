/*
 * Binds the voucher detail layout. mapBindings fills eleven slots: INCLUDED_LAYOUTS places the
 * toolbar binding at slot 1, and VIEWS_WITH_IDS places the image, description, bottom panel,
 * guideline, button container, three buttons and progress bar. The constructor passes eight of
 * these to VoucherBaseBinding, registers the toolbar as a contained binding and tags the root
 * view. Each later execute, pending check, invalidation and lifecycle-owner change is passed on to
 * toolbarBinding. dirtyFlags keeps bit 0 for toolbar changes and bit 1 for a full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.alsabex.selfcare.R;

public final class VoucherDetailBinding extends VoucherBaseBinding {
   /**
    * Eleven matches the slot count passed to mapBindings.
    */
   public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(11);
   public static final SparseIntArray VIEWS_WITH_IDS;
   public long dirtyFlags = -1L;

   static {
      String[] layoutNames = {"toolbar"};
      // Slot 0, the root, holds one include named toolbar, built from R.layout.toolbar into slot
      // 1.
      INCLUDED_LAYOUTS.setIncludes(0, layoutNames, new int[]{1}, new int[]{R.layout.toolbar});
      VIEWS_WITH_IDS = new SparseIntArray();
      // The mapped views take slots 2 to 10; none uses slot 0 or 1, which belong to the root and
      // the toolbar.
      VIEWS_WITH_IDS.put(R.id.voucher_image, 2);
      VIEWS_WITH_IDS.put(R.id.html_text_desc, 3);
      VIEWS_WITH_IDS.put(R.id.bottom_panel, 4);
      VIEWS_WITH_IDS.put(R.id.middle_guideline_bottom_panel, 5);
      VIEWS_WITH_IDS.put(R.id.voucher_button_container, 6);
      VIEWS_WITH_IDS.put(R.id.voucher_button, 7);
      VIEWS_WITH_IDS.put(R.id.weblink_button, 8);
      VIEWS_WITH_IDS.put(R.id.mark_used_button, 9);
      VIEWS_WITH_IDS.put(R.id.progress_bar, 10);
   }

   public VoucherDetailBinding(DataBindingComponent component, View view) {
       this(component, view, ViewDataBinding.mapBindings(component, view, 11, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
   }

   private VoucherDetailBinding(DataBindingComponent component, View view, Object[] bindings) {
      // cardView gets the bottom panel (4), secondaryButton the web-link button (8), titleText the
      // voucher button (7), buttonContainer its container (6), and confirmButton the mark-used
      // button (9).
      super(component, view, (CardView) bindings[4], (Button) bindings[8], (ProgressBar) bindings[10], (ToolbarBinding) bindings[1], (TextView) bindings[7], (ConstraintLayout) bindings[6],
            (ImageView) bindings[2], (Button) bindings[9]);
      // The description text and the guideline are not passed up, so they exist only as locals
      // here.
      CardView bottomPanel = (CardView) bindings[4];
      TextView descriptionText = (TextView) bindings[3];
      Button markUsedButton = (Button) bindings[9];
      Guideline middleGuideline = (Guideline) bindings[5];
      ((ConstraintLayout) bindings[0]).setTag(null);
      // The included toolbar reports its changes back to this binding
      ViewDataBinding included = this.toolbarBinding;
      // A null toolbar binding is not registered; the remaining methods read toolbarBinding
      // directly.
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
      executeBindingsOn(toolbarBinding);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (dirtyFlags != 0L) {
            return true;
         }
      }
      // Read outside the lock, so with its own flags at 0 but a dirty toolbar the result is still
      // true.
      if (toolbarBinding.hasPendingBindings()) {
         return true;
      }
      return false;
   }

   /**
    * Replaces all flags with bit 1, dropping any pending toolbar bit, then calls the toolbar's invalidateAll()
    * before requestRebind().
    */
   @Override
   public final void invalidateAll() {
      synchronized (this) {
         dirtyFlags = 2L;
      }
      // Invalidating the toolbar before requestRebind() lets the one pass scheduled here cover
      // both bindings.
      toolbarBinding.invalidateAll();
      requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Only local field 0, the toolbar, is observed; other ids return false.
      if (localFieldId != 0) {
         return false;
      }
      ToolbarBinding toolbar = (ToolbarBinding) object;
      // fieldId 0 signals a change to the whole toolbar binding. For example, flags of 0 become 1,
      // and hasPendingBindings() then returns true until executeBindings() clears them.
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
      // Sets the same owner on the toolbar after setting it on this binding.
      toolbarBinding.setLifecycleOwner(owner);
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Returns true for every variable id and stores no value.
      return true;
   }
}
