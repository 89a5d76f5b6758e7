/*
 * Binds a layout with a LinearLayout root and nine id-mapped views. mapBindings fills a ten-slot
 * array, and the private constructor passes eight of the views to the base class in the order its
 * constructor expects, keeping only a type check on the separator in slot 4. There are no
 * variables or observable fields, so mDirtyFlags, guarded by the lock on this, is the only state.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class PayNowBinding
  extends ActionsBaseBinding
{
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags = -1L;
  
  static
  {
    SparseIntArray viewIds = new SparseIntArray();
    sViewsWithIds = viewIds;
    viewIds.put(R.id.pay_now_title, 1);
    sViewsWithIds.put(R.id.pay_now_amount, 2);
    sViewsWithIds.put(R.id.faq, 3);
    sViewsWithIds.put(R.id.card_separator_view, 4);
    sViewsWithIds.put(R.id.pending_bills_message, 5);
    sViewsWithIds.put(R.id.cvs_btn, 6);
    sViewsWithIds.put(R.id.top_up_wallet, 7);
    sViewsWithIds.put(R.id.update_credit_card, 8);
    sViewsWithIds.put(R.id.pay_by_credit_card, 9);
  }
  
  public PayNowBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }
  
  // Receives the views found by mapBindings.
  private PayNowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // The argument order differs from slot order: slots 6, 3, 9, 2, 1, 5, 7, 8. For example,
    // cvs_btn (slot 6) goes first as a Button and faq (slot 3) second as an ImageView; changing
    // any of these view types in the layout fails here with ClassCastException.
    super(bindingComponent, root, (Button)bindings[6], (ImageView)bindings[3], (Button)bindings[9], (TextView)bindings[2], (TextView)bindings[1], (TextView)bindings[5], (Button)bindings[7], (Button)bindings[8]);
    // View without a field of its own; only its type is checked.
    View separator = (View)bindings[4];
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
