/*
 * Binds a layout with a ConstraintLayout root and three id-mapped views. mapBindings fills a
 * four-slot array, only slot 0 reaches the base class as rootLayout, and the title, subtitle and
 * arrow slots are cast for their types alone. mDirtyFlags is the only state, changed under the
 * lock on this by invalidateAll and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zendesk.support.R;

public final class SectionHeaderBinding
  extends SectionHeaderBaseBinding
{
  public static final SparseIntArray sViewsWithIds;
  public long mDirtyFlags = -1L;
  
  static
  {
    SparseIntArray viewIds = new SparseIntArray();
    sViewsWithIds = viewIds;
    // section_title and subtitle are looked up in the imported R class, while arrow and
    // dataBinding use the app's own R, written out in full.
    viewIds.put(R.id.section_title, 1);
    sViewsWithIds.put(R.id.subtitle, 2);
    sViewsWithIds.put(com.alsabex.selfcare.R.id.arrow, 3);
  }
  
  public SectionHeaderBinding(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  
  // Receives the views found by mapBindings.
  private SectionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    super(bindingComponent, root, (ConstraintLayout)bindings[0]);
    // Views without a field of their own; only their types are checked.
    ImageView arrow = (ImageView)bindings[3];
    TextView sectionTitle = (TextView)bindings[1];
    TextView subtitle = (TextView)bindings[2];
    // rootLayout holds bindings[0], as set by the base constructor, so this clears the root's
    // marker tag.
    rootLayout.setTag(null);
    root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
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
