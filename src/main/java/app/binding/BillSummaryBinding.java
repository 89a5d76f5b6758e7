/*
 * Binds the bill summary layout by looking up its views by id, handing three of them to
 * BillSummaryBindingBase, and tagging the root with itself. No values are written to the views:
 * invalidateAll sets one dirty bit and asks for a rebind, and executeBindings only clears it again
 * under the same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class BillSummaryBinding extends BillSummaryBindingBase {
    public long mDirtyFlags;
    /**
     * Maps view ids to slots in the array mapBindings returns; slot 0 is the root, and slot 1,
     * card_layout, is found but not kept.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.card_layout, 1);
        sViewsWithIds.put(R.id.bill_summary_email_card_view_title, 2);
        sViewsWithIds.put(R.id.cl_open_usage_logs_screen, 3);
        sViewsWithIds.put(R.id.tv_info_title, 4);
    }

    public BillSummaryBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private BillSummaryBinding(DataBindingComponent component, View root, Object[] objects) {
        // Slots 2, 3 and 4 become the email title, the usage-logs layout and the info title, in
        // the base constructor's order.
        super(component, root, (TextView) objects[2], (ConstraintLayout) objects[3], (TextView) objects[4]);
        // All bits set here, then replaced by 1 when invalidateAll runs below.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objects[0]).setTag(null);
        // Stores this binding on the root under the dataBinding key before invalidateAll() runs.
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
