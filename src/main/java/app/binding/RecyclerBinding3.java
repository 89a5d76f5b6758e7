/*
 * Binds a layout whose root view is itself a RecyclerView, with one dirty flag and no variables.
 * Construction registers the binding on the root and requests a rebind; executeBindings only
 * clears the flag, leaving the list's adapter to other code.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class RecyclerBinding3 extends RecyclerListBinding {
    public long mDirtyFlags;

    public RecyclerBinding3(final DataBindingComponent bindingComponent, final View root) {
        // One slot and no id table, so mapBindings returns only the root, in slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private RecyclerBinding3(final DataBindingComponent bindingComponent, final View root, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[0]);
        mDirtyFlags = -1L;
        recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Accepts any variable id and stores nothing.
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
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
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
