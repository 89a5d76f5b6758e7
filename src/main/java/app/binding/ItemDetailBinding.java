/*
 * Binds an item-detail row of three text views: index, title and description. mapBindings fills
 * four slots from a ConstraintLayout root, the views go to the base in its own order, and the root
 * is tagged with this binding. No variables exist, so executeBindings only clears the dirty mask.
 */
package app.binding;

import android.view.View;

import com.alsabex.selfcare.R;

public final class ItemDetailBinding extends app.binding.ThreeTextBaseBinding  {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.index, 1);
        // Unlike the other two, this id is taken from a library's R class, not the app's.
        sViewsWithIds.put(zendesk.core.R.id.title, 2);
        sViewsWithIds.put(R.id.description, 3);
    }

    public ItemDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ItemDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in as description (3), index (1), title (2), the order the base constructor
        // expects.
        super(bindingComponent, root,
            (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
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
            // Any bit left in the mask counts as pending.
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
