/*
 * Binds a list row with a title and an image inside a ConstraintLayout root. All three views are
 * located by mapBindings and handed to the superclass. There are no variables, so construction
 * marks the binding dirty and schedules a rebind, and executeBindings only clears the flag again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class DetailsItemBinding extends ViewGroupBaseBinding {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.tvTitle, 1);
        VIEW_IDS.put(R.id.ivDetails, 2);
    }

    public DetailsItemBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the ConstraintLayout root is at 0, tvTitle at 1 and ivDetails at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, VIEW_IDS));
    }

    private DetailsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the root layout, then the image from slot 2, then the title from
        // slot 1.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (ImageView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        ((ConstraintLayout) this.container).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, and again after each
            // invalidateAll.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object _all, int sourceId) {
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        // Reports every variable as handled. The layout declares none, so nothing is stored.
        return true;
    }
}
