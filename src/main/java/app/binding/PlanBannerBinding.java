/*
 * Binds a CardView root and the ImageView with id plan_banner, taken from slots 0 and 1 of the
 * mapped array, into CardImageBaseBinding. There are no variables. dirtyFlags alone records
 * whether a rebind is pending; invalidateAll sets it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class PlanBannerBinding extends CardImageBaseBinding {
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.plan_banner, 1);
    }

    public PlanBannerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewsWithIds));
    }

    private PlanBannerBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (CardView) mapBindings[0], (ImageView) mapBindings[1]);
        // All bits are set at first; the invalidateAll call below narrows the value to 1.
        this.dirtyFlags = -1;
        ((CardView) mapBindings[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and requests a rebind, so a rebind is already scheduled as soon
        // as construction ends.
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
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are tracked, so this always reports no change.
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }
}
