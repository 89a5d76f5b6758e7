/*
 * Binds a voucher list screen: a CoordinatorLayout root holding a swipe-refresh container, a list,
 * a no-voucher text and a progress bar. The root, the container and the list go to the superclass;
 * the other two views are only mapped. With no variables, construction marks the binding dirty and
 * schedules a rebind, and executeBindings clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.selfcare.R;

public final class VoucherListBinding extends RefreshListBinding {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Ids start at 1 because slot 0 is the CoordinatorLayout root.
        sparseIntArray.put(R.id.swipe_container, 1);
        VIEW_IDS.put(R.id.voucher_list, 2);
        VIEW_IDS.put(R.id.no_voucher_text, 3);
        VIEW_IDS.put(R.id.progress_bar, 4);
    }

    public VoucherListBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_IDS));
    }

    private VoucherListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets the root from slot 0, the swipe container from slot 1 and the list
        // from slot 2.
        super(bindingComponent, root, (CoordinatorLayout) bindings[0], (SwipeRefreshLayout) bindings[1], (RecyclerView) bindings[2]);
        // Views mapped by id without a field of their own
        TextView noVoucherText = (TextView) bindings[3];
        ProgressBar progressBar = (ProgressBar) bindings[4];
        this.dirtyFlags = -1L;
        // Clears the layout tag through the superclass field coordinatorLayout.
        this.coordinatorLayout.setTag(null);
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
