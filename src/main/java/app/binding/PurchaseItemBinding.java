/*
 * Binds a purchase row: a LinearLayout root with a purchase title and three views that reuse the
 * insurance-device item ids. Three of the four text views go to the superclass; the view in slot 2
 * is only mapped. With no variables, the binding work is setting dirtyFlags at construction and
 * clearing it in executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class PurchaseItemBinding extends ThreeTextLabelsBinding {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.purchase_title, 1);
        // Slots 2 to 4 are found by ids shared with the insurance-device row layout.
        VIEW_IDS.put(R.id.list_item_insurance_device_title, 2);
        VIEW_IDS.put(R.id.list_item_insurance_device_desc, 3);
        VIEW_IDS.put(R.id.list_item_insurance_device_action_btn, 4);
    }

    public PurchaseItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the LinearLayout root is at 0 and the four ids are at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private PurchaseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets slot 4, slot 3 and then the purchase title from slot 1. Slot 2 is
        // mapped but kept only in a local.
        super(bindingComponent, root, (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[1]);
        TextView actionText = (TextView) bindings[4];
        TextView descriptionText = (TextView) bindings[3];
        // Mapped by id without a field of its own
        TextView deviceTitleText = (TextView) bindings[2];
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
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
