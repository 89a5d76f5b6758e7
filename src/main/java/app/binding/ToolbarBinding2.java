/*
 * Binds a toolbar layout with a logo, a title with a badge, a subtitle and a help item, with no
 * variables or observed fields. mapBindings fills a seven-slot array whose slot 0 is the Toolbar
 * itself. The toolbar, title and subtitle go to the base class. The flag methods only record a
 * pending rebind and clear it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.R;
import com.google.android.material.card.MaterialCardView;

public final class ToolbarBinding2 extends ToolbarBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 6 come from this table and slot 0 is the root Toolbar, so there are 7 slots
        // in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout_container, 1);
        sViewsWithIds.put(R.id.toolbar_logo, 2);
        sViewsWithIds.put(R.id.toolbar_title, 3);
        sViewsWithIds.put(R.id.toolbar_title_badge, 4);
        sViewsWithIds.put(R.id.toolbar_subtitle, 5);
        sViewsWithIds.put(R.id.toolbar_help_item, 6);
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows this to 0x1.
     */
    public long mDirtyFlags = -1L;

    public ToolbarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ToolbarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The argument order is toolbar, title, subtitle. Subtitle and title are both TextView, so
        // a swap compiles and binds the wrong view.
        super(bindingComponent, root, (Toolbar) bindings[0], (TextView) bindings[3], (TextView) bindings[5]);
        Toolbar toolbar = (Toolbar) bindings[0];
        MaterialCardView helpItem = (MaterialCardView) bindings[6];
        LinearLayout layoutContainer = (LinearLayout) bindings[1];
        ImageView logo = (ImageView) bindings[2];
        TextView subtitle = (TextView) bindings[5];
        TextView title = (TextView) bindings[3];
        TextView titleBadge = (TextView) bindings[4];
        // Clears the root's layout tag through the field the base class received from slot 0,
        // before the root is re-tagged with this binding.
        this.toolbar.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * There are no bound expressions, so executing only clears the flag.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true for any id and value and stores nothing.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
