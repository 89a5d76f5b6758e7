/*
 * Binds a consent screen: a ConstraintLayout root holding an error layout, a ConsentWebView, a
 * LinearLayout container and a primary button. mapBindings fills a five-slot array, and the error
 * layout in slot 1 is wrapped in its own binding through ErrorViewBinding2.bind before being
 * passed to the base class. No variables or observed fields exist, so the single dirty bit 1 set
 * by invalidateAll() is only ever cleared by executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.v2.consent.ConsentWebView;

public final class ConsentFragmentBinding extends ConsentBindingBase
{
    public static final SparseIntArray sViewsWithIds
    ;
    /**
     * All bits stay set until the constructor's invalidateAll() call replaces them with 1.
     */
    public long mDirtyFlags = -1L;
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.errorLayout, 1);
        ConsentFragmentBinding.sViewsWithIds.put(R.id.wvContent, 2);
        ConsentFragmentBinding.sViewsWithIds.put(R.id.flContainer, 3);
        ConsentFragmentBinding.sViewsWithIds.put(R.id.btnPrimary, 4);
    }
    
    public ConsentFragmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // There are no included layouts, so null stands in for the include table; 5 covers slots 0
        // to 4.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 5, null, ConsentFragmentBinding.sViewsWithIds));
    }
    
    private ConsentFragmentBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // A missing errorLayout yields a null error binding instead of a bind call on null; slot 4
        // becomes the primary button and slot 2 the web view.
        super(bindingComponent, view, (Button)array[4], (array[1] != null) ? ErrorViewBinding2.bind((View)array[1]) : null, (ConsentWebView)array[2]);
        final LinearLayout linearLayout = (LinearLayout)array[3];
        ((ConstraintLayout)array[0]).setTag((Object)null);
        // Lets DataBindingUtil.getBinding(view) find this instance from the root view.
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is set from data, so executing only resets the flags.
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
            // Bit 1 is the only flag, and hasPendingBindings() stays true until the next
            // executeBindings().
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observables are registered, so no change is ever reported.
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        // Any id returns true and nothing is stored.
        return true;
    }

    /**
     * Inflates layout/fragment_consent_webview through the data-binding mapper, which builds this class for it.
     */
    public static ConsentFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_consent_webview, parent, attachToParent);
    }
}
