/*
 * Binds a help-topic card whose CardView root holds one text view. mapBindings returns two slots,
 * root and text, and the text goes to the base class. With no variables or observed fields,
 * rebinding only clears the dirty flag that invalidateAll set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alsabex.selfcare.R;

public final class HelpTopicBinding extends TextBindingBase {
    public static final SparseIntArray viewsWithIds;

    static {
        // Maps the text view's id to slot 1; slot 0 is the root, as the constructor's cast shows.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.help_topic_text, 1);
    }

    public long mDirtyFlags;

    public HelpTopicBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // 2 slots cover the root and the one mapped id, so no include table is passed.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 2, null, HelpTopicBinding.viewsWithIds));
    }

    private HelpTopicBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, Object[] bindings) {
        super(bindingComponent, view, (TextView)bindings[1]);
        this.mDirtyFlags = -1L;
        ((CardView)bindings[0]).setTag((Object)null);
        view.setTag(R.id.dataBinding, this);
        // Sets the flag to 1 and schedules a rebind, so a new binding reports pending work until
        // its first executeBindings.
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
        return false;
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        // Returns true for any id while storing nothing, since executeBindings reads no variable.
        return true;
    }
}
