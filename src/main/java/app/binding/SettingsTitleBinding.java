/*
 * Binds a settings title card. The single settings_title text view is mapped to slot 1, the
 * CardView root sits at slot 0, and the text goes to the base. After tagging the root with this
 * binding, the constructor calls invalidateAll. executeBindings only clears mDirtyFlags because
 * nothing is bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class SettingsTitleBinding
        extends TitleTextBinding2
        {
    /**
     * There is one id entry, so the array needs two slots: the root plus the title.
     */
    public static final SparseIntArray settingsIds = new SparseIntArray();

    /**
     * Starts with all bits set until invalidateAll sets 0x1.
     */
    public long mDirtyFlags = -1L;

    static {
        settingsIds.put(R.id.settings_title, 1);
    }

    public SettingsTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, settingsIds));
    }

    // The views are mapped before the base constructor receives them.
    private SettingsTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        // The root slot must hold a CardView; a layout with another root type would throw
        // ClassCastException here.
        CardView settingsTitle = ((CardView) bindings[0]);
        settingsTitle.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value, including the starting -1, means a rebind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; no view values are written.
            mDirtyFlags = 0L;
        }
    }

}
