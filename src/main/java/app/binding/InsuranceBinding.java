/*
 * Binds an insurance layout rooted in a LinearLayout: mapBindings locates a header and two lists,
 * only the header reaches InsuranceHeaderBindingBase, and the root is tagged with this binding.
 * The dirty flag is the only state; invalidateAll sets it to 1 and requests a rebind, and
 * executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class InsuranceBinding extends InsuranceHeaderBindingBase {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.insurance_header, 1);
        sViewsWithIds.put(R.id.insurance_partner_list, 2);
        // Slots 2 and 3 are looked up but not kept in any field.
        sViewsWithIds.put(R.id.insurance_policies_list, 3);
    }

    public InsuranceBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private InsuranceBinding(DataBindingComponent component, View root, Object[] objects) {
        // Slot 1, the header text, is the only view passed up.
        super(component, root, (TextView) objects[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout) objects[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Returns true for any id; no variable is stored.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
