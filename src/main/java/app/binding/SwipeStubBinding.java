/*
 * Binds a screen with an included toolbar, a swipe-refresh layout and two view stubs that are
 * inflated later. The stubs are wrapped in ViewStubProxy objects, and once inflated their bindings
 * run in executeBindings after the toolbar's. The toolbar is registered as a contained binding and
 * receives invalidation and the lifecycle owner. A whole-object toolbar change sets bit 0x1, and
 * invalidateAll sets 0x2.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.selfcare.R;

public final class SwipeStubBinding extends RefreshListBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);

    public static final SparseIntArray sViewsWithIds;

    static {
        String[] layouts = {"toolbar"};
        // The toolbar include lives in the root view at slot 0 and its binding fills slot 1. The
        // id table then takes slots 2 to 4, making 5 in all.
        sIncludes.setIncludes(0, layouts, new int[] {1}, new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.srLayout, 2);
        sViewsWithIds.put(R.id.stubContainer, 3);
        sViewsWithIds.put(R.id.stubErrorLayout, 4);
    }

    /**
     * Starts as -1; the constructor's invalidateAll sets it to 0x2.
     */
    public long mDirtyFlags = -1L;

    public SwipeStubBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SwipeStubBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Each ViewStubProxy is created around its stub here, so the base class holds proxies, not
        // raw stubs.
        super(bindingComponent, root, (SwipeRefreshLayout) bindings[2], new ViewStubProxy((ViewStub) bindings[3]),
                new ViewStubProxy((ViewStub) bindings[4]), (ToolbarBinding) bindings[1]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Both stub proxies get this binding as their containing binding. This can only happen after super
        // has received them.
        this.firstView.setContainingBinding(this);
        this.secondView.setContainingBinding(this);
        ViewDataBinding included = this.toolbarLayout;
        if (included != null) {
            setContainedBinding(included);
        }
        // The tag lets DataBindingUtil.getBinding return this binding for the root.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarLayout);
        // getBinding is null until the stub has been inflated with a layout that has a binding, so
        // only inflated stubs are executed.
        ViewDataBinding firstBinding = firstView.getBinding();
        if (firstBinding != null) {
            executeBindingsOn(firstBinding);
        }
        ViewDataBinding secondBinding = secondView.getBinding();
        if (secondBinding != null) {
            executeBindingsOn(secondBinding);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-invalidation bit; 0x1 is kept for toolbar changes in
            // onFieldChange.
            mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, the toolbar, is observed; field id 0 there marks bit 0x1.
        if (localFieldId != 0) {
            return false;
        }
        ToolbarBinding toolbar = (ToolbarBinding) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the toolbar's LiveData-based bindings follow the same lifecycle.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Inflates layout/fragment_base_layout_v2 through the data-binding mapper, which builds this class for it.
     */
    public static SwipeStubBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the inflated root is added to parent; the binding is returned
        // either way.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_base_layout_v2, parent, attachToParent);
    }
}
