/*
 * Binds a section header. The title, subtitle and arrow are mapped by id, the root
 * ConstraintLayout goes to the base as its container, and the root is tagged with this binding.
 * The title and subtitle ids come from the imported R class, while the arrow id and the tag key
 * come from the app's R class. The rebind cycle only sets and clears mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zendesk.support.R;

public final class SectionHeaderBinding2
        extends ContainerLayoutBinding
        {
    public static final SparseIntArray sectionIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        // R here is the imported class, so section_title and subtitle resolve there.
        sectionIds.put(R.id.section_title, 1);
        sectionIds.put(R.id.subtitle, 2);
        // The fully qualified name reads the app's R class rather than the imported one.
        sectionIds.put(com.alsabex.selfcare.R.id.arrow, 3);
    }

    public SectionHeaderBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sectionIds));
    }

    // The views are mapped before the base constructor receives them.
    private SectionHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root layout, is the only view handed to the base.
        super(bindingComponent, root, (ConstraintLayout) bindings[0]);
        ImageView arrow = ((ImageView) bindings[3]);
        TextView sectionTitle = ((TextView) bindings[1]);
        TextView subtitle = ((TextView) bindings[2]);
        // Clears the tag on the inherited container view after mapping.
        container.setTag(null);
        // Uses the app's dataBinding key, fully qualified because R in this file refers to the
        // other class.
        root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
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
            // Any non-zero flag, including the initial -1, counts as pending.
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
