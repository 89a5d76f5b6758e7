/*
 * Binds a web content screen: a RelativeLayout root, a SwipeRefreshLayout around a WebView, and an
 * included toolbar layout with its own binding. Lifecycle, invalidation, execution and pending
 * checks are all forwarded to the toolbar binding, so the screen counts as pending while either
 * part is dirty. Class initialization fills both static tables before any constructor can run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alsabex.selfcare.R;

public final class WebContentBinding extends WebViewBindingBase {
    /**
     * Describes four binding slots; the static block at the end registers the toolbar include
     * against slot 1.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(4);
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags = -1;
    public final ToolbarBinding toolbar;

    public WebContentBinding(DataBindingComponent bindingComponent, View root) {
        // Passing includedLayouts lets mapBindings put the toolbar's own binding, not its view,
        // into slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }

    private WebContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (SwipeRefreshLayout) bindings[2], (WebView) bindings[3]);
        ToolbarBinding toolbarBinding = (ToolbarBinding) bindings[1];
        this.toolbar = toolbarBinding;
        // the included toolbar binding keeps a reference to its containing binding
        if (toolbarBinding != null) {
            setContainedBinding(toolbarBinding);
        }
        ((RelativeLayout) bindings[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included toolbar observes the same lifecycle as this binding.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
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
        // After clearing its own flag, runs any bindings the toolbar still has pending.
        executeBindingsOn(this.toolbar);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Marks the toolbar dirty as well, so one rebind pass refreshes both.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after this binding's lock is released; a dirty toolbar on its own is enough to
        // report pending work.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    static {
        String[] strArr = {"toolbar"};
        // The include named toolbar inside the root layout (include index 0) goes into slot 1 as a
        // binding of R.layout.toolbar.
        includedLayouts.setIncludes(0, strArr, new int[]{1}, new int[]{R.layout.toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The swipe layout and the web view take slots 2 and 3, the slots the constructor casts.
        sparseIntArray.put(R.id.srlRefresh, 2);
        sViewsWithIds.put(R.id.wvContent, 3);
    }
}
