/*
 * Sets up a bottom-sheet layout whose root holds a CoordinatorLayout, a RecyclerView and an
 * included header, and hands those views to ViewGroupBaseBinding. The public constructor runs
 * mapBindings to collect the views into a four-slot array. The private constructor casts the
 * slots, checks the header, clears binding tags and registers itself on the root. With no
 * variables, the dirty flags only record whether an executeBindings() pass is still pending.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alsabex.selfcare.R;

public final class BonusListBottomSheetBinding extends ViewGroupBaseBinding {

    /**
     * Maps layout view ids to slots in the array from mapBindings; slot 0 is the root, and slot 1
     * is filled by mapBindings rather than through this map.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.fragment_base_layout_bottom_sheet, 2);
        viewIdMap.put(R.id.bonus_list, 3);
    }

    /**
     * Starts at -1, so every bit reads as set and hasPendingBindings() reports pending work until invalidateAll() replaces it
     * with 0x1.
     */
    public long dirtyFlags = -1;

    public BonusListBottomSheetBinding(DataBindingComponent root, View view) {
        // Four slots, as the private constructor casts them: 0 is the root RelativeLayout, 1 the
        // CoordinatorLayout, 2 the included header and 3 the RecyclerView.
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, null, viewIdMap));
    }

    private BonusListBottomSheetBinding(DataBindingComponent root, View view, Object[] bindings) {
        super(root, view,
                (RecyclerView) bindings[3],
                (CoordinatorLayout) bindings[1],
                bindBottomSheetTop(bindings[2]));
        ((CoordinatorLayout) this.contentView).setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        // Lets DataBindingUtil.getBinding(view) return this object for the root view.
        view.setTag(R.id.dataBinding, this);
        // Comes last, after every field and tag is in place, because it schedules a rebind of this
        // instance.
        invalidateAll();
    }

    // Binds the included bottom sheet header; fails when one of its required child views is missing
    private static BottomSheetLayoutTopBinding bindBottomSheetTop(Object included) {
        // A null slot means no header view was found, so the base receives null instead of an
        // exception being thrown.
        if (included == null) {
            return null;
        }
        View includedView = (View) included;
        // Throws ClassCastException if the included root is not a LinearLayout.
        LinearLayout includedLayout = (LinearLayout) includedView;
        // missingId always holds the id about to be checked, so when a lookup fails it already
        // names the absent view; for example, if the gradient is found but the image is not, the
        // message names the image's resource.
        int missingId = R.id.bottom_sheet_layout_top_gradient;
        if (ViewBindings.findChildViewById(includedView, R.id.bottom_sheet_layout_top_gradient) != null) {
            missingId = R.id.bottom_sheet_layout_top_image;
            if (ViewBindings.findChildViewById(includedView, R.id.bottom_sheet_layout_top_image) != null) {
                missingId = R.id.bottom_sheet_layout_top_tag;
                if (ViewBindings.findChildViewById(includedView, R.id.bottom_sheet_layout_top_tag) != null) {
                    missingId = R.id.bottom_sheet_layout_top_title;
                    if (ViewBindings.findChildViewById(includedView, R.id.bottom_sheet_layout_top_title) != null) {
                        missingId = R.id.bottom_sheet_title;
                        if (ViewBindings.findChildViewById(includedView, R.id.bottom_sheet_title) != null) {
                            missingId = R.id.bottom_sheet_title_badge;
                            if (ViewBindings.findChildViewById(includedView, R.id.bottom_sheet_title_badge) != null) {
                                return new BottomSheetLayoutTopBinding(includedLayout);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name, which is used only for the
        // error text.
        String resourceName = includedView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags, including the initial -1, with the single bit 0x1
                // before requestRebind() runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and ignores the value, because this binding declares no
        // variables.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked here, so no field change ever requests a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to write into views; clearing the flags alone makes
            // hasPendingBindings() return false.
            dirtyFlags = 0;
        }
    }
}
