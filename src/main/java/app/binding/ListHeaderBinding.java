/*
 * Concrete binding for a header row: it maps three child views to slots, passes the info image and
 * the header text to IconTextBinding, and attaches itself to the root. dirtyFlags alone tracks
 * whether a rebind is pending; invalidateAll sets it and executeBindings clears it, both under the
 * instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.alsabex.selfcare.R;

public final class ListHeaderBinding extends IconTextBinding {

    public static final SparseIntArray bindingIds;

    static {
        bindingIds = new SparseIntArray();
        bindingIds.put(R.id.tv_header, 1);
        bindingIds.put(com.huawei.hms.maps.R.id.divider, 2);
        bindingIds.put(R.id.iv_info, 3);
    }

    public long dirtyFlags;

    public ListHeaderBinding(DataBindingComponent _bindingComponent, View view) {
        // Four slots: the root at index 0, and the three table ids at 1 to 3.
        this(_bindingComponent, view, mapBindings(_bindingComponent, view, 4, null, bindingIds));
    }

    private ListHeaderBinding(DataBindingComponent _bindingComponent, View view, Object[] bindings) {
        // Slot 3 is iv_info and slot 1 is tv_header, as set in bindingIds.
        super(_bindingComponent, view, (ImageView) bindings[3], (TextView) bindings[1]);
        // -1 is replaced by 1 when invalidateAll() runs at the end of the constructor.
        dirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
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
        // No fields are observed, so changes never schedule a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object object) {
        // Any id is accepted and the object is dropped, so no variable alters the views.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

}
