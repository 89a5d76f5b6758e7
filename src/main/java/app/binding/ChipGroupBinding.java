/*
 * Binds layout item_chip_choice_holder, a ConstraintLayout with a description TextView and a
 * FlexboxLayout for chips, to the FlexboxTextBinding base. inflate has DataBindingUtil create the
 * view tree and this binding. The public constructor gathers three slots with mapBindings, and the
 * private one passes the flexbox and text to the superclass. It then tags the root and marks the
 * binding dirty. Binding passes only clear mDirtyFlags, because the layout has no variables.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alsabex.selfcare.R;
import com.google.android.flexbox.FlexboxLayout;

import androidx.databinding.DataBindingComponent;

public final class ChipGroupBinding extends FlexboxTextBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // tvDescription takes slot 1 and flChipGroup slot 2; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvDescription, 1);
        sViewsWithIds.put(R.id.flChipGroup, 2);
    }

    public long mDirtyFlags = -1L;

    public ChipGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are looked up once and handed over here
    private ChipGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the flexbox first and the text second, which is the reverse of slot
        // order.
        super(bindingComponent, root, (FlexboxLayout) bindings[2], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root for DataBindingUtil.getBinding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change is ever reported.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Inflates layout/item_chip_choice_holder through the data-binding mapper, which builds this class for it.
     */
    public static ChipGroupBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Returns the binding that DataBindingUtil builds for this layout id; the generic result
        // is inferred as ChipGroupBinding.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.item_chip_choice_holder, parent, attachToParent);
    }

}
