package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ContentRefreshBinding extends app.binding.RefreshContainerBinding {

    /**
     * Slot 0 carries the two includes. The 12 below must equal the count passed in the public
     * constructor and cover indexes 0 to 11.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // Slots 1 and 2 pair by position with the two layouts and tags. The constructor casts them
        // to ToolbarBinding and ItemCardBinding, so reordering either array breaks those casts.
        sIncludes.setIncludes(0, new String[] {"toolbar", "network_error_mvvm_layout"}, new int[] {1, 2}, new int[] {com.alsabex.selfcare.R.layout.toolbar,
                com.alsabex.selfcare.R.layout.network_error_mvvm_layout});
        // Ids fill slots 3 to 11. With the root at 0 and the includes at 1 and 2, every one of the
        // 12 slots is read exactly once.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alsabex.selfcare.R.id.coordinator_container, 3);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.refresh_layout, 4);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.content_container, 5);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.rlOffline, 6);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.fragment_base_layout_banner, 7);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.llNetworkHelpButton, 8);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.btnLocalNetwork, 9);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.btnRoamingNetwork, 10);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.progress_layout, 11);
    }

    public ContentRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Slot types are fixed by these casts, so a layout with another view type at any slot fails
     * here with ClassCastException.
     */
    private ContentRefreshBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (app.binding.ItemCardBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.alsabex.selfcare.ui.widget.SwipeToRefresh) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (app.binding.ToolbarBinding) bindings[1]
            );
        // Views without a field are still type-checked
        Button localNetworkButton = (Button) bindings[9];
        Button roamingNetworkButton = (Button) bindings[10];
        CoordinatorLayout coordinatorContainer = (CoordinatorLayout) bindings[3];
        ConstraintLayout networkHelpButtonLayout = (ConstraintLayout) bindings[8];
        rootLayout.setTag(null);
        // Mark the included bindings as contained by this one
        if (errorView != null) {
            setContainedBinding(errorView);
        }
        if (toolbar != null) {
            setContainedBinding(toolbar);
        }
        // Keyed tag, so this binding can be found again from its root view.
        root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        // Runs last because it reaches toolbar and errorView, which the super call must already have
        // set.
        invalidateAll();
    }

    /**
     * Only field id 0 of the errorView include sets bit 0x2. Any other id is left alone and
     * reported as unhandled.
     */
    public final boolean onChangeErrorView(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clears this binding's flags first, then calls executeBindingsOn() on the includes, toolbar before errorView.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(errorView);
    }

    /**
     * True when any own bit is set, or when toolbar or errorView returns true. The checks stop at
     * the first true, and only the own flags are read under the lock.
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
        if (errorView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns rather than ORs, so the all-ones starting value and any pending 0x1 or 0x2 bit are
     * replaced by 0x4 alone.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        errorView.invalidateAll();
        requestRebind();
    }

    /**
     * Local field 0 is toolbar and 1 is errorView. The object must match the cast type or it throws,
     * and any other id returns false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRetry((app.binding.ToolbarBinding) object, fieldId);
            case 1 :
                app.binding.ItemCardBinding errorViewBinding = (app.binding.ItemCardBinding) object;
                return onChangeErrorView(fieldId);
        }
        return false;
    }
    private boolean onChangeRetry(app.binding.ToolbarBinding Retry, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Both includes receive the same owner, after the super call.
     */
    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        errorView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts every variable id and always returns true. Nothing is stored.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // 0x1: toolbar changed, 0x2: errorView changed, 0x4: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
