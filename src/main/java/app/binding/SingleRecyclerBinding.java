/*
 * Binds a layout whose only mapped view is its RecyclerView root, which goes to the
 * RecyclerPanelBinding base. With no variables or observables, its one dirty bit is set by
 * invalidateAll, cleared by executeBindings (which updates no view) and read by
 * hasPendingBindings.
 */
package app.binding;

import android.view.View;

public final class SingleRecyclerBinding extends app.binding.RecyclerPanelBinding {

    public SingleRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks for one slot and passes no includes or id map, so only the root view in slot 0 is
        // found.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }
    private SingleRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        recyclerView.setTag(null);
        root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        // Sets the flags to 0x1 over the all-ones start and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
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
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // 0x1: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Inflates layout/fragment_sphere_countries through the data-binding mapper, which builds this class for it.
     */
    public static SingleRecyclerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the inflated recycler is added to parent; otherwise parent only
        // supplies layout parameters.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_sphere_countries, parent, attachToParent);
    }
}
