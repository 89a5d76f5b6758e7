/*
 * Binds a card layout whose seven views are found by the data-binding library: four text views go
 * to the FourTextBinding base, and two image views are only cast. There are no variables or
 * observables, so the whole binding state is one dirty-flag word. invalidateAll sets it,
 * executeBindings clears it, and hasPendingBindings reads it under the same lock.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

public final class AddOnTileBinding extends app.binding.FourTextBinding {

    /**
     * Gives each view id its slot in the array from mapBindings. Slot 0 is the root, and the
     * highest slot is 6, so the size passed below is 7.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alsabex.selfcare.R.id.add_on_icon, 1);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.add_on_selection_button, 2);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.sub_tile, 3);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.add_on_amount, 4);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.add_on_info, 5);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.add_on_tile, 6);
    }

    public AddOnTileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private AddOnTileBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes slots 4, 5, 6 and 3 in that order, so a remapped slot must be checked
        // against this list.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            );
        // Views without a field are still type-checked
        ImageView addOnIcon = (ImageView) bindings[1];
        ImageView selectionButton = (ImageView) bindings[2];
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        // Overwrites the all-ones initial flags with 0x1, so hasPendingBindings stays true until
        // the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // 0x1: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
