/*
 * Binds a FrameLayout root with one TextView, taken from a two-slot mapBindings array;
 * FrameBaseBinding2 receives only the component and the view. No variables are bound, so
 * dirtyFlags alone tracks a pending rebind between invalidateAll and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zendesk.core.R;

public final class TitleFrameBinding extends FrameBaseBinding2 {
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // This R is zendesk.core.R, so the title id comes from that library's resources.
        sparseIntArray.put(R.id.title, 1);
    }

    public TitleFrameBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewsWithIds));
    }

    private TitleFrameBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view);
        this.dirtyFlags = -1;
        TextView textView = (TextView) mapBindings[1];
        ((FrameLayout) mapBindings[0]).setTag((Object) null);
        // The tag key is the app's own R.id.dataBinding. It is written fully qualified because the
        // imported R is the zendesk one.
        view.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Always false, since no fields are observed.
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }
}
