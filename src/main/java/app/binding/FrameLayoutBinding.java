/*
 * Binds a layout whose only view is a FrameLayout root: mapBindings gets a size of 1 and no id
 * map, and that root becomes the base's frameLayout. With no variables, executeBindings only
 * clears the dirty mask.
 */
package app.binding;

import android.view.View;

import com.alsabex.selfcare.R;

public final class FrameLayoutBinding extends app.binding.FrameBaseBinding  {

    public FrameLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private FrameLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (android.widget.FrameLayout) bindings[0]);
        // Clears the marker tag that mapBindings used to locate the view.
        this.frameLayout.setTag(null);
        // Lets DataBindingUtil.getBinding return this object for the root view.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id even though nothing is kept.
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
