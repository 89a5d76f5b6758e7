/*
 * Sets up a layout whose only view is a TextView: mapBindings with one slot and no id map returns
 * that root, which is passed to TextViewBaseBinding as textView. There are no variables, so
 * binding leaves the text untouched.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class TextBinding2 extends TextViewBaseBinding {

    public long dirtyFlags = -1;

    public TextBinding2(DataBindingComponent root, View view) {
        super(root, view,
                (TextView) ViewDataBinding.mapBindings(root, view, 1, null, null)[0]);
        // Clears the data-binding tag that the layout placed on the root TextView.
        this.textView.setTag(null);
        view.setTag(R.id.dataBinding, this);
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
        // Accepts any id, because there is nothing to set.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No view work is done; only the pending state is reset.
            dirtyFlags = 0;
        }
    }
}
