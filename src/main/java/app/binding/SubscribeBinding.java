/*
 * Binds a CardView row with a text, a button layout, a subscribe switch and an action view to the
 * SwitchRowBinding base. The constructors map five slots, and the private one passes the
 * FrameLayout and the SwitchCompat to the superclass. It then tags the root and marks the binding
 * dirty. With no variables, a binding pass only clears mDirtyFlags.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import zendesk.core.R;

import androidx.databinding.DataBindingComponent;

public final class SubscribeBinding extends SwitchRowBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bare R here is the imported zendesk.core.R, so the text slot uses that library's id.
        // The app's own ids must be written as com.alsabex.selfcare.R.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text, 1);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.button_layout, 2);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.subscribe_button, 3);
        sViewsWithIds.put(com.alsabex.selfcare.R.id.button_action, 4);
    }

    public long mDirtyFlags = -1L;

    public SubscribeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root CardView at 0 and the four ids, up to button_action at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    // The views are looked up once and handed over here
    private SubscribeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes in as the FrameLayout and slot 3 as the SwitchCompat; the text and action
        // view are only cast.
        super(bindingComponent, root, (FrameLayout) bindings[2], (SwitchCompat) bindings[3]);
        View buttonAction = (View) bindings[4];
        TextView text = (TextView) bindings[1];
        ((CardView) bindings[0]).setTag(null);
        // The app's R is named in full here because the imported R would resolve to the library's
        // class.
        root.setTag(com.alsabex.selfcare.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so nothing triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

}
