/*
 * Concrete contact-us binding whose layout includes a toolbar layout as a nested binding. The
 * constructor maps seven slots, passes the return button and the toolbar binding up, and registers
 * the toolbar as contained. After that, invalidation, pending checks, the lifecycle owner and
 * execution all forward to the toolbar. In dirtyFlags, value 1 marks a toolbar field change and
 * value 2 marks a full invalidation.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.alsabex.selfcare.R;

public final class ContactUsBinding extends ContactUsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(7);
        // Layout index 0 includes one toolbar layout, whose binding lands in slot 1; slots 2 to 6
        // come from viewIds.
        includes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.header_text, 2);
        viewIds.put(R.id.swipe_container, 3);
        viewIds.put(R.id.contact_us_list, 4);
        viewIds.put(R.id.btn_return, 5);
        viewIds.put(R.id.progress_bar, 6);
    }

    public long dirtyFlags;

    public ContactUsBinding(DataBindingComponent _bindingComponent, View view) {
        this(_bindingComponent, view, mapBindings(_bindingComponent, view, 7, includes, viewIds));
    }

    private ContactUsBinding(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        super(_bindingComponent, view, (Button) bindings[5], (ToolbarBinding) bindings[1]);
        dirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        ViewDataBinding toolbar = (ToolbarBinding) data;
        // The toolbar gets this binding registered as a contained binding only when slot 1 is present.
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
        // Pending work in the included toolbar also counts as pending for this binding.
        if (((ToolbarBinding) data).hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Value 2 marks a full invalidation; a later toolbar change ORs in 1, giving 3 until
            // executeBindings clears it.
            dirtyFlags = 2;
        }
        ((ToolbarBinding) data).invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar(((ToolbarBinding) object), fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBinding toolbar, int fieldId) {
        // Only field id 0 of the toolbar marks this binding dirty; any other id returns false.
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
        // The included toolbar gets the same owner, so its observed LiveData follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        ((ToolbarBinding) data).setLifecycleOwner(lifecycleOwner);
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
        // Runs the toolbar's pending bindings after clearing this binding's flags, because this
        // binding applies nothing itself.
        executeBindingsOn((ToolbarBinding) data);
    }

}
