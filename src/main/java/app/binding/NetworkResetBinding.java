/*
 * Binds a screen of check boxes, help text and action buttons that nests one toolbar layout.
 * mapBindings fills a 23-slot array from the include table and id map. The constructor then passes
 * the five views the base class keeps, links the toolbar binding, tags the root with this binding
 * and invalidates. Rebinding does no view work beyond clearing the flag and running the toolbar's
 * pending bindings, and pending state is this flag or the toolbar's.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alsabex.selfcare.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class NetworkResetBinding extends ButtonsBindingBase {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags;
    public final ToolbarBinding toolbarBinding;

    static {
        // There are 23 slots. Root is 0 and the tagged LinearLayout is 1. The toolbar include's
        // binding goes to 2, placed there by setIncludes from inside slot 1. Mapped ids take 3 to
        // 22.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        includes.setIncludes(1, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.disclaimer, 3);
        NetworkResetBinding.viewsWithIds.put(R.id.airplane_mode, 4);
        NetworkResetBinding.viewsWithIds.put(R.id.divider1, 5);
        NetworkResetBinding.viewsWithIds.put(R.id.restart_device, 6);
        NetworkResetBinding.viewsWithIds.put(R.id.divider2, 7);
        NetworkResetBinding.viewsWithIds.put(R.id.reset_network, 8);
        NetworkResetBinding.viewsWithIds.put(R.id.reset_network_title, 9);
        NetworkResetBinding.viewsWithIds.put(R.id.reset_network_button, 10);
        NetworkResetBinding.viewsWithIds.put(R.id.divider3, 11);
        NetworkResetBinding.viewsWithIds.put(R.id.switch_3g, 12);
        NetworkResetBinding.viewsWithIds.put(R.id.switch_3g_title, 13);
        NetworkResetBinding.viewsWithIds.put(R.id.switch_3g_button, 14);
        NetworkResetBinding.viewsWithIds.put(R.id.divider4, 15);
        NetworkResetBinding.viewsWithIds.put(R.id.apn, 16);
        NetworkResetBinding.viewsWithIds.put(R.id.apn_description, 17);
        NetworkResetBinding.viewsWithIds.put(R.id.apn_help_link, 18);
        NetworkResetBinding.viewsWithIds.put(R.id.divider5, 19);
        NetworkResetBinding.viewsWithIds.put(R.id.footer, 20);
        NetworkResetBinding.viewsWithIds.put(R.id.done, 21);
        NetworkResetBinding.viewsWithIds.put(R.id.report, 22);
    }

    public NetworkResetBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // 23 must exceed the highest mapped slot, 22.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 23, NetworkResetBinding.includes, NetworkResetBinding.viewsWithIds));
    }

    private NetworkResetBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, Object[] bindings) {
        // The base class receives the help link text and four buttons, from slots 18, 21, 22, 10
        // and 14. This order does not follow slot order.
        super(bindingComponent, view, (TextView)bindings[18], (Button)bindings[21], (Button)bindings[22], (Button)bindings[10], (Button)bindings[14]);
        // Views this binding does not keep are still checked for their types.
        final MaterialCheckBox airplaneModeBox = (MaterialCheckBox)bindings[4];
        final MaterialCheckBox apnBox = (MaterialCheckBox)bindings[16];
        final TextView apnDescriptionText = (TextView)bindings[17];
        final TextView disclaimerText = (TextView)bindings[3];
        final View firstDivider = (View)bindings[5];
        final View secondDivider = (View)bindings[7];
        final View thirdDivider = (View)bindings[11];
        final View fourthDivider = (View)bindings[15];
        final View fifthDivider = (View)bindings[19];
        final TextView footerText = (TextView)bindings[20];
        final MaterialCheckBox resetNetworkBox = (MaterialCheckBox)bindings[8];
        final TextView resetNetworkTitle = (TextView)bindings[9];
        final MaterialCheckBox restartDeviceBox = (MaterialCheckBox)bindings[6];
        final MaterialCheckBox switch3gBox = (MaterialCheckBox)bindings[12];
        final TextView switch3gTitle = (TextView)bindings[13];
        // Set before anything else reads it; invalidateAll at the end overwrites it with 1.
        this.mDirtyFlags = -1L;
        ((ScrollView)bindings[0]).setTag((Object)null);
        ((LinearLayout)bindings[1]).setTag((Object)null);
        // Assigned before invalidateAll() below, which calls toolbarBinding.l().
        this.toolbarBinding = (ToolbarBinding)bindings[2];
        if (this.toolbarBinding != null) {
            this.setContainedBinding(toolbarBinding);
        }
        // Stores this binding on the root so DataBindingUtil.getBinding can find it.
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clears under the lock, then runs the toolbar's pending work in the same pass.
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.toolbarBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Example: own flag 0 after executeBindings, with the toolbar invalidated since, returns
        // true through the second check.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only value 1 is set here, and o() never raises a bit, so a toolbar change shows up
            // only through toolbarBinding.hasPendingBindings().
            this.mDirtyFlags = 1L;
        }
        // Invalidating the toolbar too means one requestRebind covers both, since the contained
        // toolbar defers its rebinds to this binding.
        this.toolbarBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false for every field, so no observed change marks this binding dirty.
        return false;
    }

    @Override
    public final void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner set here down to the toolbar binding.
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        return true;
    }
}
