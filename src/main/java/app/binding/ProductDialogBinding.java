/*
 * Binds the bottom_sheet_telco_shop layout under a CardView root. Twenty view ids map to slots
 * 1–20, mapBindings fills a twenty-one-slot array, and the private constructor hands eighteen of
 * those views to the base class; the cost container and its label are only type-checked. Two
 * static inflate methods create the binding through DataBindingUtil, the shorter one with no
 * parent. With no variables or observable fields, the only state is mDirtyFlags, set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings under the lock on this.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.commonui.views.LoadingTextView;
import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.widget.ProductUnitCounterView;

public final class ProductDialogBinding
  extends ProductDialogBaseBinding
{
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags = -1L;
  
  static
  {
    SparseIntArray viewIds = new SparseIntArray();
    sViewsWithIds = viewIds;
    viewIds.put(R.id.dismiss_btn, 1);
    sViewsWithIds.put(R.id.dialog_title, 2);
    sViewsWithIds.put(R.id.dialog_subtitle, 3);
    sViewsWithIds.put(R.id.dialog_description, 4);
    sViewsWithIds.put(R.id.product_counter, 5);
    sViewsWithIds.put(R.id.time_layout, 6);
    sViewsWithIds.put(R.id.dialog_start_date_label, 7);
    sViewsWithIds.put(R.id.dialog_start_date_container, 8);
    sViewsWithIds.put(R.id.dialog_start_date, 9);
    sViewsWithIds.put(R.id.dialog_time, 10);
    sViewsWithIds.put(com.stripe.android.R.id.textView, 11);
    sViewsWithIds.put(R.id.dialog_end_date_container, 12);
    sViewsWithIds.put(R.id.dialog_end_date, 13);
    sViewsWithIds.put(R.id.dialog_change_date_container, 14);
    sViewsWithIds.put(R.id.dialog_change_date, 15);
    sViewsWithIds.put(R.id.cost_container, 16);
    sViewsWithIds.put(R.id.dialog_total_cost_label, 17);
    sViewsWithIds.put(R.id.dialog_total_cost, 18);
    sViewsWithIds.put(R.id.dialog_cta, 19);
    sViewsWithIds.put(R.id.dialog_disclaimer, 20);
  }
  
  public ProductDialogBinding(DataBindingComponent bindingComponent, View root)
  {
    // 21 is slot 0 for the tagged CardView root plus the twenty ids above. An id missing from the
    // inflated view leaves its slot null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
  }
  
  // Receives the views found by mapBindings.
  private ProductDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Arguments follow the base constructor's order, not slot order. Slot 15 (dialog_change_date)
    // goes first as changeDateText, slot 14 (dialog_change_date_container) second as the CardView
    // field cardView, and slot 11 becomes textView. Any view type change in the layout makes the
    // matching cast throw ClassCastException.
    super(bindingComponent, root, (TextView)bindings[15], (CardView)bindings[14], (LoadingTextView)bindings[19], (TextView)bindings[4], (TextView)bindings[20], (TextView)bindings[13], (LinearLayout)bindings[12], (TextView)bindings[9], (LinearLayout)bindings[8], (TextView)bindings[7], (TextView)bindings[3], (TextView)bindings[10], (TextView)bindings[2], (TextView)bindings[18], (ImageView)bindings[1], (ProductUnitCounterView)bindings[5], (TextView)bindings[11], (ConstraintLayout)bindings[6]);
    // Views without a field of their own; only their types are checked.
    ConstraintLayout costContainer = (ConstraintLayout)bindings[16];
    TextView totalCostLabel = (TextView)bindings[17];
    ((CardView)bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }
  
  @Override
  public final void executeBindings()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags == 0L) {
        return false;
      }
      return true;
    }
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  public final boolean setVariable(int variableId, Object value)
  {
    return true;
  }

  /**
   * Inflates layout/bottom_sheet_telco_shop through the data-binding mapper, which builds this class for it.
   */
  public static ProductDialogBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // The declared return type casts the mapper's result, so a different binding class built for
    // this layout would throw ClassCastException here.
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.bottom_sheet_telco_shop, parent, attachToParent);
  }

  public static ProductDialogBinding inflate(android.view.LayoutInflater inflater) {
    // A null parent with attachToParent false inflates a detached view whose root layout
    // parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }
}
