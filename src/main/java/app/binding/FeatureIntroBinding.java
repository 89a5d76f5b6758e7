/*
 * Binds a feature introduction screen: a LinearLayout root around a NestedScrollView with an
 * image, a title label, a feature list, the frequentlyQuestions button and wantButton. mapBindings
 * fills a seven-slot array, and the constructor passes five of those views to the base class. No
 * variables or observers exist, so the dirty flags only switch between 1 after invalidateAll() and
 * 0 after executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import zendesk.support.R;

public final class FeatureIntroBinding extends ListWithActionsBindingBase
{
    public static final SparseIntArray sViewsWithIds
    ;
    public long mDirtyFlags = -1L;
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.scrollView, 1);
        FeatureIntroBinding.sViewsWithIds.put(com.alsabex.selfcare.R.id.introImage, 2);
        FeatureIntroBinding.sViewsWithIds.put(com.alsabex.selfcare.R.id.featureTitleLabel, 3);
        FeatureIntroBinding.sViewsWithIds.put(com.alsabex.selfcare.R.id.featuresList, 4);
        FeatureIntroBinding.sViewsWithIds.put(com.alsabex.selfcare.R.id.frequentlyQuestions, 5);
        FeatureIntroBinding.sViewsWithIds.put(com.alsabex.selfcare.R.id.wantButton, 6);
    }
    
    public FeatureIntroBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // No includes, so null replaces the include table; 7 covers the root at slot 0 plus slots
        // 1 to 6.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 7, null, FeatureIntroBinding.sViewsWithIds));
    }
    
    private FeatureIntroBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Arguments follow the base constructor's order, not slot order: title 3, list 4, button
        // 5, image 2, button 6.
        super(bindingComponent, view, (TextView)array[3], (RecyclerView)array[4], (Button)array[5], (ImageView)array[2], (Button)array[6]);
        final NestedScrollView nestedScrollView = (NestedScrollView)array[1];
        ((LinearLayout)array[0]).setTag((Object)null);
        // Lets DataBindingUtil.getBinding(view) find this instance from the root view.
        view.setTag(com.alsabex.selfcare.R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only the flags are reset; no view is set from data.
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
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Nothing is observed, so no change is reported.
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        // Every id returns true and the value is ignored.
        return true;
    }
}
