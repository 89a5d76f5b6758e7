/*
 * Binds the choice-list layout: the public constructor runs mapBindings over the root, the private
 * one casts the found views into ChoiceListBindingBase and stores itself on the root, then
 * invalidateAll schedules a pass. No variables or fields are bound, so setVariable stores nothing,
 * onFieldChange reports no change, and executeBindings only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class ChoicesBinding extends ChoiceListBindingBase {
    public long mDirtyFlags;
    /**
     * The description gets slot 1 and the list slot 2; slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvDescription, 1);
        sViewsWithIds.put(R.id.rvChoices, 2);
    }

    public ChoicesBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private ChoicesBinding(DataBindingComponent component, View root, Object[] objects) {
        // The base takes the list first, so slot 2 is passed before slot 1.
        super(component, root, (RecyclerView) objects[2], (TextView) objects[1]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) objects[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // The dirty bit is set before requestRebind, so hasPendingBindings answers true until
        // executeBindings runs.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * Inflates layout/item_image_choice_holder through the data-binding mapper, which builds this class for it.
     */
    public static ChoicesBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.item_image_choice_holder, parent, attachToParent);
    }
}
