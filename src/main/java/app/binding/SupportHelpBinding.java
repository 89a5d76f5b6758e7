/*
 * Binds a list layout whose views reach the RecyclerProgressBinding base in three ways. Plain
 * views are cast, the toolbar include arrives as a data binding built by mapBindings, and the
 * questions block and error view arrive as raw views that are bound here. Only the toolbar is
 * nested: it is registered as contained, observed as local field 0, invalidated and executed along
 * with this binding, and shares its lifecycle owner.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

public final class SupportHelpBinding extends app.binding.RecyclerProgressBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The toolbar include is a child of the root in slot 0 and fills slot 3. The two other
        // included layouts are listed by id below, so mapBindings returns their root views, not
        // bindings.
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {3}, new int[] {com.alsabex.selfcare.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alsabex.selfcare.R.id.ncl_support_email_questions_layout, 1);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.network_error_layout, 2);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.activity_help_list, 4);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.activity_help_loading_progressbar, 5);
    }

    public SupportHelpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SupportHelpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is bound only when present, and slot 1 goes through bindSupportEmailQuestions,
        // which returns null for a missing view. Either nested binding may therefore be null.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , bindSupportEmailQuestions((View) bindings[1])
            , bindings[2] != null ? app.binding.ErrorViewBinding2.bind((View) bindings[2]) : null
            , (app.binding.ToolbarBinding) bindings[3]
            );
        constraintLayout.setTag(null);
        // Mark the included binding as contained by this one
        if (toolbarLayout != null) {
            // Links the toolbar so its rebind requests go through this binding.
            setContainedBinding(toolbarLayout);
        }
        root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        invalidateAll();
    }

    // Binds the included questions layout, failing if one of its required children is missing
    private static app.binding.LinearRootBinding bindSupportEmailQuestions(View view) {
        if (view == null) {
            return null;
        }
        // Checks the children in the order cardview, footer, header, moving missingId ahead of
        // each check so it names the first one absent. With the cardview present and the footer
        // missing, the message names the footer.
        int missingId = com.alsabex.selfcare.R.id.ncl_support_email_questions_cardview;
        if (ViewBindings.findChildViewById(view, com.alsabex.selfcare.R.id.ncl_support_email_questions_cardview) != null) {
            missingId = com.alsabex.selfcare.R.id.ncl_support_email_questions_footer;
            if (ViewBindings.findChildViewById(view, com.alsabex.selfcare.R.id.ncl_support_email_questions_footer) != null) {
                missingId = com.alsabex.selfcare.R.id.ncl_support_email_questions_header;
                if (ViewBindings.findChildViewById(view, com.alsabex.selfcare.R.id.ncl_support_email_questions_header) != null) {
                    // Reached only when all three children are found. The view itself must be a
                    // LinearLayout, or the cast throws.
                    return new app.binding.LinearRootBinding((LinearLayout) view);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // A missing child raises a NullPointerException with the resource name appended, which
        // stops construction of the whole binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets 0x2 rather than OR-ing it in, so a pending toolbar bit 0x1 is dropped here.
                mDirtyFlags = 0x2L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar; other ids report no change.
                return onChangeToolbar((app.binding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(app.binding.ToolbarBinding Toolbar, int fieldId) {
        // fieldId 0 is the data-binding id for the whole object, and only that id sets 0x1 and
        // returns true.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // 0x1: toolbar changed, 0x2: full rebind requested
    public long mDirtyFlags = 0xffffffffffffffffL;
}
