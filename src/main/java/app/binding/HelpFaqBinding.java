/*
 * Binds the help-FAQ screen, a ConstraintLayout with a header, a swipe-refresh list, a contact
 * button and a progress bar, to the ToolbarContentBinding base. The screen also has two included
 * layouts: a toolbar and a search item. mapBindings builds the included layouts' bindings in slots
 * 1 and 2, which the superclass receives as toolbar and networkError. The constructor registers
 * both as contained bindings. executeBindings, hasPendingBindings, invalidateAll and
 * setLifecycleOwner each pass the call on to both includes. onFieldChange sets a dirty bit when an
 * include reports a change to all its fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.selfcare.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class HelpFaqBinding extends ToolbarContentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table is sized to the eight slots. Entry 0 says the root contains two includes,
        // tagged toolbar and layout_help_search_item, whose bindings go in slots 1 and 2 and are
        // built from the layouts given in the last array.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar","layout_help_search_item"},
            new int[] {1,2},
            new int[] {R.layout.toolbar,R.layout.layout_help_search_item});
        // Plain views start at slot 3, after the two include slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_text, 3);
        sViewsWithIds.put(R.id.swipe_container, 4);
        sViewsWithIds.put(R.id.faq_cat_list, 5);
        // The contact button's id comes from zendesk.support.R, so the layout's button must use
        // that id for mapBindings to find it.
        sViewsWithIds.put(zendesk.support.R.id.contact_us_button, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
    }

    // Bit 0x1: search item changed, 0x2: toolbar changed, 0x4: full rebind
    public long mDirtyFlags = -1L;

    public HelpFaqBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Unlike the other bindings here, sIncludes is passed, so slots 1 and 2 hold bindings of
        // the included layouts rather than views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    // The views are looked up once and handed over here
    private HelpFaqBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, the search item, is passed before slot 1, the toolbar, to match the superclass
        // parameter order.
        super(bindingComponent, root, (TextViewBaseBinding) bindings[2], (ToolbarBinding) bindings[1]);
        Button contactUsButton = (Button) bindings[6];
        RecyclerView faqCatList = (RecyclerView) bindings[5];
        TextView headerText = (TextView) bindings[3];
        ProgressBar progressBar = (ProgressBar) bindings[7];
        SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) bindings[4];
        ((ConstraintLayout) bindings[0]).setTag(null);
        if(networkError != null) {
            // Registers the include as a child of this binding, so its passes are driven from this
            // one.
            setContainedBinding(networkError);
        }
        if(toolbar != null) {
            setContainedBinding(toolbar);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public final boolean onChangeToolbar(int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
        // Runs the includes' pending passes immediately after this one, so the toolbar and the
        // search item update in the same pass as the screen.
        executeBindingsOn(toolbar);
        executeBindingsOn(networkError);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending while either include still has work, even when its own
        // flags are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (networkError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns 0x4 rather than OR-ing it in, so any 0x1 or 0x2 bit set earlier is replaced
            // by the full-rebind bit.
            mDirtyFlags = 0x4L;
        }
        // Both includes are invalidated before the parent's pass is requested, so that pass finds
        // them pending and runs them.
        toolbar.invalidateAll();
        networkError.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the search-item include and 1 is the toolbar; for example, a toolbar
        // change with fieldId 0 sets bit 0x2 through onChangeToolbar and returns true.
        switch (localFieldId) {
            case 0 : {
                TextViewBaseBinding searchItem = (TextViewBaseBinding) object;
                // 0 is BR._all
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
            case 1 : {
                ToolbarBinding toolbarBinding = (ToolbarBinding) object;
                return onChangeToolbar(fieldId);
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Hands the same owner to both includes, so any LiveData they observe follows this
        // screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        networkError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so every id is reported as set.
        return true;
    }

}
