/*
 * Binds a CardView root with a title and a subtitle TextView. mapBindings fills three slots, and
 * all three go to CardTwoTextBinding. With no variables, the only state is dirtyFlags:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;

public final class SupportCardBinding3 extends CardTwoTextBinding {
    public long dirtyFlags;

    public static final SparseIntArray viewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.support_card_view_title, 1);
        sparseIntArray.put(R.id.support_card_view_subtitle, 2);
    }

    public SupportCardBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, viewsWithIds));
    }

    private SupportCardBinding3(DataBindingComponent bindingComponent, View view, Object[] mapBindings) {
        // The subtitle (slot 2) is passed before the title (slot 1) to fit the superclass
        // constructor's parameter order.
        super(bindingComponent, view, (CardView) mapBindings[0], (TextView) mapBindings[2], (TextView) mapBindings[1]);
        // Every bit is set here; invalidateAll below replaces the value with 1.
        this.dirtyFlags = -1;
        ((CardView) mapBindings[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only the flag is reset; no view values are written here.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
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
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        // Returns true for any id and stores nothing.
        return true;
    }
}
