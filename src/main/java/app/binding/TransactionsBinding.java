/*
 * Binds a layout with a FrameLayout root and five id-mapped views. mapBindings fills a six-slot
 * array, and the private constructor passes the transactionsEmptyContainer ConstraintLayout and
 * the RecyclerView to the base class, while the tag image and two text views are only cast. With
 * no variables or observable fields, mDirtyFlags is the only state: -1 at construction, 1 after
 * invalidateAll, 0 once executeBindings runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class TransactionsBinding
  extends ListScreenBinding
{
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags = -1L;
  
  static
  {
    SparseIntArray viewIds = new SparseIntArray();
    sViewsWithIds = viewIds;
    viewIds.put(R.id.transactionsList, 1);
    sViewsWithIds.put(R.id.transactionsEmptyContainer, 2);
    sViewsWithIds.put(R.id.ivTag, 3);
    sViewsWithIds.put(R.id.tvTitle, 4);
    sViewsWithIds.put(R.id.tvDesc, 5);
  }
  
  public TransactionsBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }
  
  // Receives the views found by mapBindings.
  private TransactionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slot 2 precedes slot 1 because the base constructor takes the container before the list. For
    // example, transactionsList in slot 1 must be a RecyclerView.
    super(bindingComponent, root, (ConstraintLayout)bindings[2], (RecyclerView)bindings[1]);
    // Views without a field of their own; only their types are checked.
    ImageView tagImage = (ImageView)bindings[3];
    TextView descriptionView = (TextView)bindings[5];
    TextView titleView = (TextView)bindings[4];
    ((FrameLayout)bindings[0]).setTag(null);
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
    // Reports any variable as accepted without storing it, since this binding has no variables to
    // set.
    return true;
  }
}
