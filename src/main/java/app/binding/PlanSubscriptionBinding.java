/*
 * Binds a layout of four id-mapped views under a ConstraintLayout root. mapBindings fills a
 * five-slot array, and the private constructor passes the root, the description text view and the
 * LottieAnimationView indicator to the base class; the title and divider slots are only
 * type-checked. No variables or observable fields exist, so mDirtyFlags is the only state, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alsabex.selfcare.R;

public final class PlanSubscriptionBinding
  extends AnimatedBaseBinding
{
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags = -1L;
  
  static
  {
    SparseIntArray viewIds = new SparseIntArray();
    sViewsWithIds = viewIds;
    viewIds.put(R.id.plan_subscription_title, 1);
    sViewsWithIds.put(R.id.plan_subscription_description, 2);
    sViewsWithIds.put(R.id.plan_subscription_indicator, 3);
    sViewsWithIds.put(com.huawei.hms.maps.R.id.divider, 4);
  }
  
  public PlanSubscriptionBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  
  // Receives the views found by mapBindings.
  private PlanSubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // Slots are passed as 0, 2, 3. For example, plan_subscription_indicator lands in slot 3 and
    // must be a LottieAnimationView, or the cast throws.
    super(bindingComponent, root, (ConstraintLayout)bindings[0], (TextView)bindings[2], (LottieAnimationView)bindings[3]);
    // Views without a field of their own; only their types are checked.
    View divider = (View)bindings[4];
    TextView title = (TextView)bindings[1];
    // this.root is the inherited field, whose tag is cleared, while the bare root on the next line
    // is the constructor parameter that gets tagged with this binding.
    this.root.setTag(null);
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
