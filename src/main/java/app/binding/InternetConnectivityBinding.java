/*
 * Binds a connectivity notice: a ConstraintLayout root with a title, a description, a settings
 * button, a Lottie animation and a divider. mapBindings fills a six-slot array, and the
 * constructor hands the description, animation, button and root to the base class. The root is
 * then read back from the base field rootLayout to clear its tag. With no variables or observers,
 * the dirty flags only go from 1 after invalidateAll() to 0 after executeBindings().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alsabex.selfcare.R;

public final class InternetConnectivityBinding extends LottieBindingBase
{
    public static final SparseIntArray sViewsWithIds
    ;
    public long mDirtyFlags = -1L;
    static {
        (sViewsWithIds = new SparseIntArray()).put(R.id.internet_connectivity_title, 1);
        InternetConnectivityBinding.sViewsWithIds.put(R.id.internet_connectivity_description, 2);
        InternetConnectivityBinding.sViewsWithIds.put(R.id.internet_connectivity_settings, 3);
        InternetConnectivityBinding.sViewsWithIds.put(R.id.internet_connectivity_indicator, 4);
        // The divider id comes from another library's R class, so the layout must use that same id
        // for slot 5 to be filled.
        InternetConnectivityBinding.sViewsWithIds.put(com.huawei.hms.maps.R.id.divider, 5);
    }
    
    public InternetConnectivityBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view) {
        // No includes, so null replaces the include table; 6 covers the root at slot 0 plus slots
        // 1 to 5.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 6, null, InternetConnectivityBinding.sViewsWithIds));
    }
    
    private InternetConnectivityBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slot 0, the root, is passed to the base class as well, which is why its tag can be
        // cleared through super.rootLayout below.
        super(bindingComponent, view, (TextView)array[2], (LottieAnimationView)array[4], (Button)array[3], (ConstraintLayout)array[0]);
        final View divider = (View)array[5];
        final TextView titleView = (TextView)array[1];
        ((ConstraintLayout)super.rootLayout).setTag((Object)null);
        // Lets DataBindingUtil.getBinding(view) find this instance from the root view.
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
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
        // No observed fields exist, so no change is reported.
        return false;
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        // Every id returns true and the value is ignored.
        return true;
    }
}
