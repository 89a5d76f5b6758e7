/*
 * Binds a timings layout rooted in a LinearLayout: a title and a list are found by id and passed
 * to TimingsListBindingBase, then the root is tagged with this binding and a rebind is requested.
 * No data is bound; the dirty flag is set by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import zendesk.core.R;

public final class TimingsBinding extends TimingsListBindingBase {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The title id comes from another package's R import, while the list id and the
        // dataBinding key come from the app's.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.timings_list, 2);
    }

    public TimingsBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, sViewsWithIds));
    }

    private TimingsBinding(DataBindingComponent component, View root, Object[] objects) {
        // The base takes the list before the title, so slot 2 precedes slot 1.
        super(component, root, (RecyclerView) objects[2], (TextView) objects[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout) objects[0]).setTag(null);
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
