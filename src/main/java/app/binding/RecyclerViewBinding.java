/*
 * Binding for a layout whose root is itself a RecyclerView, built on RecyclerBinding2. With no id
 * table, mapBindings() fills one slot, the root, which is passed up as the list. No expressions
 * are bound, so the dirty flag only tracks whether a rebind is pending.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class RecyclerViewBinding extends RecyclerBinding2 {


    public long mDirtyFlags;


    public RecyclerViewBinding(DataBindingComponent _bindingComponent, View _root) {
        super(_bindingComponent, _root
            , (RecyclerView) ViewDataBinding.mapBindings(_bindingComponent, _root, 1, null, null)[0]
            );
        // Every bit starts set. invalidateAll() below narrows it to 1.
        this.mDirtyFlags = -1L;
        // recyclerView is the root view here, so this clears the root's mapping tag before the
        // binding tag is set on it.
        recyclerView.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                this.mDirtyFlags = 0;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes are never reported.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;

        return variableSet;
    }

}
