/*
 * Binds the FAQ screen, whose layout includes a toolbar layout. mapBindings fills ten slots: 0 is
 * the FrameLayout root, 1 a LinearLayout, 2 the included toolbar's own binding, and 3 to 9 the ids
 * in VIEW_IDS. The toolbar binding is registered as contained. Invalidating, executing, pending
 * checks and the lifecycle owner are all passed on to it. dirtyFlags uses two bits: value 2 for a
 * full invalidate and value 1 for a change reported by the toolbar.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class FaqFragmentBinding extends FaqBaseBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;
    /**
     * Example: after invalidateAll the value is 2; a toolbar change then makes it 3, and
     * executeBindings resets it to 0.
     */
    public long dirtyFlags;

    static {
        // Ten slots in all, matching the count given to mapBindings.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(10);
        INCLUDES = includedLayouts;
        // The include tagged toolbar inside the view at slot 1 is inflated with the toolbar
        // layout, and its binding is stored in slot 2.
        includedLayouts.setIncludes(1, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        // Ids start at 3 because slots 0 to 2 are the root, the slot-1 layout and the included
        // toolbar.
        sparseIntArray.put(R.id.no_connection_alert, 3);
        VIEW_IDS.put(R.id.spinnerCategory, 4);
        VIEW_IDS.put(R.id.llChatHelp, 5);
        VIEW_IDS.put(R.id.list_header_view_text, 6);
        VIEW_IDS.put(R.id.rvFAQ, 7);
        VIEW_IDS.put(R.id.btnStartLiveChat, 8);
        VIEW_IDS.put(R.id.progress_bar, 9);
    }

    public FaqFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    private FaqFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The toolbar binding from slot 2 goes to the superclass. This class reads it back later
        // through target.
        super(bindingComponent, root, (ToolbarBinding) bindings[2], 0);
        // Views mapped by id without a field of their own
        Button startLiveChatButton = (Button) bindings[8];
        TextView listHeaderText = (TextView) bindings[6];
        LinearLayout chatHelpLayout = (LinearLayout) bindings[5];
        TextView noConnectionAlert = (TextView) bindings[3];
        ProgressBar progressBar = (ProgressBar) bindings[9];
        RecyclerView faqList = (RecyclerView) bindings[7];
        Spinner categorySpinner = (Spinner) bindings[4];
        this.dirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        ViewDataBinding toolbarBinding = (ToolbarBinding) this.target;
        if (toolbarBinding != null) {
            // Once it is contained, the toolbar's rebind requests go to this binding instead of
            // being scheduled on their own.
            setContainedBinding(toolbarBinding);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Own flags are cleared before the toolbar bindings via executeBindingsOn runs.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        executeBindingsOn((ToolbarBinding) this.target);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are checked first, and the toolbar is asked only when they are clear. Work
            // in either binding makes this true.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return ((ToolbarBinding) this.target).hasPendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        ((ToolbarBinding) this.target).invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object _binding, int sourceId) {
        // Field 0 is the only observed field, the toolbar. Any other id is ignored.
        if (localFieldId != 0) {
            return false;
        }
        ToolbarBinding toolbarBinding = (ToolbarBinding) _binding;
        // sourceId 0 is the all-properties id and is the only change handled. Any other property
        // id returns false and requests no rebind.
        if (sourceId != 0) {
            return false;
        }
        synchronized (this) {
            // ORs in bit 0 and keeps any pending invalidate bit, so a pending 2 becomes 3.
            this.dirtyFlags |= 1;
        }
        // Returning true makes the library schedule a rebind.
        return true;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The toolbar gets the same owner, so both bindings follow one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        ((ToolbarBinding) this.target).setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }
}
