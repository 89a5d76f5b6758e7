/*
 * Binds a layout whose root is itself the TextView: mapBindings with one slot and no id map
 * returns just the root, which goes to TextOnlyBinding. Only dirtyFlags is kept, set by
 * invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class TextOnlyBinding2 extends TextOnlyBinding {

    /**
     * The -1 initializer runs before the constructor body, and invalidateAll there replaces it
     * with 1.
     */
    public long dirtyFlags = -1;

    public TextOnlyBinding2(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root, so the cast fails unless the root is a TextView.
        super(bindingComponent, root, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.text.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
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

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
