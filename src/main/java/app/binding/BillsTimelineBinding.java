/*
 * Binds a screen made of an included toolbar, a list and a progress bar, and ties the toolbar's
 * own binding to this one. The constructor registers the toolbar as a contained binding.
 * executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner each forward to it
 * after handling this binding's own flags. A whole-object change in the toolbar sets bit 0x1
 * through onFieldChange, while invalidateAll uses bit 0x2.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class BillsTimelineBinding extends ProgressListBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);

    public static final SparseIntArray sViewsWithIds;

    static {
        String[] layouts = {"toolbar"};
        // The include named toolbar sits inside the root view at slot 0, and its binding is stored
        // in slot 1. The list and progress bar then take slots 2 and 3.
        sIncludes.setIncludes(0, layouts, new int[] {1}, new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bills_timeline_list, 2);
        sViewsWithIds.put(R.id.bills_progress_bar, 3);
    }

    public long mDirtyFlags = -1L;

    public BillsTimelineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BillsTimelineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (ProgressBar) bindings[3], (RecyclerView) bindings[2],
                (ToolbarBinding) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        ViewDataBinding included = this.toolbarBinding;
        if (included != null) {
            // Making this the toolbar binding's container lets the toolbar's changes schedule a
            // rebind of this screen.
            setContainedBinding(included);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the toolbar binding's pending work after this binding's flags are cleared.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Local field 0 is the only observed object here; any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        ToolbarBinding toolbar = (ToolbarBinding) object;
        // Field id 0 means the whole observed object changed. Other field ids leave the flags
        // untouched and return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
