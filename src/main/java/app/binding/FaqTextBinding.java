/*
 * Binds a LinearLayout root and the one TextView registered as support_dynamic_faq_text.
 * mapBindings fills these into slots 0 and 1 of a two-slot array, and both are handed to
 * LinearTextBaseBinding. The binding holds no variables; its only state is dirtyFlags, which
 * invalidateAll raises and executeBindings lowers.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class FaqTextBinding extends LinearTextBaseBinding {
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.support_dynamic_faq_text, 1);
    }

    public FaqTextBinding(DataBindingComponent bindingComponent, View view) {
        // The 2 is the array size: the root plus one mapped id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewsWithIds));
    }

    private FaqTextBinding(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        super(bindingComponent, view, (LinearLayout) mapBindings[0], (TextView) mapBindings[1]);
        // -1 sets every bit before invalidateAll() replaces it with 1, so hasPendingBindings() reports true until executeBindings() resets
        // the flags to 0.
        this.dirtyFlags = -1;
        ((LinearLayout) mapBindings[0]).setTag((Object) null);
        // Tagging the root with this binding under R.id.dataBinding lets it be looked up from the
        // view.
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
        // Schedules executeBindings through ViewDataBinding rather than running it now.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Accepts every variable id without storing anything.
        return true;
    }
}
