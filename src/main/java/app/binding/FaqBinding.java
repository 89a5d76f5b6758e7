/*
 * Concrete FAQ screen binding whose layout includes a toolbar as a nested binding, kept in target.
 * The constructor fills nine slots, hands the toolbar to the base and registers it as contained.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings then each forward to
 * that toolbar. In dirtyFlags, value 2 records a full invalidation and value 1 records a toolbar
 * field change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.alsabex.selfcare.R;

public final class FaqBinding extends FaqBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(9);
        // The toolbar included at layout index 0 fills slot 1; viewIds then fills slots 2 to 8, so
        // there are nine slots in all.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.header_text, 2);
        viewIds.put(R.id.search, 3);
        viewIds.put(R.id.faq_sec_list, 4);
        viewIds.put(R.id.progress_bar, 5);
        viewIds.put(zendesk.support.R.id.contact_us_button, 6);
        viewIds.put(R.id.flFooter, 7);
        viewIds.put(R.id.btn_cant_find, 8);
    }

    public long dirtyFlags;

    public FaqBinding(DataBindingComponent _bindingComponent, View view) {
        this(_bindingComponent, view, mapBindings(_bindingComponent, view, 9, includes, viewIds));
    }

    private FaqBinding(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        super(_bindingComponent, view, (ToolbarBinding) bindings[1]);
        dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        ViewDataBinding toolbar = (ToolbarBinding) target;
        // The toolbar is registered as a contained binding only when slot 1 is present.
        if (toolbar != null) {
            setContainedBinding(toolbar);
        }
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding is clean, it still reports pending work while the included
        // toolbar has any.
        if (((ToolbarBinding) target).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Setting 2 replaces any earlier value, so a pending 1 from a toolbar change becomes
            // 2, and the toolbar is then invalidated too.
            dirtyFlags = 2;
        }
        ((ToolbarBinding) target).invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the toolbar, the one field that the base constructor told
                // ViewDataBinding to track.
                return onChangeToolbar(((ToolbarBinding) object), fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBinding toolbar, int fieldId) {
        // A toolbar change with field id 0 ORs in 1, so a flag of 2 becomes 3; any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        ((ToolbarBinding) target).setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int localFieldId, Object object) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Clears this binding's flags first, then executes the toolbar's pending bindings through
        // the parent.
        executeBindingsOn((ToolbarBinding) target);
    }

}
