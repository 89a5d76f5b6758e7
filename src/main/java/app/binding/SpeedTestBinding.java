/*
 * Binds a speed test card. Twenty-four ids map to slots 1 to 24, and fifteen of the located views
 * plus the root go to the base class as text views, buttons, layouts and two Lottie animation
 * views. No values are bound: the only dirty bit comes from invalidateAll, and executeBindings
 * just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.alsabex.selfcare.R;

public final class SpeedTestBinding extends PlanCardBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.speed_test_title, 1);
        sViewsWithIds.put(R.id.speed_test_description, 2);
        sViewsWithIds.put(R.id.speed_test_buttons_layout, 3);
        sViewsWithIds.put(R.id.speed_test_yes, 4);
        sViewsWithIds.put(R.id.speed_test_no, 5);
        sViewsWithIds.put(R.id.speed_test_results_layout, 6);
        sViewsWithIds.put(R.id.latency_title, 7);
        sViewsWithIds.put(R.id.latency_value, 8);
        sViewsWithIds.put(R.id.divider1, 9);
        sViewsWithIds.put(R.id.download_title, 10);
        sViewsWithIds.put(R.id.download_value, 11);
        sViewsWithIds.put(R.id.speed_test_rating_layout, 12);
        sViewsWithIds.put(R.id.location_label, 13);
        sViewsWithIds.put(R.id.location_field, 14);
        sViewsWithIds.put(R.id.network_type_label, 15);
        sViewsWithIds.put(R.id.network_type_text, 16);
        sViewsWithIds.put(R.id.network_rating_label, 17);
        sViewsWithIds.put(R.id.network_speed_test_rating, 18);
        sViewsWithIds.put(R.id.network_attached_text, 19);
        sViewsWithIds.put(R.id.animation_barrier, 20);
        sViewsWithIds.put(R.id.speed_test_loading, 21);
        sViewsWithIds.put(R.id.speed_test_indicator, 22);
        sViewsWithIds.put(R.id.cta_buttons, 23);
        // Slot 24 takes its id from the maps library's R class rather than the app's, so it
        // matches whatever divider id that class defines.
        sViewsWithIds.put(com.huawei.hms.maps.R.id.divider, 24);
    }

    public SpeedTestBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view tree into a 25-slot array, with the root in slot 0 and each
        // id above in its listed slot. A view absent from the layout leaves null, which the casts
        // pass through unchanged.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 25, null, sViewsWithIds));
    }

    private SpeedTestBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow PlanCardBaseBinding's parameter order, not slot order. Slots 7, 9, 10,
        // 13, 15, 17, 20, 23 and 24 are located but not passed. The root (slot 0) is passed as
        // topCard.
        super(bindingComponent, view, (TextView) bindings[11], (TextView) bindings[8], (TextView) bindings[14], (TextView) bindings[19],
                (TextView) bindings[18], (TextView) bindings[16], (LinearLayout) bindings[3], (TextView) bindings[2],
                (LottieAnimationView) bindings[22], (LottieAnimationView) bindings[21], (ConstraintLayout) bindings[0], (Button) bindings[5],
                (ConstraintLayout) bindings[12], (ConstraintLayout) bindings[6], (TextView) bindings[1], (Button) bindings[4]);
        // -1 is replaced with 1 by invalidateAll below.
        this.mDirtyFlags = -1;
        // topCard is slot 0, so this clears the root view's plain tag. The keyed tag set on the
        // next line is separate.
        this.topCard.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so clearing the flag under the lock is the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as set, though nothing is stored.
        return true;
    }
}
