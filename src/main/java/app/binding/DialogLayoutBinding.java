/*
 * Sets up a dialog layout: mapBindings gathers eleven id-mapped views into a twelve-slot array,
 * but the base constructor receives only the component and the root view. With no variables,
 * setVariable, onFieldChange and executeBindings do no view work, and dirtyFlags only records that
 * an initial pass is pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class DialogLayoutBinding extends EmptyLayoutBinding2 {

    /**
     * Ids map to slots 1 to 11; mapBindings sizes the array at 12 so that slot 0 holds the root.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.linearLayout2, 1);
        viewIdMap.put(R.id.header_layout, 2);
        viewIdMap.put(R.id.dialog_title_container, 3);
        viewIdMap.put(R.id.tvTitle, 4);
        viewIdMap.put(R.id.tvSubTitle, 5);
        viewIdMap.put(R.id.progressBarGeneral, 6);
        viewIdMap.put(R.id.tvDescription, 7);
        viewIdMap.put(R.id.tvPrice, 8);
        viewIdMap.put(R.id.tvBtn, 9);
        viewIdMap.put(R.id.tvFooter, 10);
        viewIdMap.put(R.id.ivCloseDialog, 11);
    }

    /**
     * Starts at -1 so the binding reports pending work until the first executeBindings() clears
     * it.
     */
    public long dirtyFlags = -1;

    public DialogLayoutBinding(DataBindingComponent root, View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 12, null, viewIdMap));
    }

    private DialogLayoutBinding(DataBindingComponent root, View view, Object[] bindings) {
        // After this call, only slot 0 is used, to clear the root ConstraintLayout's binding tag.
        super(root, view);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resets to 0 so hasPendingBindings() returns false until the next invalidateAll().
            dirtyFlags = 0;
        }
    }
}
