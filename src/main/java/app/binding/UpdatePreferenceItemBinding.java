/*
 * Binds a preference row layout: a root ConstraintLayout containing a header, an inner
 * ConstraintLayout, title and subtitle texts and an arrow. mapBindings locates them all, but only
 * the inner layout goes to the superclass. With no variables, the binding work is setting
 * dirtyFlags at construction and clearing it in executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class UpdatePreferenceItemBinding extends ConstraintBaseBinding2 {
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.header_marketing, 1);
        VIEW_IDS.put(R.id.cl_update_preference, 2);
        VIEW_IDS.put(R.id.title_text, 3);
        VIEW_IDS.put(R.id.subtitle_text, 4);
        VIEW_IDS.put(R.id.arrow, 5);
    }

    public UpdatePreferenceItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root is at 0 and the five ids are at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }

    private UpdatePreferenceItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the inner ConstraintLayout at slot 2 (cl_update_preference) reaches the superclass.
        // The root at slot 0 is a different ConstraintLayout.
        super(bindingComponent, root, (ConstraintLayout) bindings[2]);
        // Views mapped by id without a field of their own
        ImageView arrowView = (ImageView) bindings[5];
        ConstraintLayout updatePreferenceLayout = (ConstraintLayout) bindings[2];
        TextView headerText = (TextView) bindings[1];
        TextView subtitleText = (TextView) bindings[4];
        TextView titleText = (TextView) bindings[3];
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the -1 with 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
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
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object _binding, int sourceId) {
        // Always false, because no observable field is registered.
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }
}
