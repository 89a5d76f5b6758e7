/*
 * Binds a screen whose NestedScrollView root holds an empty-state message, a list and a footer.
 * mapBindings fills four slots, and the constructor passes the message, footer and list to the
 * base class in that order. The binding has no variables, so executeBindings only clears the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class LeaderboardBinding extends ListBindingBase {
    public static final SparseIntArray viewsWithIds;

    static {
        // Message is slot 1, list slot 2 and footer slot 3; the constructor reads them back by
        // these numbers.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.emptyMessage, 1);
        LeaderboardBinding.viewsWithIds.put(R.id.footer, 3);
        LeaderboardBinding.viewsWithIds.put(R.id.leadersList, 2);
    }

    public long mDirtyFlags;

    public LeaderboardBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // 4 is one more than the highest mapped slot, which is 3.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, null, LeaderboardBinding.viewsWithIds));
    }

    private LeaderboardBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, Object[] bindings) {
        // Passes slots 1, 3 and 2, so the footer comes before the list in the argument order.
        super(bindingComponent, view, (TextView)bindings[1], (TextView)bindings[3], (RecyclerView)bindings[2]);
        this.mDirtyFlags = -1L;
        ((NestedScrollView)bindings[0]).setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Example: right after construction the flag is 1, so this returns true until
            // executeBindings sets it to 0.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
