/*
 * Binds a layout whose root is itself the single text view the base class keeps. It has no
 * variables and no observed fields, so its dirty flag is set on construction and cleared on the
 * first executeBindings.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import com.alsabex.selfcare.R;

public final class SingleTextBinding3 extends TitleBindingBase {

    public long mDirtyFlags;

    public SingleTextBinding3(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // One slot and no id map: mapBindings places only the root at slot 0, and that root is
        // cast to TextView, so the layout root must be a TextView.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null));
    }

    private SingleTextBinding3(final androidx.databinding.DataBindingComponent bindingComponent, final View view, Object[] bindings) {
        super(bindingComponent, view, (TextView)bindings[0]);
        this.mDirtyFlags = -1L;
        // super.text is the same view as the root, so this clears the root's mapping tag. The next
        // line stores this binding under a separate tag key.
        super.text.setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed fields exist, so every change report returns false.
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
