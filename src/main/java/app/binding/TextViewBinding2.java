/*
 * Binds a layout whose only view is a TextView root, building it directly from the one slot that
 * mapBindings returns. It tags the root with this binding and marks it dirty. Because there are no
 * variables, each pass only clears mDirtyFlags.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alsabex.selfcare.R;

import androidx.databinding.DataBindingComponent;

public final class TextViewBinding2 extends TextViewBinding  {

    public long mDirtyFlags = -1L;

    public TextViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Without an id table, mapBindings fills only slot 0, the root, so that slot is cast to
        // TextView and passed straight to super.
        super(bindingComponent, root, (TextView) mapBindings(bindingComponent, root, 1, null, null)[0]);
        // Clears the plain tag on the root view. The keyed dataBinding tag set next is stored
        // separately.
        textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The binding stays pending until the scheduled pass clears mDirtyFlags.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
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
        // Any variable id is accepted and ignored.
        return true;
    }

}
