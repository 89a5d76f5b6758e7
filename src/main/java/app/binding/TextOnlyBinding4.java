/*
 * Binds a layout whose root is a single TextView, taken from slot 0 of a one-slot mapBindings
 * array with no id table. The views are mapped inside the super call instead of through a second
 * constructor. dirtyFlags is set by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class TextOnlyBinding4 extends TextBaseBinding {
    public long dirtyFlags;

    public TextOnlyBinding4(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, (TextView) ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0]);
        this.dirtyFlags = -1;
        // textView is the inherited field holding the root view itself, so this clears the root's
        // tag.
        textView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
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
        // Nothing is observed, so this always reports no change.
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }
}
