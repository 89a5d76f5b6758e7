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
import androidx.databinding.f_2;
import androidx.databinding.k_2;
import androidx.lifecycle.w_2;

import com.alsabex.selfcare.R;

public final class VoucherDetailBinding extends VoucherBaseBinding {
   /**
    * Eleven slots: root 0, toolbar 1, views 2 to 10. This must match the count passed to n.
    */
   public static final k_2.e INCLUDED_LAYOUTS = new k_2.e(11);
   public static final SparseIntArray VIEWS_WITH_IDS;
   public long dirtyFlags = -1L;

   static {
      String[] layoutNames = {"toolbar"};
      // Slot 1 is filled from the toolbar layout.
      INCLUDED_LAYOUTS.a(0, new int[]{1}, new int[]{R.layout.toolbar}, layoutNames);
      VIEWS_WITH_IDS = new SparseIntArray();
      VIEWS_WITH_IDS.put(R.ViewIds.voucher_image, 2);
      VIEWS_WITH_IDS.put(R.ViewIds.html_text_desc, 3);
      VIEWS_WITH_IDS.put(R.ViewIds.bottom_panel, 4);
      VIEWS_WITH_IDS.put(R.ViewIds.middle_guideline_bottom_panel, 5);
      VIEWS_WITH_IDS.put(R.ViewIds.voucher_button_container, 6);
      VIEWS_WITH_IDS.put(R.ViewIds.voucher_button, 7);
      VIEWS_WITH_IDS.put(R.ViewIds.weblink_button, 8);
      VIEWS_WITH_IDS.put(R.ViewIds.mark_used_button, 9);
      VIEWS_WITH_IDS.put(R.ViewIds.progress_bar, 10);
   }

   public VoucherDetailBinding(f_2 component, View view) {
      Object[] bindings = k_2.n(component, view, 11, INCLUDED_LAYOUTS, VIEWS_WITH_IDS);
      CardView bottomPanel = (CardView) bindings[4];
      TextView descriptionText = (TextView) bindings[3];
      Button markUsedButton = (Button) bindings[9];
      Guideline middleGuideline = (Guideline) bindings[5];
      // Base fields do not follow the ids. cardView gets the bottom panel (4), button the
      // mark-used button (9), titleText the voucher button (7), parentLayout its container (6),
      // and confirmButton the web-link button (8).
      super(component, view, bottomPanel, markUsedButton, (ProgressBar) bindings[10], (ToolbarBinding) bindings[1], (TextView) bindings[7], (ConstraintLayout) bindings[6],
            (ImageView) bindings[2], (Button) bindings[8]);
      ((ConstraintLayout) bindings[0]).setTag(null);
      // The included toolbar reports its changes back to this binding
      k_2 included = this.toolbarBinding;
      if (included != null) {
         included.k = this;
      }
      view.setTag(R.ViewIds.dataBinding, this);
      // This runs last, after the toolbar link is in place.
      l();
   }

   /**
    * Clears this binding's flags under the lock, then calls the toolbar's h() outside it.
    */
   @Override
   public final void g() {
      synchronized (this) {
         dirtyFlags = 0L;
      }
      toolbarBinding.h();
   }

   /**
    * Dirty if any local bit is set or the toolbar reports itself dirty.
    */
   @Override
   public final boolean j() {
      synchronized (this) {
         if (dirtyFlags != 0L) {
            return true;
         }
      }
      if (toolbarBinding.j()) {
         return true;
      }
      return false;
   }

   /**
    * Replaces all flags with bit 1, dropping any pending toolbar bit, then calls the toolbar's l()
    * before u().
    */
   @Override
   public final void l() {
      synchronized (this) {
         dirtyFlags = 2L;
      }
      toolbarBinding.l();
      u();
   }

   /**
    * Only local field 0 with field id 0 sets bit 0. Anything else returns false.
    */
   @Override
   public final boolean o(int localFieldId, int fieldId, Object object) {
      boolean changed = false;
      if (localFieldId != 0) {
         return false;
      }
      ToolbarBinding toolbar = (ToolbarBinding) object;
      if (fieldId == 0) {
         synchronized (this) {
            // Bit 0 marks a change in the included toolbar
            dirtyFlags |= 1L;
            changed = true;
         }
      }
      return changed;
   }

   /**
    * The included toolbar gets the same owner.
    */
   @Override
   public final void v(w_2 owner) {
      super.v(owner);
      toolbarBinding.v(owner);
   }

   @Override
   public final boolean z(int variableId, Object value) {
      return true;
   }
}
