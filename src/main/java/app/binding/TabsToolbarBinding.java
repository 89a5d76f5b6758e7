package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.f_2;
import androidx.databinding.k_2;
import androidx.lifecycle.w_2;
import androidx.viewpager.widget.ViewPager;

import com.alsabex.selfcare.R;
import com.google.android.material.tabs.TabLayout;

public final class TabsToolbarBinding extends WrapperBaseBinding {
   /**
    * Five slots: 0 is the root, 1 the included toolbar, and 2 to 4 the views in VIEWS_WITH_IDS.
    * This size must match the count passed to n.
    */
   public static final k_2.e INCLUDED_LAYOUTS = new k_2.e(5);
   public static final SparseIntArray VIEWS_WITH_IDS;
   /**
    * Every bit is set until the constructor's call to l() replaces the flags.
    */
   public long dirtyFlags = -1L;

   static {
      String[] layoutNames = {"toolbar"};
      // Slot 1 is filled from the toolbar layout, so no view id below may also use slot 1.
      INCLUDED_LAYOUTS.a(0, new int[]{1}, new int[]{R.layout.toolbar}, layoutNames);
      VIEWS_WITH_IDS = new SparseIntArray();
      VIEWS_WITH_IDS.put(R.ViewIds.tab_layout, 2);
      VIEWS_WITH_IDS.put(R.ViewIds.tab_indicator, 3);
      VIEWS_WITH_IDS.put(R.ViewIds.view_pager, 4);
   }

   public TabsToolbarBinding(f_2 component, View view) {
      Object[] bindings = k_2.n(component, view, 5, INCLUDED_LAYOUTS, VIEWS_WITH_IDS);
      ImageView tabIndicator = (ImageView) bindings[3];
      TabLayout tabLayout = (TabLayout) bindings[2];
      ToolbarBinding toolbar = (ToolbarBinding) bindings[1];
      ViewPager viewPager = (ViewPager) bindings[4];
      super(component, view, toolbar);
      ((LinearLayout) bindings[0]).setTag(null);
      // The included toolbar reports its changes back to this binding
      k_2 included = (ToolbarBinding) this.toolbarBinding;
      if (included != null) {
         included.k = this;
      }
      view.setTag(R.ViewIds.dataBinding, this);
      // This runs last, after the root tag and the toolbar link are in place.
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
      ((ToolbarBinding) toolbarBinding).h();
   }

   /**
    * Dirty if any local bit is set or the included toolbar reports itself dirty.
    */
   @Override
   public final boolean j() {
      synchronized (this) {
         if (dirtyFlags != 0L) {
            return true;
         }
      }
      if (((ToolbarBinding) toolbarBinding).j()) {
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
      ((ToolbarBinding) toolbarBinding).l();
      u();
   }

   /**
    * Only local field 0 with field id 0 sets bit 0. Anything else returns false and leaves the
    * flags alone.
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
    * The same owner is handed to the included toolbar.
    */
   @Override
   public final void v(w_2 owner) {
      super.v(owner);
      ((ToolbarBinding) toolbarBinding).v(owner);
   }

   /**
    * Returns true for every id and ignores the value.
    */
   @Override
   public final boolean z(int variableId, Object value) {
      return true;
   }
}
