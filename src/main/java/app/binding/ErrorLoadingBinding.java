/*
 * Binds a loading and error layout: a LinearLayout root with an error message, a progress
 * container and a loading image. mapBindings fills a four-slot array that the constructor passes
 * to ErrorStateBinding3, whose argument order puts the view first and the binding component last.
 * With no variables or observers, invalidateAll() sets the single dirty bit 1 and
 * executeBindings() only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsabex.selfcare.R;

public final class ErrorLoadingBinding extends ErrorStateBinding3
{
    public static final SparseIntArray sViewsWithIds
    ;
    /**
     * -1 keeps every bit set until the constructor's invalidateAll() replaces it with 1.
     */
    public long mDirtyFlags = -1L;
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.error_msg, 1);
        ErrorLoadingBinding.sViewsWithIds.put(R.id.progress_bar, 2);
        ErrorLoadingBinding.sViewsWithIds.put(R.id.progress_loading, 3);
    }
    
    public ErrorLoadingBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // No includes, so null replaces the include table; 4 covers the root at slot 0 plus slots
        // 1 to 3.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 4, null, ErrorLoadingBinding.sViewsWithIds));
    }
    
    private ErrorLoadingBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slot 3 progress_loading is the ImageView, slot 2 progress_bar the LinearLayout and slot
        // 1 error_msg the TextView.
        super(view, (ImageView)array[3], (LinearLayout)array[2], (TextView)array[1], bindingComponent);
        ((LinearLayout)array[0]).setTag((Object)null);
        // Lets DataBindingUtil.getBinding(view) find this instance from the root view.
        view.setTag(R.id.dataBinding, (Object)this);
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
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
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
        // Nothing is observed, so no change is ever reported.
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        // Every id returns true and the value is ignored.
        return true;
    }
}
