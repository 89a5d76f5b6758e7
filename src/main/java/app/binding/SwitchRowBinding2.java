/*
 * Binds a row layout that holds a single switch inside a ConstraintLayout root. mapBindings
 * locates the switch, which goes to the superclass. With no variables, construction marks the
 * binding dirty and schedules a rebind, and executeBindings only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class SwitchRowBinding2 extends DividerBaseBinding {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // The only mapped id is swMain, in slot 1.
        sparseIntArray.put(R.id.swMain, 1);
    }

    public SwitchRowBinding2(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the switch at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
    }

    private SwitchRowBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the switch is passed on. The root in slot 0 is used only to clear its tag.
        super(bindingComponent, root, (SwitchCompat) bindings[1]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the -1 with 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first executeBindings, and again after each invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object _binding, int sourceId) {
        // Always false, because no observable field is registered.
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }
}
