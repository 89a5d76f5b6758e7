/*
 * Binds the biometric opt-in layout, which declares no data variables. mapBindings fills a
 * seven-slot array from the inflated tree: the root is in slot 0 and the six ids in VIEW_IDS are
 * in slots 1 to 6. The buttons in slots 3 and 4 go to the superclass. After that, the only state
 * is dirtyFlags: construction sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class BiometricBinding extends TwoButtonBinding {
    /**
     * Id-to-slot table read by mapBindings. Indices start at 1 because slot 0 holds the tagged
     * root.
     */
    public static final SparseIntArray VIEW_IDS;
    /**
     * Nonzero while a rebind is pending. Outside the constructor it is read and written only under
     * synchronized (this).
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(R.id.activeBiometricImage, 1);
        VIEW_IDS.put(R.id.activeBiometricLabel, 2);
        VIEW_IDS.put(R.id.btnEnabledBiometric, 3);
        VIEW_IDS.put(R.id.btnDoItLaterPin, 4);
        VIEW_IDS.put(R.id.glStart, 5);
        VIEW_IDS.put(R.id.glEnd, 6);
    }

    public BiometricBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots hold the root plus the six ids above. The null means the layout includes no
        // other layouts.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }

    private BiometricBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The positive button is enable (slot 3), the negative one do-it-later (slot 4).
        super(bindingComponent, root, (Button) bindings[3], (Button) bindings[4]);
        // Views mapped by id without a field of their own
        ImageView biometricImage = (ImageView) bindings[1];
        TextView biometricLabel = (TextView) bindings[2];
        Button doItLaterButton = (Button) bindings[4];
        Button enableBiometricButton = (Button) bindings[3];
        Guideline endGuideline = (Guideline) bindings[6];
        Guideline startGuideline = (Guideline) bindings[5];
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) returns it.
        root.setTag(R.id.dataBinding, this);
        // Replaces the -1 set above with 1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The library skips executeBindings while this returns false, so after the first run
            // nothing is redone until invalidateAll is called again.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object _binding, int sourceId) {
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }
}
