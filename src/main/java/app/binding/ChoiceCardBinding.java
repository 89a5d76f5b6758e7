/*
 * Concrete binding for a grid item layout: it maps three child views into slots 1 to 3, passes the
 * card, the image and the description text to CardItemBinding, and ties itself to the root view. A
 * single dirtyFlags word, guarded by the instance lock, records whether a rebind is pending;
 * invalidateAll sets it and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;
import com.google.android.material.card.MaterialCardView;

public final class ChoiceCardBinding extends CardItemBinding {

    public static final SparseIntArray bindingIds;

    static {
        bindingIds = new SparseIntArray();
        bindingIds.put(R.id.cvContainer, 1);
        bindingIds.put(R.id.ivChoice, 2);
        bindingIds.put(R.id.tvChoiceDesc, 3);
    }

    public long dirtyFlags;

    public ChoiceCardBinding(DataBindingComponent _bindingComponent, View view) {
        // Four slots in total: index 0 for the root, and 1 to 3 from bindingIds.
        this(_bindingComponent, view, mapBindings(_bindingComponent, view, 4, null, bindingIds));
    }

    private ChoiceCardBinding(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        super(_bindingComponent, view, (MaterialCardView) bindings[1], (ImageView) bindings[2], (TextView) bindings[3]);
        // -1 is replaced by 1 when invalidateAll() runs at the end of the constructor.
        dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing this binding under the dataBinding tag lets DataBindingUtil find it again from
        // the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object object) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Inflates layout/item_image_grid through the data-binding mapper, which builds this class for it.
     */
    public static ChoiceCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // attachToParent decides whether the inflated root is added to parent or only uses it for
        // layout parameters.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.item_image_grid, parent, attachToParent);
    }

}
