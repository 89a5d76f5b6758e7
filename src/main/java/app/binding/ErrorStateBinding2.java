/*
 * Binds an error-state layout rooted in a RelativeLayout: six child views are mapped by id into
 * slots 1 to 6, yet only the root reaches SingleViewBinding, so the others are found and then
 * dropped. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * object's lock; nothing is written to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class ErrorStateBinding2 extends SingleViewBinding {
    public long mDirtyFlags;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.error_image_view, 1);
        sViewsWithIds.put(R.id.error_text_view, 2);
        sViewsWithIds.put(R.id.error_text_view_body, 3);
        sViewsWithIds.put(R.id.error_text_view_footer, 4);
        sViewsWithIds.put(R.id.fragment_base_layout_refresh_container, 5);
        sViewsWithIds.put(R.id.fragment_base_layout_refresh, 6);
    }

    public ErrorStateBinding2(DataBindingComponent component, View root) {
        // Length 7 matches the six mapped ids plus slot 0 for the root.
        this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, sViewsWithIds));
    }

    private ErrorStateBinding2(DataBindingComponent component, View root, Object[] objects) {
        // Slot 0 is the root itself, cast to RelativeLayout, so the root must be that type.
        super(component, root, (RelativeLayout) objects[0]);
        this.mDirtyFlags = -1L;
        ((RelativeLayout) objects[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings() clears the flags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag under the lock ends the pending state set by invalidateAll.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
