/*
 * Binds a FrameLayout root holding the RecyclerView with id rvData. mapBindings puts them in slots
 * 0 and 1, and slot 1 is passed to RecyclerBaseBinding2. No variables or observed fields exist, so
 * dirtyFlags is the only state: invalidateAll sets it to 1 and schedules a rebind, and
 * executeBindings sets it back to 0.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class RecyclerFrameBinding2 extends RecyclerBaseBinding2 {
    public long dirtyFlags;

    /**
     * Gives rvData slot 1; slot 0 is reserved for the root.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.rvData, 1);
    }

    public RecyclerFrameBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewsWithIds));
    }

    private RecyclerFrameBinding2(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (RecyclerView) mapBindings[1]);
        // Starts with all bits set until invalidateAll below stores 1.
        this.dirtyFlags = -1;
        ((FrameLayout) mapBindings[0]).setTag((Object) null);
        // The binding is stored under R.id.dataBinding on the view after the root tag is cleared
        // and before invalidateAll() runs.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings and invalidateAll write under, so the
            // answer never sees a half-done update.
            return this.dirtyFlags != 0;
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
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Any variable id is accepted and ignored.
        return true;
    }
}
