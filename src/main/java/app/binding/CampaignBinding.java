package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.f_2;
import androidx.databinding.k_2;
import androidx.lifecycle.w_2;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class CampaignBinding extends RecyclerButtonBaseBinding {
   /**
    * Five slots: root 0, toolbar 1, and recycler, footer and share button at 2 to 4.
    */
   public static final k_2.e INCLUDED_LAYOUTS = new k_2.e(5);
   public static final SparseIntArray VIEWS_WITH_IDS;
   public long dirtyFlags = -1L;

   static {
      String[] layoutNames = {"toolbar"};
      // Slot 1 receives the included toolbar layout.
      INCLUDED_LAYOUTS.a(0, new int[]{1}, new int[]{R.layout.toolbar}, layoutNames);
      VIEWS_WITH_IDS = new SparseIntArray();
      VIEWS_WITH_IDS.put(R.ViewIds.recycler_view_campaign, 2);
      VIEWS_WITH_IDS.put(R.ViewIds.footer, 3);
      VIEWS_WITH_IDS.put(R.ViewIds.shareOnIg, 4);
   }

   public CampaignBinding(f_2 component, View view) {
      Object[] bindings = k_2.n(component, view, 5, INCLUDED_LAYOUTS, VIEWS_WITH_IDS);
      CardView footer = (CardView) bindings[3];
      // Base arguments: recycler (slot 2), share button (slot 4), toolbar (slot 1).
      super(component, view, (RecyclerView) bindings[2], (Button) bindings[4], (ToolbarBinding) bindings[1]);
      ((RelativeLayout) bindings[0]).setTag(null);
      // The included toolbar reports its changes back to this binding
      k_2 included = this.toolbarBinding;
      if (included != null) {
         included.k = this;
      }
      view.setTag(R.ViewIds.dataBinding, this);
      // This runs last, so the toolbar link above is already in place.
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
    * Replaces all flags with bit 1, dropping a pending toolbar bit, then calls the toolbar's l()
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
    * Only local field 0 with field id 0 sets bit 0. All else returns false.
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
