/*
 * Maps an upcoming bill row with a title, an amount and an info action icon into its base binding.
 * mapBindings fills four slots. The constructor passes the icon, amount and title up in that
 * order, tags the root and schedules a rebind that only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class UpcomingBillBinding2 extends ImageTextBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tv_upcoming_bill_title, 1);
        sViewsWithIds.put(R.id.tv_upcoming_bill_amount, 2);
        sViewsWithIds.put(R.id.ic_info_action, 3);
    }

    public UpcomingBillBinding2(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the LinearLayout root, 1 the title, 2 the amount and 3 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private UpcomingBillBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in reverse order: slot 3 must be an ImageView and slots 2 and 1
        // must be TextViews, or the casts throw.
        super(bindingComponent, root, (ImageView) bindings[3], (TextView) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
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
