/*
 * Binds a layout whose root is a single TextView: mapBindings fills one slot with no id map, and
 * that view becomes the base's contentView. No variables exist, so executeBindings only clears the
 * dirty mask.
 */
package app.binding;

import android.view.View;

import com.alsabex.selfcare.R;

public final class SingleTextBinding2 extends app.binding.ContentViewBinding  {

    public SingleTextBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private SingleTextBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is the only view, so it is the content view passed to the base.
        super(bindingComponent, root, (android.widget.TextView) bindings[0]);
        ((android.widget.TextView) this.contentView).setTag(null);
        // Lets DataBindingUtil.getBinding find this object from the root.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Any non-zero mask reports as pending until executeBindings runs.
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
