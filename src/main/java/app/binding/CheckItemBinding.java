/*
 * Binds a row whose root LinearLayout holds a value text and a check image, passing them to the
 * superclass and tracking one dirty flag. The constructor maps views, clears the root's tag,
 * registers the binding and requests a rebind; executeBindings only resets the flag, so the row
 * shows whatever the layout itself sets.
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

public final class CheckItemBinding extends ImageLinearBinding {
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_value, 1);
        sViewsWithIds.put(R.id.check, 2);
    }

    public long mDirtyFlags;

    public CheckItemBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private CheckItemBinding(final DataBindingComponent bindingComponent, final View root, Object[] bindings) {
        // This superclass takes the root first and the component last; slot 2 is the check image,
        // slot 0 the container and slot 1 the value text.
        super(root, (ImageView) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[1], bindingComponent);
        mDirtyFlags = -1L;
        container.setTag(null);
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
