package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

/**
 * Binds the bill history list with an included toolbar. Dirty bit 0x1 marks a toolbar change and
 * 0x2 a full rebind.
 */
public final class BillHistoryBinding extends ProgressListBindingBase
{
    public static final androidx.databinding.k_2.e sIncludes;
    public static final SparseIntArray sViewsWithIds
    ;
    public long mDirtyFlags = -1L;
    static {
        // The toolbar layout is included at child index 1 of the root
        (sIncludes = new androidx.databinding.k_2.e(4)).a(0, new int[] { 1 }, new int[] { R.layout.toolbar }, new String[] { "toolbar" });
        (sViewsWithIds = new SparseIntArray()).put(R.id.bill_history_list, 2);
        BillHistoryBinding.sViewsWithIds.put(R.id.progress_bar, 3);
    }
    
    public BillHistoryBinding(final androidx.databinding.f_2 bindingComponent, final View view) {
        // Count 4 covers root, toolbar include, list and progress bar.
        this(bindingComponent, view, androidx.databinding.k_2.n(bindingComponent, view, 4, BillHistoryBinding.sIncludes, BillHistoryBinding.sViewsWithIds));
    }
    
    private BillHistoryBinding(final androidx.databinding.f_2 bindingComponent, final View view, final Object[] array) {
        // Slot 0, the root, is also handed up as container, so the next line clears the root's tag
        // through that field.
        super(bindingComponent, view, (RecyclerView)array[2], (LinearLayout)array[0], (ProgressBar)array[3], (ToolbarBinding)array[1]);
        super.container.setTag((Object)null);
        final androidx.databinding.k_2 includedBinding = this.toolbar;
        if (includedBinding != null) {
            includedBinding.k = this;
        }
        view.setTag(R.id.dataBinding, (Object)this);
        this.l();
    }
    
    @Override
    public final void g() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        this.toolbar.h();
    }
    
    @Override
    public final boolean j() {
        // Own flags are read under the lock, and the toolbar is asked outside it.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbar.j()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void l() {
        synchronized (this) {
            // Only 0x2 is set here. The toolbar receives its own l() call next.
            this.mDirtyFlags = 2L;
        }
        this.toolbar.l();
        this.u();
    }
    
    @Override
    public final boolean o(final int localFieldId, final int fieldId, final Object object) {
        // Local field 0 is the toolbar, and nothing else is observed.
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeIncludedLayout((ToolbarBinding)object, fieldId);
    }
    
    private boolean onChangeIncludedLayout(final ToolbarBinding toolbarBinding, final int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }
    
    @Override
    public final void v(final androidx.lifecycle.w_2 owner) {
        super.v(owner);
        // The same owner is passed on to the included toolbar.
        this.toolbar.v(owner);
    }
    
    @Override
    public final boolean z(final int variableId, final Object value) {
        return true;
    }
}
