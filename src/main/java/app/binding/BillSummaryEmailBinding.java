/*
 * Binds a card row holding a title, a service label, a switch and a learn-more link, with no
 * variables and no observed fields. mapBindings fills a six-slot array from the id table. The
 * private constructor passes the title, switch, service label and link slots to the base class.
 * The remaining methods only set, report and clear a single pending-rebind flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class BillSummaryEmailBinding extends SwitchRowBaseBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers run from 1 to 5, with 0 for the root ConstraintLayout, which is why
        // mapBindings is asked for 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_layout, 1);
        sViewsWithIds.put(R.id.bill_summary_email_card_view_title, 2);
        sViewsWithIds.put(R.id.tv_au_service_title, 3);
        sViewsWithIds.put(R.id.swToggle, 4);
        sViewsWithIds.put(R.id.tvLearnMore, 5);
    }

    /**
     * Begins as -1 (all bits set), so hasPendingBindings is true even before the constructor's
     * invalidateAll resets it to 0x1.
     */
    public long mDirtyFlags = -1L;

    public BillSummaryEmailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private BillSummaryEmailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[2], (SwitchCompat) bindings[4],
                (TextView) bindings[3], (TextView) bindings[5]);
        TextView billSummaryEmailCardViewTitle = (TextView) bindings[2];
        LinearLayout cardLayout = (LinearLayout) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root's layout tag was just cleared; this tag replaces it with the binding so
        // DataBindingUtil.getBinding can return it.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for any id and any value, including null, and stores nothing.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Inflates layout/intl_bills_au_service_item through the data-binding mapper, which builds this class for it.
     */
    public static BillSummaryEmailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.intl_bills_au_service_item, parent, attachToParent);
    }
}
