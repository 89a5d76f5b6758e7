/*
 * Binds a layout whose root LinearLayout holds a header text, an edit image and an email text,
 * handing those three views to the superclass and tracking a single dirty flag. Construction maps
 * the views, registers the binding on the root and requests a rebind; executeBindings only clears
 * the flag, so no data values ever reach the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class BillingBinding extends ImageTextBinding3 {
    /**
     * Maps each child view id to its slot in the array returned by mapBindings; slot 0 is left for
     * the root, cast to LinearLayout below.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.billing_header, 1);
        sViewsWithIds.put(R.id.billing_edit, 2);
        sViewsWithIds.put(R.id.email_text, 3);
    }

    /**
     * Nonzero while a rebind is pending, so hasPendingBindings reports true until executeBindings
     * runs; the overrides read and write it under this object's lock.
     */
    public long mDirtyFlags;

    public BillingBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private BillingBinding(final DataBindingComponent bindingComponent, final View root, Object[] bindings) {
        // Slot 2 is the edit image, slot 1 the header and slot 3 the email text, as set in the id
        // table above.
        super(bindingComponent, root, (ImageView) bindings[2], (TextView) bindings[1], (TextView) bindings[3]);
        mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
