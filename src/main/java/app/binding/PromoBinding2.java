/*
 * Wraps a promo card layout. mapBindings fills five slots for the card root and the promo_view,
 * promo_code, promo_off and promo_date ids, and only the date text view in slot 4 is passed to the
 * base class. The constructor then tags the root and requests a first rebind; no variables are
 * bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class PromoBinding2 extends WrapperBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.promo_view, 1);
        sViewsWithIds.put(R.id.promo_code, 2);
        sViewsWithIds.put(R.id.promo_off, 3);
        sViewsWithIds.put(R.id.promo_date, 4);
    }

    public PromoBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private PromoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast to TextView; if the promo_date view is a different widget type, this throws
        // ClassCastException.
        super(bindingComponent, root, (TextView) bindings[4]);
        ((CardView) bindings[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        // Leaves dirtyFlags at 1 until the scheduled rebind calls executeBindings.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only resets the flag; no view is written because there are no variables.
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
