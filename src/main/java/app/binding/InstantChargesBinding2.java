/*
 * Binds one instant-charges row: mapBindings fills four slots from a LinearLayout root, the
 * constructor reorders the three text views to fit the base, then tags the root and schedules a
 * rebind. No variables exist, so executeBindings only clears the dirty mask.
 */
package app.binding;

import android.view.View;

import com.alsabex.selfcare.R;

public final class InstantChargesBinding2 extends app.binding.InstantChargesBaseBinding2  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow this map: title 1, date 2, price 3; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.instant_charges_title, 1);
        sViewsWithIds.put(R.id.instant_charges_date_text, 2);
        sViewsWithIds.put(R.id.instant_charges_price, 3);
    }

    public InstantChargesBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private InstantChargesBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base wants date, price and title, so the slots go in as 2, 3, 1; swapping them would
        // put, for example, the price view in the dateText field.
        super(bindingComponent, root,
            (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Called last so the first rebind sees a fully built binding.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
