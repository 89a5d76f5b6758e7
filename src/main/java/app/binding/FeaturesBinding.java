/*
 * Binds a feature-intro layout whose root LinearLayout sits at index 0 of a nine-slot array built
 * by mapBindings. Only the terms-and-conditions text at index 6 goes to the superclass; the other
 * mapped views stay in the array. The only state is mDirtyFlags: invalidateAll marks it 1 and asks
 * for a rebind, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import zendesk.support.R;

public final class FeaturesBinding extends FaqBaseBinding {

    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work until executeBindings() first clears it.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void executeBindings(){
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

	@Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

	@Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

	@Override
    public final boolean setVariable(int variableId, Object variable) {
        
        boolean variableSet = true;
            return variableSet;
    }

     public FeaturesBinding(DataBindingComponent bindingComponent, View root) {
        
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }
    private FeaturesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, ((android.widget.TextView)bindings[6]
            ));
        
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // The tag key is qualified with the app's R because the imported R here is
        // zendesk.support.R.
        root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        invalidateAll();
    }

    public static final SparseIntArray VIEW_IDS;
    static {
        // The keys come from three R classes: unqualified R.id.scrollView resolves to
        // zendesk.support.R, info to zendesk.core.R, and the rest to the app's R.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.scrollView, 1);
        VIEW_IDS.put(com.alsabex.selfcare.R.id.introImage, 2);
        VIEW_IDS.put(com.alsabex.selfcare.R.id.featureTitleLabel, 3);
        VIEW_IDS.put(com.alsabex.selfcare.R.id.featuresList, 4);
        VIEW_IDS.put(zendesk.core.R.id.info, 5);
        VIEW_IDS.put(com.alsabex.selfcare.R.id.termsConditionText, 6);
        VIEW_IDS.put(com.alsabex.selfcare.R.id.faq, 7);
        VIEW_IDS.put(com.alsabex.selfcare.R.id.wantButton, 8);
    }
}
