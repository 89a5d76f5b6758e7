/*
 * Sets up a total-price row rooted in a ConstraintLayout: mapBindings collects three id-mapped
 * views into a four-slot array, but EmptyBaseBinding receives only the component and the root
 * view. With no variables, the binding writes nothing, and its dirty flags only mark the initial
 * pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zendesk.core.R;

public final class TotalPriceBinding extends EmptyBaseBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The title id comes from zendesk.core.R while the other two come from the app's R, so the
        // map mixes ids from both packages.
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(com.alsabex.selfcare.R.id.total_price, 2);
        viewIdMap.put(com.alsabex.selfcare.R.id.total_amount, 3);
    }

    public long dirtyFlags = -1;

    public TotalPriceBinding(DataBindingComponent root, View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, null, viewIdMap));
    }

    private TotalPriceBinding(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The tag key is the app's R.id.dataBinding, written out in full because R here refers to
        // the library's class.
        view.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false, because no observable fields are tracked.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
