/*
 * Sets up a layout made of a single LinearLayout, which is passed to DividerBaseBinding as its
 * divider view. There are no variables, so binding never changes the view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class LinearLayoutBinding extends DividerBaseBinding {

    public long dirtyFlags = -1;

    public LinearLayoutBinding(DataBindingComponent root, View view) {
        // mapBindings with a one-slot array and no id map returns only the root, in slot 0.
        super(root, view,
                (LinearLayout) ViewDataBinding.mapBindings(root, view, 1, null, null)[0]);
        ((LinearLayout) this.divider).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Schedules the first pass only after the root has been tagged with this binding.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every id is accepted and ignored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
