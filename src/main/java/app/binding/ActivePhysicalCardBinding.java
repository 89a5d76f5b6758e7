/*
 * Binds the active-physical-card layout. The public constructor has mapBindings scan the view into
 * a six-slot array using VIEWS_WITH_IDS. The private constructor hands the input and the continue
 * button to EditTextBaseBinding, tags the root view with this binding and calls invalidateAll().
 * The binding keeps no variables or observed fields, so dirtyFlags only moves between 1 after
 * invalidation and 0 after executeBindings, and no view is written during a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class ActivePhysicalCardBinding extends EditTextBaseBinding {
   /**
    * Maps each view id to its slot in the bindings array. Slot 0 is the root, so these ids run
    * from 1 to 5 and the array size passed to mapBindings is 6.
    */
   public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
   /**
    * Every bit is set until the constructor's invalidateAll() call.
    */
   public long dirtyFlags = -1L;

   static {
      VIEWS_WITH_IDS.put(R.id.activePhysicalCardLabel, 1);
      VIEWS_WITH_IDS.put(R.id.ivHint, 2);
      VIEWS_WITH_IDS.put(R.id.activePhysicalCardInputName, 3);
      VIEWS_WITH_IDS.put(R.id.activePhysicalCardInput, 4);
      VIEWS_WITH_IDS.put(R.id.btnActivePhysicalCardContinue, 5);
   }

   public ActivePhysicalCardBinding(DataBindingComponent component, View view) {
       this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, VIEWS_WITH_IDS));
   }

   private ActivePhysicalCardBinding(DataBindingComponent component, View view, Object[] bindings) {
      super(component, view, (AppCompatEditText) bindings[4], (Button) bindings[5]);
      // The input and the continue button are cast twice, once for the superclass and once into
      // locals; the label, input name and hint exist only as locals.
      AppCompatEditText input = (AppCompatEditText) bindings[4];
      TextView inputName = (TextView) bindings[3];
      TextView label = (TextView) bindings[1];
      Button continueButton = (Button) bindings[5];
      ImageView hint = (ImageView) bindings[2];
      ((ConstraintLayout) bindings[0]).setTag(null);
      // Storing this under R.id.dataBinding lets DataBindingUtil.getBinding(view) return this
      // binding for the root.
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
      // No observable field is registered, so every change notification reports no change.
      return false;
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Reports every variable id as handled and stores nothing.
      return true;
   }
}
