/*
 * Concrete binding for the current-bill header layout. It maps the layout's views into an array by
 * id, hands the two text views to its base, and tags the root so the binding can be found from the
 * view. There are no variables and no observed fields, so a rebind only clears the dirty flag.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class CurrentBillBindingImpl extends CurrentBillBinding {
    /**
     * Maps view resource ids to slots in the bindings array. Slot 0 is left for the tagged root,
     * so the ids take slots 1 to 4.
     */
    public static final SparseIntArray currentBillIds = new SparseIntArray();

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x1.
     */
    public long mDirtyFlags = -1L;

    static {
        currentBillIds.put(R.id.current_bill_container, 1);
        currentBillIds.put(R.id.title_text, 2);
        currentBillIds.put(R.id.bill_text, 3);
        currentBillIds.put(R.id.first_divider, 4);
    }

    public CurrentBillBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 5 is the array size: the root at slot 0 plus the four mapped ids. No included
        // layouts are passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, currentBillIds));
    }

    // The views are mapped before the base constructor receives them.
    private CurrentBillBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is bill_text and slot 2 is title_text, matching the id map above.
        super(bindingComponent, root, (TextView) bindings[3], (TextView) bindings[2]);
        ConstraintLayout currentBillContainer = (ConstraintLayout) bindings[1];
        View firstDivider = (View) bindings[4];
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root layout's tag once its view has been mapped.
        rootLayout.setTag(null);
        // Stores this binding under the dataBinding tag key, which lets DataBindingUtil.getBinding
        // return it for the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so running bindings only resets the flag that
            // invalidateAll set.
            mDirtyFlags = 0L;
        }
    }

    /**
     * Inflates layout/intl_current_bills_item_header through the data-binding mapper, which builds this class for it.
     */
    public static CurrentBillBindingImpl inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.intl_current_bills_item_header, parent, attachToParent);
    }

}
