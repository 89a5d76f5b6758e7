/*
 * Binds a tabbed screen: a root LinearLayout with an included toolbar in slot 1, a TabLayout, a
 * tab indicator image and a ViewPager. The toolbar binding is handed to WrapperBaseBinding, read
 * back as content through a ToolbarBinding cast, and registered as a contained binding. Execution,
 * pending checks, invalidation and the lifecycle owner are each passed on to that toolbar binding.
 * dirtyFlags keeps bit 0 for toolbar changes and bit 1 for a full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.alsabex.selfcare.R;
import com.google.android.material.tabs.TabLayout;

public final class TabsToolbarBinding extends WrapperBaseBinding {
   /**
    * Five slots; the include sits under the root at index 0.
    */
   public static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(5);
   public static final SparseIntArray VIEWS_WITH_IDS;
   /**
    * Every bit is set until the constructor's call to invalidateAll() replaces the flags.
    */
   public long dirtyFlags = -1L;

   static {
      String[] layoutNames = {"toolbar"};
      // The include named toolbar inside slot 0 is inflated from R.layout.toolbar, and its binding
      // is stored in slot 1.
      INCLUDED_LAYOUTS.setIncludes(0, layoutNames, new int[]{1}, new int[]{R.layout.toolbar});
      VIEWS_WITH_IDS = new SparseIntArray();
      VIEWS_WITH_IDS.put(R.id.tab_layout, 2);
      VIEWS_WITH_IDS.put(R.id.tab_indicator, 3);
      VIEWS_WITH_IDS.put(R.id.view_pager, 4);
   }

   public TabsToolbarBinding(DataBindingComponent component, View view) {
       this(component, view, ViewDataBinding.mapBindings(component, view, 5, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
   }

   private TabsToolbarBinding(DataBindingComponent component, View view, Object[] bindings) {
      super(component, view, (ToolbarBinding) bindings[1]);
      // The tab views and the pager are only cast into locals and are not kept after construction.
      ImageView tabIndicator = (ImageView) bindings[3];
      TabLayout tabLayout = (TabLayout) bindings[2];
      ToolbarBinding toolbar = (ToolbarBinding) bindings[1];
      ViewPager viewPager = (ViewPager) bindings[4];
      ((LinearLayout) bindings[0]).setTag(null);
      // The included toolbar reports its changes back to this binding
      ViewDataBinding included = (ToolbarBinding) this.content;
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
      executeBindingsOn((ToolbarBinding) content);
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (dirtyFlags != 0L) {
            return true;
         }
      }
      // This check runs after the lock is released. With its own flags at 0 but a dirty toolbar,
      // the method still returns true.
      if (((ToolbarBinding) content).hasPendingBindings()) {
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
      ((ToolbarBinding) content).invalidateAll();
      requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Local field 0 is the only observed one, and its object is cast to ToolbarBinding.
      if (localFieldId != 0) {
         return false;
      }
      ToolbarBinding toolbar = (ToolbarBinding) object;
      // fieldId 0 means the whole object changed. Any other field id marks nothing and returns
      // false; for example, flags of 2 become 3 here.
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
      // The owner is set on this binding first and then on the toolbar, so both observe with the
      // same lifecycle.
      super.setLifecycleOwner(owner);
      ((ToolbarBinding) content).setLifecycleOwner(owner);
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      // Reports every variable id as handled and stores nothing.
      return true;
   }
}
