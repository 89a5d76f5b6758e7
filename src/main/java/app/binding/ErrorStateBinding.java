/*
 * Binds an error-state layout, a RelativeLayout with an image, three texts and a refresh
 * container, to the ItemCardBinding base. mapBindings fills seven slots. The private constructor
 * passes the image, the root layout and the three texts to the superclass and casts the refresh
 * views locally. It then tags the root and marks the binding dirty. With no variables or observed
 * fields, executeBindings only clears mDirtyFlags.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alsabex.selfcare.R;

import androidx.databinding.DataBindingComponent;

public final class ErrorStateBinding extends ItemCardBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The six ids take slots 1 to 6; slot 0 is the root RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.error_image_view, 1);
        sViewsWithIds.put(R.id.error_text_view, 2);
        sViewsWithIds.put(R.id.error_text_view_body, 3);
        sViewsWithIds.put(R.id.error_text_view_footer, 4);
        sViewsWithIds.put(R.id.fragment_base_layout_refresh_container, 5);
        sViewsWithIds.put(R.id.fragment_base_layout_refresh, 6);
    }

    public long mDirtyFlags = -1L;

    public ErrorStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six ids, ending with fragment_base_layout_refresh at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    // The views are looked up once and handed over here
    private ErrorStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is passed as the superclass's RelativeLayout argument between the
        // image and the first text.
        super(bindingComponent, root, (ImageView) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        // The refresh views are only cast, so a type change at slots 5 or 6 in the layout still
        // throws here.
        TextView refresh = (TextView) bindings[6];
        RelativeLayout refreshContainer = (RelativeLayout) bindings[5];
        // container is the root, so this clears the root's plain tag; the keyed tag below is
        // separate.
        container.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Leaves the binding pending until the scheduled pass clears mDirtyFlags.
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
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and ignored.
        return true;
    }

}
