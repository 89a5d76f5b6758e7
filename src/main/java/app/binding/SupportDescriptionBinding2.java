/*
 * Binds a CardView root and one description TextView, slots 0 and 1 of a two-slot mapBindings
 * array, into CardTextBinding. The binding keeps no variables. dirtyFlags records a pending
 * rebind: invalidateAll sets it and calls requestRebind, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class SupportDescriptionBinding2 extends CardTextBinding {
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // support_card_view_description takes slot 1, which is why the array size passed below is
        // 2.
        sparseIntArray.put(R.id.support_card_view_description, 1);
    }

    public SupportDescriptionBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewsWithIds));
    }

    private SupportDescriptionBinding2(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (CardView) mapBindings[0], (TextView) mapBindings[1]);
        // Initialised with every bit set before invalidateAll stores 1.
        this.dirtyFlags = -1;
        ((CardView) mapBindings[0]).setTag((Object) null);
        // Attaches the binding to its root view under R.id.dataBinding, after the root's own tag
        // has been cleared.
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
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        // The flag is set under the instance lock, the same lock hasPendingBindings() reads under, so hasPendingBindings() reports
        // true until executeBindings() clears the flag back to 0.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No fields are observed, so no change is ever reported.
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }
}
