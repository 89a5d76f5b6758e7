/*
 * Binding whose whole layout is a single list view. mapBindings is called with one slot and no id
 * table, so slot 0, the root, is the only view, and it becomes the base's divider field. The dirty
 * flag follows the same cycle as the other bindings: set on invalidate, cleared on execute.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class ListItemBinding extends DividerBaseBinding {

    public long dirtyFlags;

    public ListItemBinding(DataBindingComponent _bindingComponent, View view) {
        super(_bindingComponent, view, (RecyclerView) mapBindings(_bindingComponent, view, 1, null, null)[0]);
        // -1 is replaced by 1 when invalidateAll() runs below.
        dirtyFlags = -1;
        ((RecyclerView) this.divider).setTag(null);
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

}
