/*
 * Concrete binding for a profile card: it maps seventeen child views to slots, passes eleven of
 * them to HomeCardBinding, then attaches itself to the root view. The only mutable state is
 * dirtyFlags, which invalidateAll sets to 1 and executeBindings resets to 0, both under the
 * instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class ProfileBinding extends HomeCardBinding {

    public static final SparseIntArray bindingIds;

    static {
        bindingIds = new SparseIntArray();
        bindingIds.put(R.id.profile_header_title, 1);
        bindingIds.put(R.id.profile_edit, 2);
        bindingIds.put(R.id.user_avatar_container, 3);
        bindingIds.put(R.id.user_avatar, 4);
        bindingIds.put(R.id.avatar_border, 5);
        bindingIds.put(R.id.user_name_layout, 6);
        bindingIds.put(R.id.user_name, 7);
        bindingIds.put(R.id.phone_number, 8);
        bindingIds.put(R.id.nick_name_layout, 9);
        bindingIds.put(R.id.nick_name, 10);
        bindingIds.put(R.id.email_text, 11);
        bindingIds.put(R.id.port_in_layout, 12);
        bindingIds.put(R.id.next_action, 13);
        bindingIds.put(R.id.change_number_layout, 14);
        bindingIds.put(R.id.change_next_action, 15);
        bindingIds.put(R.id.esim_layout, 16);
        bindingIds.put(R.id.esim_next_action, 17);
    }

    public long dirtyFlags;

    public ProfileBinding(DataBindingComponent _bindingComponent, View view) {
        // Eighteen slots: the root at index 0 plus the seventeen ids, numbered 1 to 17.
        this(_bindingComponent, view, mapBindings(_bindingComponent, view, 18, null, bindingIds));
    }

    private ProfileBinding(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        // The base takes its views in its own order, not slot order: slot 14 comes first and slot
        // 7 last, so each cast must match the type of the base parameter in that position.
        super(_bindingComponent, view, (RelativeLayout) bindings[14], (TextView) bindings[11], (RelativeLayout) bindings[16], (TextView) bindings[10], (LinearLayout) bindings[9], (TextView) bindings[8], (RelativeLayout) bindings[12], (ImageView) bindings[2], (TextView) bindings[1], (ImageView) bindings[4], (TextView) bindings[7]);
        // -1 is overwritten with 1 when invalidateAll() runs below. The root must be a LinearLayout for the
        // cast that follows.
        dirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        // The keyed tag lets DataBindingUtil return this binding when the view's binding is
        // requested later.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object object) {
        // Returns true for every id and keeps nothing, so no variable reaches the views.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; no view values are written.
            dirtyFlags = 0;
        }
    }

}
