/*
 * Binds a layout with a LinearLayout root and five id-mapped views; the static inflate hands
 * creation to DataBindingUtil. mapBindings fills a six-slot array, and the private constructor
 * passes the amount and header text views to the base class while the other three slots are only
 * type-checked. The state is the mDirtyFlags word, guarded by the lock on this: invalidateAll sets
 * it to 1 and requests a rebind, executeBindings resets it to 0, and hasPendingBindings reports
 * whether it is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class InstantChargesBinding
  extends InstantChargesBaseBinding
{
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags = -1L;
  
  static
  {
    SparseIntArray viewIds = new SparseIntArray();
    sViewsWithIds = viewIds;
    viewIds.put(R.id.instant_title_item, 1);
    sViewsWithIds.put(R.id.tv_instant_charges_header, 2);
    sViewsWithIds.put(R.id.tv_instant_charges_amount, 3);
    sViewsWithIds.put(R.id.instant_action_view, 4);
    sViewsWithIds.put(R.id.instant_charges_list, 5);
  }
  
  /**
   * Inflates layout/layout_bill_instant_charges through the data-binding mapper, which builds this class for it.
   */
  public static InstantChargesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_bill_instant_charges, parent, attachToParent);
  }

  public InstantChargesBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  
  // Receives the views found by mapBindings.
  private InstantChargesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slot 3 (tv_instant_charges_amount) comes before slot 2 (tv_instant_charges_header) because
    // the base constructor takes the amount first. Swapping them would bind the header text view
    // to amountText.
    super(bindingComponent, root, (TextView)bindings[3], (TextView)bindings[2]);
    // Views without a field of their own; only their types are checked.
    ImageView actionIcon = (ImageView)bindings[4];
    RecyclerView chargesList = (RecyclerView)bindings[5];
    RelativeLayout titleItem = (RelativeLayout)bindings[1];
    ((LinearLayout)bindings[0]).setTag(null);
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
    // requestRebind runs after the lock is released and arranges for executeBindings to run later
    // rather than at once.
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
}
