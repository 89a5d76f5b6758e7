/*
 * Binds an insurance-device list row: a RelativeLayout root with a title, a description and an
 * action view. mapBindings locates them and passes all three to the superclass as TextView. With
 * no variables, construction marks the binding dirty and schedules a rebind, and executeBindings
 * clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class InsuranceDeviceItemBinding extends ThreeTextBinding {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.list_item_insurance_device_title, 1);
        VIEW_IDS.put(R.id.list_item_insurance_device_desc, 2);
        VIEW_IDS.put(R.id.list_item_insurance_device_action_btn, 3);
    }

    public InsuranceDeviceItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: the RelativeLayout root is at 0 and the three ids are at 1 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, VIEW_IDS));
    }

    private InsuranceDeviceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go to the superclass in reverse table order: the action view from slot 3, the
        // description from slot 2, then the title from slot 1.
        super(bindingComponent, root, (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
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
