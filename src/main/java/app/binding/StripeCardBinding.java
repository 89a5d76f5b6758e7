/*
 * Binds a card-entry screen: a ConstraintLayout root with a progress bar, an included toolbar, a
 * Stripe CardInputWidget and an update button. Its only data binding is the progress bar's
 * visibility, read from the view model's progressVisibility field. mDirtyFlags uses four bits: 0x1
 * toolbar changed, 0x2 visibility field changed, 0x4 view model replaced, 0x8 full invalidate.
 * setVariable stores the model, executeBindings registers the model's field as local field 1, and
 * later changes to that field come back through onFieldChange and onVisibilityChanged, which mark
 * 0x2 so the next pass reapplies the visibility.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.stripe.StripeViewModel;
import com.stripe.android.view.CardInputWidget;

public final class StripeCardBinding extends InputBaseBinding
{
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds
    ;
    /**
     * -1 keeps every bit set until the constructor's invalidateAll() replaces it with 0x8.
     */
    public long mDirtyFlags = -1L;
    public final ProgressBar progressBar;
    static {
        // The toolbar layout is included at child index 2 of the root
        (sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5)).setIncludes(0, new String[] { "toolbar" }, new int[] { 2 }, new int[] { R.layout.toolbar });
        (sViewsWithIds = new SparseIntArray()).put(R.id.stripe_card, 3);
        StripeCardBinding.sViewsWithIds.put(R.id.update_card_button, 4);
    }
    
    public StripeCardBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // 5 covers the root at slot 0, the progress bar at 1, the toolbar at 2 and the id-mapped
        // views at 3 and 4.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 5, StripeCardBinding.sIncludes, StripeCardBinding.sViewsWithIds));
    }
    
    private StripeCardBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slot 3 becomes the card widget and slot 2 the toolbar binding.
        super(bindingComponent, view, (CardInputWidget)array[3], (ToolbarBinding)array[2]);
        ((ConstraintLayout)array[0]).setTag((Object)null);
        // Kept as a field because executeBindings() sets its visibility. Its tag is cleared like the root's.
        this.progressBar = (ProgressBar)array[1];
        this.progressBar.setTag((Object)null);
        final androidx.databinding.ViewDataBinding includedBinding = this.toolbarBinding;
        if (includedBinding != null) {
            // Links the toolbar binding to this one, so the toolbar's rebind requests are handled
            // through this binding.
            setContainedBinding(includedBinding);
        }
        final Button button = (Button)array[4];
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }
    
    /**
     * Reached for local field 1, the registered visibility field. Field id 0, the id
     * ObservableField uses when its value is set, adds bit 0x2, and returning true makes the base
     * class request a rebind; other ids are ignored.
     */
    public final boolean onVisibilityChanged(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Set by setVariable and null until a model is given.
        final StripeViewModel viewModel = (StripeViewModel) this.viewModel;
        // 0 is View.VISIBLE, which is what the progress bar gets when the model, its field or the
        // field's value is null.
        int visibility = 0;
        // Rebind when the visibility field, the view model or everything was invalidated
        final long changed = dirtyFlags & 0xeL;
        // Flags of 0x1 (toolbar only) give 0x1 & 0xe = 0, so the progress bar is left untouched.
        // After invalidateAll(), 0x8 & 0xe = 0x8, so it is set.
        if (changed != 0L) {
            Integer value = null;
            ObservableField<Integer> progressVisibility;
            if (viewModel != null) {
                progressVisibility = viewModel.progressVisibility;
            } else {
                progressVisibility = null;
            }
            // Registering at local field 1 makes later set() calls on the field reach
            // onFieldChange; passing null drops any earlier registration.
            this.updateRegistration(1, progressVisibility);
            if (progressVisibility != null) {
                value = progressVisibility.get();
            }
            if (value != null) {
                // Example: a field holding 8, View.GONE, gives visibility 8 and hides the progress
                // bar.
                visibility = value;
            }
        }
        if (changed != 0L) {
            this.progressBar.setVisibility(visibility);
        }
        // Toolbar bindings run after this screen's own view is updated.
        executeBindingsOn(this.toolbarBinding);
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending toolbar work counts as pending for this screen too.
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit, covered by the 0xe mask in executeBindings().
            this.mDirtyFlags = 8L;
        }
        // Invalidating the toolbar before requestRebind() lets one pass flush both bindings.
        this.toolbarBinding.invalidateAll();
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the toolbar and 1 the visibility field registered in executeBindings();
        // any other id reports no change.
        if (localFieldId == 0) {
            return this.onChangeIncludedLayout((ToolbarBinding)object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        final ObservableField<?> field = (ObservableField<?>)object;
        return this.onVisibilityChanged(fieldId);
    }
    
    private boolean onChangeIncludedLayout(final ToolbarBinding toolbarBinding, final int fieldId) {
        // A change of the whole toolbar binding sets 0x1 so hasPendingBindings() reports it; other
        // property ids change nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        return true;
    }
    
    @Override
    public final void setLifecycleOwner(final androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The toolbar receives the same owner so both bindings observe under one lifecycle.
        this.toolbarBinding.setLifecycleOwner(owner);
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        boolean b = true;
        // Only variable id 11 is accepted. It stores the view model and sets 0x4 so the next executeBindings()
        // reads its visibility field. Other ids return false.
        if (11 == variableId) {
            this.viewModel = (StripeViewModel)value;
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            // Listeners on this binding are told that variable 11 changed before the rebind is
            // scheduled.
            this.notifyPropertyChanged(11);
            this.requestRebind();
        }
        else {
            b = false;
        }
        return b;
    }
}
