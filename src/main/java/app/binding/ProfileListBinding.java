/*
 * Binds a list layout with a swipe-to-refresh container, a recycler, a progress bar and an
 * included toolbar binding, all passed to the RecyclerRefreshBinding2 base. The toolbar is nested:
 * it is registered as contained, observed as local field 0, invalidated and executed together with
 * this binding, and given the same lifecycle owner. Two flag bits track state, one for a toolbar
 * change and one for a full rebind.
 */
package app.binding;

import android.view.View;

public final class ProfileListBinding extends app.binding.RecyclerRefreshBinding2 {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The include sits inside the view at slot 1 and its binding fills slot 2. Slots 3 to 5
        // come from the id map, for six slots in all.
        sIncludes.setIncludes(1, new String[] {"toolbar"}, new int[] {2}, new int[] {com.alsabex.selfcare.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alsabex.selfcare.R.id.swipe_layout, 3);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.profile_list, 4);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.profile_progress, 5);
    }

    public ProfileListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ProfileListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base gets slots 4, 5, 3 and 2: the recycler, the progress bar, the refresh layout,
        // then the toolbar binding built by mapBindings.
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (app.binding.ToolbarBinding) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[1]).setTag(null);
        // Mark the included binding as contained by this one
        if (toolbar != null) {
            // Links the toolbar to this binding so its rebind requests are handled through this
            // one.
            setContainedBinding(toolbar);
        }
        root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Clears own flags, then calls executeBindingsOn(toolbar).
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    /**
     * Own bits are checked under the lock first. toolbar is asked only when they are zero.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 0x2 over the all-ones value. 0x1 stays clear until toolbar reports field 0.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar; any other id reports no change.
                return onChangeEmptyState((app.binding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyState(app.binding.ToolbarBinding EmptyState, int fieldId) {
        // fieldId 0 is the data-binding id for the whole object, so only a whole-toolbar change
        // sets 0x1. Other ids return false and leave the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the nested toolbar observes the same lifecycle as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // 0x1: toolbar changed, 0x2: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates layout/intl_layout_profile through the data-binding mapper, which builds this class for it.
     */
    public static ProfileListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.intl_layout_profile, parent, attachToParent);
    }

    public static ProfileListBinding inflate(android.view.LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the root gets no parent layout
        // parameters.
        return inflate(inflater, null, false);
    }
}
