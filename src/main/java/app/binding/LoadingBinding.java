/*
 * Builds the loading screen binding from an inflated frame layout. mapBindings places the error
 * section, image and label in slots 1 to 3, and ErrorViewBinding.bind wraps the error section
 * before everything reaches the base constructor. The dirty flag only records whether a rebind is
 * pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class LoadingBinding extends LoadingBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.loading_error, 1);
        sViewsWithIds.put(R.id.loadingImage, 2);
        sViewsWithIds.put(R.id.loadingLabel, 3);
    }

    public LoadingBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If slot 1 is null, errorView stays null. If it is present, ErrorViewBinding.bind throws
        // NullPointerException when the retry button or subtitle text is missing from it.
        super(bindingComponent, root, bindings[1] != null ? ErrorViewBinding.bind((View) bindings[1]) : null, (ImageView) bindings[2], (TextView) bindings[3]);
        ((FrameLayout) bindings[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        // Marks the binding dirty and schedules a rebind, so executeBindings runs once for the new
        // binding.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
