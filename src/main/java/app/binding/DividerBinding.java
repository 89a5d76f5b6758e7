/*
 * Binds a divider row whose root is a RelativeLayout: mapBindings fills two slots, slot 1, the
 * divider view, goes to DividerBaseBinding, and the root is tagged with this binding. Nothing is
 * bound afterwards; the dirty flag is only set and cleared.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hms.maps.R;

public final class DividerBinding extends DividerBaseBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // This file's R import belongs to another package, so the divider id is looked up there.
        sViewsWithIds.put(R.id.divider, 1);
    }

    public DividerBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private DividerBinding(DataBindingComponent component, View root, Object[] objects) {
        super(component, root, (View) objects[1]);
        this.mDirtyFlags = -1L;
        ((RelativeLayout) objects[0]).setTag(null);
        // The dataBinding tag key comes from the app's R class, named in full because the imported
        // R is the other one.
        root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
