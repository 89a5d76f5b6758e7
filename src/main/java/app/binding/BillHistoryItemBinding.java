/*
 * Wires the views of an inflated layout to a binding object: six view ids map to slots 1–6,
 * mapBindings fills a seven-slot array from the root, and the private constructor passes five of
 * those views to the base class. No variables or observable fields are bound, so mDirtyFlags is
 * the only state; invalidateAll sets it, executeBindings clears it and hasPendingBindings reads
 * it, each under the lock on this.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class BillHistoryItemBinding
  extends PaymentSummaryBaseBinding
{
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags = -1L;
  
  static
  {
    SparseIntArray viewIds = new SparseIntArray();
    sViewsWithIds = viewIds;
    viewIds.put(R.id.date_text, 1);
    sViewsWithIds.put(R.id.txt_subtitle, 2);
    sViewsWithIds.put(R.id.bill_history_list_item_bill_pdf_button_view, 3);
    sViewsWithIds.put(R.id.bill_history_list_item_bill_pdf_button, 4);
    sViewsWithIds.put(R.id.bill_history_list_item_bill_pdf_button_text, 5);
    sViewsWithIds.put(R.id.email_bills_button, 6);
  }
  
  public BillHistoryItemBinding(DataBindingComponent bindingComponent, View root)
  {
    // Seven slots: slot 0 for the tagged root plus the six ids above. For example,
    // email_bills_button lands in slot 6 and is passed on as a Button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  
  // Receives the views found by mapBindings.
  private BillHistoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, (RelativeLayout)bindings[3], (ConstraintLayout)bindings[0], (TextView)bindings[1], (Button)bindings[6], (TextView)bindings[2]);
    // Views without a field of their own; only their types are checked.
    ImageView pdfButton = (ImageView)bindings[4];
    TextView pdfButtonText = (TextView)bindings[5];
    // Clears the marker tag mapBindings used to find the root. The next line then tags the root
    // with this binding so the binding can be looked up from the view.
    this.content.setTag(null);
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
