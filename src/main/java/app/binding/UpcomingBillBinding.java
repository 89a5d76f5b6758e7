/*
 * Binds the upcoming bill layout. mapBindings fills nine slots from VIEWS_WITH_IDS, and
 * SummaryBaseBinding receives five of them as its title, icon, subtitle, value and action text.
 * The root LinearLayout's tag is cleared and the root view is tagged with this binding. With no
 * variables or observed fields, dirtyFlags only moves between 1 after invalidateAll() and 0 after
 * executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class UpcomingBillBinding extends SummaryBaseBinding {
   /**
    * Slot 0 is the root, so the ids run from 1 to 8 and the array size is 9.
    */
   public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
   public long dirtyFlags = -1L;

   static {
      VIEWS_WITH_IDS.put(R.id.upcoming_item, 1);
      VIEWS_WITH_IDS.put(R.id.tv_upcoming_bill_header, 2);
      VIEWS_WITH_IDS.put(R.id.tv_upcoming_bill_title, 3);
      VIEWS_WITH_IDS.put(R.id.upcoming_bill_total, 4);
      VIEWS_WITH_IDS.put(R.id.upcoming_show_breakdown, 5);
      VIEWS_WITH_IDS.put(R.id.upcoming_charges_list, 6);
      VIEWS_WITH_IDS.put(R.id.disclaimer_title, 7);
      VIEWS_WITH_IDS.put(R.id.help_icon, 8);
   }

   public UpcomingBillBinding(DataBindingComponent component, View view) {
       this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, VIEWS_WITH_IDS));
   }

   private UpcomingBillBinding(DataBindingComponent component, View view, Object[] bindings) {
      // The slots map to SummaryBaseBinding as follows: titleText is the disclaimer title (7),
      // iconImage the help icon (8), subtitleText the bill header (2), valueText the bill title
      // (3) and actionText the bill total (4).
      super(component, view, (TextView) bindings[7], (ImageView) bindings[8], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
      TextView disclaimerTitle = (TextView) bindings[7];
      ImageView helpIcon = (ImageView) bindings[8];
      TextView billHeader = (TextView) bindings[2];
      TextView billTitle = (TextView) bindings[3];
      TextView billTotal = (TextView) bindings[4];
      // The charges list, the upcoming item and the show-breakdown text are only cast into locals
      // and are not kept after construction.
      RecyclerView chargesList = (RecyclerView) bindings[6];
      RelativeLayout upcomingItem = (RelativeLayout) bindings[1];
      TextView showBreakdown = (TextView) bindings[5];
      ((LinearLayout) bindings[0]).setTag(null);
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
      // Reports every variable id as handled and stores nothing.
      return true;
   }
}
