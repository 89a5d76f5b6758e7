/*
 * Maps a roaming subscription layout rooted at a ConstraintLayout into a binding for its button
 * area, processing text, switch and subtitle. Six ids receive array slots, four of the views are
 * cast and passed to the base constructor, and the dirty flag only tracks whether a rebind is
 * pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class RoamingSubscribeBinding extends SwitchRowBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.header_roaming, 1);
        // This id comes from another package's R class, not the app's own; the view in this layout
        // must use that id to be placed in slot 2.
        sViewsWithIds.put(zendesk.support.R.id.container, 2);
        sViewsWithIds.put(R.id.subtitle_text, 3);
        sViewsWithIds.put(R.id.processing_text, 4);
        sViewsWithIds.put(R.id.button_layout, 5);
        sViewsWithIds.put(R.id.subscribe_button, 6);
    }

    public RoamingSubscribeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private RoamingSubscribeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order is button_layout (slot 5, a FrameLayout), processing_text (slot 4),
        // subscribe_button (slot 6, cast to SwitchCompat) and subtitle_text (slot 3).
        super(bindingComponent, root, (FrameLayout) bindings[5], (TextView) bindings[4], (SwitchCompat) bindings[6], (TextView) bindings[3]);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        // Sets dirtyFlags to 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }
}
