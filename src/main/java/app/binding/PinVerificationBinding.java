/*
 * Drives a PIN entry screen's views: the public constructor maps eight ids to slots 1 to 8, and
 * the private one copies five of those slots into its own fields while the icon, title and
 * subtitle slots go unused. The root is then tagged with this binding, and invalidateAll schedules
 * a pass under the shared lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.widget.PasscodeInputView;

/**
 * No expressions are bound. The binding only locates views, keeps the five its users touch, and
 * executeBindings just clears the dirty flag.
 */
public final class PinVerificationBinding extends NoViewBindingBase {
    /**
     * Set to -1 and then 1 in the constructor, and to 0 after executeBindings; hasPendingBindings
     * tests it for non-zero.
     */
    public long mDirtyFlags;
    public final TextView emailText;
    public final ProgressBar pbLoading;
    public final PasscodeInputView pinInputView;
    public final Button showPin;
    public final TextView tvResend;
    /**
     * Id-to-slot map; slots 1 to 3 are located but never stored.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ic_pin_send, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.email_text, 4);
        sViewsWithIds.put(R.id.pin_input_view, 5);
        sViewsWithIds.put(R.id.show_pin, 6);
        sViewsWithIds.put(R.id.pbLoading, 7);
        sViewsWithIds.put(R.id.tvResend, 8);
    }

    public PinVerificationBinding(DataBindingComponent component, View root) {
        // Length 9 covers indices 0 to 8. Index 0 is not in the map and is cast to
        // ConstraintLayout.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, null, sViewsWithIds));
    }

    private PinVerificationBinding(DataBindingComponent component, View root, Object[] objects) {
        // NoViewBindingBase takes no views, so the fields are assigned here instead, from slots 4
        // to 8.
        super(component, root);
        this.mDirtyFlags = -1L;
        // Each cast assumes the layout's view with that id has that type; a mismatch throws
        // ClassCastException during construction.
        this.emailText = (TextView) objects[4];
        this.pbLoading = (ProgressBar) objects[7];
        this.pinInputView = (PasscodeInputView) objects[5];
        this.showPin = (Button) objects[6];
        this.tvResend = (TextView) objects[8];
        ((ConstraintLayout) objects[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Accepts any id and stores nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
