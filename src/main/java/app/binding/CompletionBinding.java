/*
 * Binds a layout of nine views found by the data-binding library: six reach the CardActionBinding
 * base, and two barriers plus a divider are only cast. With no variables or observables, one dirty
 * bit drives the cycle. invalidateAll sets it and asks for a rebind, executeBindings clears it
 * without touching any view, and hasPendingBindings reads it under the same lock.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.Barrier;

public final class CompletionBinding extends app.binding.CardActionBinding {

    /**
     * Slot numbers index the array from mapBindings. Slot 0 is the root and the highest slot is 8,
     * hence the size 9 below.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alsabex.selfcare.R.id.completion_icon, 1);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.completion_title, 2);
        sViewsWithIds.put(zendesk.support.R.id.barrier, 3);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.completion_exit, 4);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.completion_rerun, 5);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.button_battier, 6);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.completion_footer, 7);
        sViewsWithIds.put(com.huawei.hms.maps.R.id.divider, 8);
    }

    public CompletionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private CompletionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base's declared order: slots 4, 7, 1, 5, 2 and then 0. A slot
        // holding a view of another type fails its cast here with a ClassCastException.
        super(bindingComponent, root
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Views without a field are still type-checked
        Barrier barrier = (Barrier) bindings[3];
        Barrier buttonBarrier = (Barrier) bindings[6];
        View divider = (View) bindings[8];
        this.container.setTag(null);
        root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        // Replaces the all-ones initial flags with 0x1 and schedules the first rebind, so the
        // binding reports pending until executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // 0x1: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
