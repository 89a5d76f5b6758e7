/*
 * Binds a screen layout made of a LinearLayout root with an included toolbar, a details text, a
 * search view, a height-capped scroll view wrapping a flow layout, an empty-state text, a
 * select-all row with text and checkbox, a contacts RecyclerView and a progress container.
 * mapBindings fills a twelve-slot array from the id table, and the private constructor casts those
 * slots into the base class fields. No data variables are bound. mDirtyFlags is the only state,
 * and each invalidate, pending-work check and lifecycle owner is also passed to the toolbar, which
 * the base class exposes as includedList.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.custom.FlowLayout;
import com.alsabex.selfcare.ui.custom.MaxHeightNestedScrollView;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class BroadcastContactsBinding extends FilterDialogBindingBase
{
    /**
     * Sized for twelve slots: the root at 0, the toolbar at 1 and the id-mapped views at 2 to 11.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds
    ;
    /**
     * All bits stay set until the constructor's invalidateAll() call sets the value to 0x2.
     */
    public long mDirtyFlags = -1L;
    static {
        // The toolbar layout is included at child index 1 of the root
        (sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12)).setIncludes(0, new String[] { "toolbar" }, new int[] { 1 }, new int[] { R.layout.toolbar });
        (sViewsWithIds = new SparseIntArray()).put(R.id.tvBroadcastDetails, 2);
        BroadcastContactsBinding.sViewsWithIds.put(R.id.searchView, 3);
        BroadcastContactsBinding.sViewsWithIds.put(R.id.referralScrollView, 4);
        BroadcastContactsBinding.sViewsWithIds.put(R.id.flowLayout, 5);
        BroadcastContactsBinding.sViewsWithIds.put(R.id.tvBroadcastEmptyView, 6);
        BroadcastContactsBinding.sViewsWithIds.put(R.id.rlSelectALl, 7);
        BroadcastContactsBinding.sViewsWithIds.put(R.id.tvSelectAll, 8);
        BroadcastContactsBinding.sViewsWithIds.put(R.id.cbSelectAll, 9);
        BroadcastContactsBinding.sViewsWithIds.put(R.id.referral_contacts_broadcast_recyclerview, 10);
        BroadcastContactsBinding.sViewsWithIds.put(R.id.broadcast_progress_bar, 11);
    }
    
    public BroadcastContactsBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // 12 is the slot count, one more than the highest slot, 11, used in the id table.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 12, BroadcastContactsBinding.sIncludes, BroadcastContactsBinding.sViewsWithIds));
    }
    
    private BroadcastContactsBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slots pair with the table above, for example slot 11 broadcast_progress_bar is cast to
        // RelativeLayout and slot 9 cbSelectAll to MaterialCheckBox; a type mismatch in the layout
        // throws ClassCastException here.
        super(bindingComponent, view, (RelativeLayout)array[11], (MaterialCheckBox)array[9], (FlowLayout)array[5], (MaxHeightNestedScrollView)array[4], (RelativeLayout)array[7], (SearchView)array[3], (ToolbarBinding)array[1], (TextView)array[2], (TextView)array[6]);
        final RecyclerView recyclerView = (RecyclerView)array[10];
        final TextView selectAllText = (TextView)array[8];
        ((LinearLayout)array[0]).setTag((Object)null);
        final androidx.databinding.ViewDataBinding includedBinding = this.includedList;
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
        // No view here is set from data, so the only work after clearing the flags is flushing the
        // toolbar's bindings.
        executeBindingsOn(this.includedList);
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending toolbar work counts as pending for this screen too.
        if (this.includedList.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is set here and the toolbar bit 0x1 stays clear. The toolbar gets its own
            // invalidateAll() call next.
            this.mDirtyFlags = 2L;
        }
        // Invalidating the toolbar before requestRebind() lets the coming executeBindings() pass
        // flush both bindings together.
        this.includedList.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only local field 0, the toolbar, is observed; any other id reports no change.
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeIncludedList((ToolbarBinding)object, fieldId);
    }
    
    private boolean onChangeIncludedList(final ToolbarBinding toolbarBinding, final int fieldId) {
        // Field id 0 means the whole toolbar binding changed and sets bit 0x1; other property ids
        // change nothing.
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
        super.setLifecycleOwner(owner);
        // The toolbar receives the same owner so both bindings observe under one lifecycle.
        this.includedList.setLifecycleOwner(owner);
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        // No variables exist; every id is reported as handled and the value is dropped.
        return true;
    }
}
