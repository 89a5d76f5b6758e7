/*
 * Binds a usage-period screen that includes a toolbar layout. The constructor maps 13 slots,
 * passes five of the views to the base, keeps the included ToolbarBinding and registers it as
 * contained. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each forward
 * to that toolbar binding, so the pair rebinds as one. The screen layout itself has no variables
 * or expressions.
 */
package app.binding;

import android.view.View;

import com.alsabex.selfcare.R;

public final class UsagePeriodBinding extends app.binding.ProgressButtonsBaseBinding  {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(13);
        // Declares that the root in slot 0 holds one include tagged toolbar, whose binding for
        // R.layout.toolbar goes into slot 1.
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] { R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 12 hold the mapped views; only 2, 7, 9, 11 and 12 are passed to the base.
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.usage_type_label, 3);
        sViewsWithIds.put(R.id.usage_type, 4);
        sViewsWithIds.put(R.id.usage_period_label, 5);
        sViewsWithIds.put(R.id.usage_period_start_label, 6);
        sViewsWithIds.put(R.id.usage_period_start, 7);
        sViewsWithIds.put(R.id.usage_period_end_label, 8);
        sViewsWithIds.put(R.id.usage_period_end, 9);
        sViewsWithIds.put(R.id.date_barrier, 10);
        sViewsWithIds.put(R.id.usage_period_change, 11);
        sViewsWithIds.put(R.id.button_main, 12);
    }
    public final app.binding.ToolbarBinding includedBinding0;

    public UsagePeriodBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private UsagePeriodBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base: main button 12, progress bar 2, change button 11, end text 9,
        // start text 7.
        super(bindingComponent, root
            , (android.widget.Button) bindings[12]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.includedBinding0 = (app.binding.ToolbarBinding) bindings[1];
        // link the included toolbar binding back to this binding
        if (this.includedBinding0 != null) {
            // Registers the toolbar binding as a child, so its rebind requests go through this
            // binding.
            this.setContainedBinding(includedBinding0);
        }
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        includedBinding0.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the toolbar counts as pending for the whole screen.
        if (includedBinding0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same owner, so its LiveData observation follows this screen's
        // lifecycle.
        includedBinding0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings within this pass.
        executeBindingsOn(includedBinding0);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
