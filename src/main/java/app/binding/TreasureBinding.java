/*
 * Binds a ConstraintLayout with a RecyclerView and two ViewStubs to the DualListBinding base. Each
 * stub is wrapped in a ViewStubProxy, and those proxies become leftPane and rightPane. The proxies
 * are linked to this binding, so layouts inflated from the stubs later get bindings that
 * executeBindings can run. Until a stub is inflated its binding is null and is skipped.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

public final class TreasureBinding extends DualListBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // rv is slot 1, stubTreasure slot 2 and stubBottomSticky slot 3; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rv, 1);
        sViewsWithIds.put(R.id.stubTreasure, 2);
        sViewsWithIds.put(R.id.stubBottomSticky, 3);
    }

    public long mDirtyFlags = -1L;

    public TreasureBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    // The views are looked up once and handed over here
    private TreasureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, the bottom sticky stub, is wrapped and passed before slot 2, the treasure stub,
        // to follow the superclass parameter order.
        super(bindingComponent, root, (RecyclerView) bindings[1], new ViewStubProxy((ViewStub) bindings[3]), new ViewStubProxy((ViewStub) bindings[2]));
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Links each proxy to this binding, so a binding created when its stub inflates has this
        // binding as its container.
        leftPane.setContainingBinding(this);
        rightPane.setContainingBinding(this);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // getBinding stays null until the stub has been inflated, so each pane is checked before
        // its pass is run.
        if(leftPane.getBinding() != null) {
            executeBindingsOn(leftPane.getBinding());
        }
        if(rightPane.getBinding() != null) {
            executeBindingsOn(rightPane.getBinding());
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Only this binding's own flags are checked; the pane bindings are not asked.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

}
