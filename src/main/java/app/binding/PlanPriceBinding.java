/*
 * Maps a card layout showing a plan's price into its base binding. The static table gives four ids
 * their array slots, and the constructor passes the total amount and total price text views up
 * before tagging the root. executeBindings binds nothing and only resets the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class PlanPriceBinding extends TextPairDetailBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.border_item, 1);
        sViewsWithIds.put(R.id.total_price, 2);
        sViewsWithIds.put(R.id.total_amount, 3);
        sViewsWithIds.put(R.id.plan_price_details, 4);
    }

    public PlanPriceBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private PlanPriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (total_amount) is passed before slot 2 (total_price), matching the base
        // constructor's parameter order.
        super(bindingComponent, root, (TextView) bindings[3], (TextView) bindings[2]);
        ((CardView) bindings[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        // Sets dirtyFlags to 1 and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings clears it.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every id without storing the value.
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
