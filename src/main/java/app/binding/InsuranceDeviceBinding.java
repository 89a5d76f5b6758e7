/*
 * Maps a list item with title, name and status text views into a binding with no variables. The
 * name and status views go to the base class. The dirty flag only tracks whether a rebind has been
 * requested since the last executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class InsuranceDeviceBinding extends TextPairBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        // These numbers are slots in the array that mapBindings returns: title goes to 1, name to
        // 2 and status to 3, with slot 0 kept for the root.
        sViewsWithIds.put(R.id.list_item_insurance_device_title, 1);
        sViewsWithIds.put(R.id.list_item_insurance_device_name, 2);
        sViewsWithIds.put(R.id.list_item_insurance_device_status, 3);
    }

    public InsuranceDeviceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private InsuranceDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 2, the name view, and then slot 3, the status view. Each cast throws if the
        // layout supplies a different widget type.
        super(bindingComponent, root, (TextView) bindings[2], (TextView) bindings[3]);
        ((RelativeLayout) bindings[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        // Sets dirtyFlags to 1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
