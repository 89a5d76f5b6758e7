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

/**
 * Binds the feature intro layout. With no variables or observed fields, it tracks only dirty bit
 * 1.
 */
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
    
    public FeatureIntroBinding(final androidx.databinding.f_2 bindingComponent, final View view) {
        // Count 7 is root slot 0 plus the six mapped ids.
        this(bindingComponent, view, androidx.databinding.k_2.n(bindingComponent, view, 7, null, FeatureIntroBinding.sViewsWithIds));
    }
    
    private FeatureIntroBinding(final androidx.databinding.f_2 bindingComponent, final View view, final Object[] array) {
        // Arguments are positional. Slots 5 and 6 are both Buttons, so swapping them compiles but
        // binds the wrong views.
        super(bindingComponent, view, (TextView)array[3], (RecyclerView)array[4], (Button)array[5], (ImageView)array[2], (Button)array[6]);
        final NestedScrollView nestedScrollView = (NestedScrollView)array[1];
        ((LinearLayout)array[0]).setTag((Object)null);
        view.setTag(com.alsabex.selfcare.R.id.dataBinding, (Object)this);
        this.l();
    }
    
    @Override
    public final void g() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
    
    @Override
    public final boolean j() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public final void l() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.u();
    }
    
    @Override
    public final boolean o(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
    
    @Override
    public final boolean z(final int variableId, final Object value) {
        return true;
    }
}
