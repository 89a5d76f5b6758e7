/*
 * Binds the bill-history screen: a LinearLayout root holding an included toolbar, a RecyclerView
 * list and a ProgressBar. The static tables tell mapBindings where each view lands in a four-slot
 * array (root at 0, toolbar at 1, list at 2, progress bar at 3), and the private constructor
 * passes those slots to the base class. No data variables are bound. The only state is
 * mDirtyFlags, and each rebind request, pending-work check and lifecycle owner is also handed to
 * the included toolbar binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class BillHistoryBinding extends ProgressListBindingBase
{
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds
    ;
    /**
     * -1 keeps every bit set until the constructor's invalidateAll() call replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;
    static {
        // The toolbar layout is included at child index 1 of the root
        (sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4)).setIncludes(0, new String[] { "toolbar" }, new int[] { 1 }, new int[] { R.layout.toolbar });
        (sViewsWithIds = new SparseIntArray()).put(R.id.bill_history_list, 2);
        BillHistoryBinding.sViewsWithIds.put(R.id.progress_bar, 3);
    }
    
    /**
     * Inflates layout/layout_bill_history through the data-binding mapper, which builds this class for it.
     */
    public static BillHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.layout_bill_history, parent, attachToParent);
    }

    public BillHistoryBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // mapBindings walks the view tree once and returns an array indexed by the slot numbers in
        // the tables above, and 4 is that array's size, covering slots 0 to 3.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, BillHistoryBinding.sIncludes, BillHistoryBinding.sViewsWithIds));
    }
    
    private BillHistoryBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Each cast must match the view type in the layout; a view of another type under one of
        // these ids throws ClassCastException here.
        super(bindingComponent, view, (RecyclerView)array[2], (LinearLayout)array[0], (ProgressBar)array[3], (ToolbarBinding)array[1]);
        // Clears the layout tag on the root that mapBindings used to recognise it.
        super.container.setTag((Object)null);
        final androidx.databinding.ViewDataBinding includedBinding = this.includedLayout;
        if (includedBinding != null) {
            // Links the toolbar binding to this one, so the toolbar's rebind requests are handled
            // through this binding.
            setContainedBinding(includedBinding);
        }
        // Lets DataBindingUtil.getBinding(view) find this instance from the root view.
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // No view of this layout is set from data, so the only work after clearing the flags is
        // flushing the toolbar's own bindings.
        executeBindingsOn(this.includedLayout);
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work inside the toolbar counts as pending for the whole screen.
        if (this.includedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is set here. The toolbar receives its own invalidateAll() call next.
            this.mDirtyFlags = 2L;
        }
        // The toolbar is invalidated before requestRebind(), so the coming executeBindings() pass
        // flushes both bindings together.
        this.includedLayout.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the toolbar; any other id is not observed here and reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeIncludedLayout((ToolbarBinding)object, fieldId);
    }
    
    private boolean onChangeIncludedLayout(final ToolbarBinding toolbarBinding, final int fieldId) {
        // Field id 0 is the id data binding uses for a change of the whole object; it sets bit
        // 0x1, and any other property id changes nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }
    
    @Override
    public final void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner owner) {
        // The same owner is given to the included toolbar so both bindings observe under one
        // lifecycle.
        super.setLifecycleOwner(owner);
        this.includedLayout.setLifecycleOwner(owner);
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        // Stores nothing and returns true for any variable id.
        return true;
    }
}
