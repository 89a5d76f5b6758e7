/*
 * Binds a layout whose root is a lone TextView. No id map is needed, because the one-slot array
 * holds just the root, and the base receives only the root and the component. The root is tagged
 * with this binding and invalidated, and later rebinds only clear mDirtyFlags.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class SingleTextViewBinding
        extends PlainBinding
        {
    public long mDirtyFlags = -1L;

    public SingleTextViewBinding(DataBindingComponent bindingComponent, View root) {
        // A null id map with size 1 means only the root, at slot 0, is collected.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    // The views are mapped before the base constructor runs.
    private SingleTextViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root, bindingComponent);
        // Slot 0 is the root view itself, cast to TextView.
        TextView singletext = ((TextView) bindings[0]);
        singletext.setTag(null);
        // Stores this binding on the root so DataBindingUtil.getBinding can return it.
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
            // A non-zero flag, including the initial -1, means a rebind is pending.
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
            mDirtyFlags = 0L;
        }
    }

}
