/*
 * Binds a layout whose root is a single TextView, mapping that view inline in the constructor call
 * and passing it to the base. The constructor then clears the view's tag, tags the root with this
 * binding and invalidates it. Rebinds only reset mDirtyFlags.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class TextOnlyBinding3
        extends TextBinding
        {
    public long mDirtyFlags = -1L;

    public TextOnlyBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings runs before super, inside the argument list. Slot 0 of the one-slot array is
        // the root TextView.
        super(bindingComponent, root, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        // Clears the tag on the inherited text view once mapping is done.
        textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag, including the starting -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

}
