/*
 * Binds a layout whose root is itself the TextView handed to SingleTextBinding4. mapBindings is
 * called with one slot and no id table, so slot 0 is the only view. invalidateAll marks dirtyFlags
 * and requests a rebind, and executeBindings just clears the flag.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class SingleTextBinding5 extends SingleTextBinding4 {
    public long dirtyFlags;

    public SingleTextBinding5(DataBindingComponent bindingComponent, View view) {
        // Passing null for viewsWithIds means no view is looked up by id; only the root lands in
        // the array.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
    }

    private SingleTextBinding5(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (TextView) mapBindings[0]);
        // -1 sets every bit; invalidateAll() below then replaces it with 1, so hasPendingBindings() reports true until executeBindings()
        // runs.
        this.dirtyFlags = -1;
        ((TextView) mapBindings[0]).setTag((Object) null);
        // Lets the binding be retrieved from the root view through the R.id.dataBinding tag.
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
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }
}
