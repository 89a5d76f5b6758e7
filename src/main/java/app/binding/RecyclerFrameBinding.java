/*
 * Concrete binding for a frame layout that wraps one RecyclerView, built on ContentViewBinding.
 * The constructor finds the list by id, hands it to the superclass, registers itself on the root
 * and schedules a first bind. Nothing is bound by expression, so the dirty flag only marks a
 * pending rebind, which executeBindings() clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class RecyclerFrameBinding extends ContentViewBinding {
    public long mDirtyFlags;
    /**
     * Maps rvData to slot 1; slot 0 is the root frame.
     */
    public static final SparseIntArray sViewsWithIds;

    static {

        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;

        sparseIntArray.put(R.id.rvData, 1);
    }


    public RecyclerFrameBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private RecyclerFrameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[1]
            );
        // Every bit starts set. invalidateAll() below narrows it to 1.
        this.mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                this.mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

}
