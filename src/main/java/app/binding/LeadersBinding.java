/*
 * Fills the base class's coordinator-layout fields from an inflated layout. The static table maps
 * nine view ids to array slots. The constructor casts each needed slot to its widget type, passes
 * the views up, tags the root and requests a first rebind. There are no variables, so binding work
 * comes down to clearing the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.alsabex.selfcare.R;
import com.google.android.material.tabs.TabLayout;

import android.widget.ImageView;
import android.widget.TextView;

public final class LeadersBinding extends LeadersBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.ivBanner, 2);
        sViewsWithIds.put(R.id.ivAvatar, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvSubtitle, 5);
        sViewsWithIds.put(R.id.tvTermsAndCondition, 6);
        sViewsWithIds.put(R.id.tlLeaders, 7);
        sViewsWithIds.put(R.id.tiLeaders, 8);
        sViewsWithIds.put(R.id.vpLeaders, 9);
    }

    public LeadersBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 10 covers slot 0 for the root plus the nine ids registered in the
        // static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private LeadersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example,
        // R.id.ivAvatar maps to slot 3 and becomes avatarImage, while slot 8 from R.id.tiLeaders
        // becomes tabIndicator.
        super(bindingComponent, root, (CoordinatorLayout) bindings[0], (ImageView) bindings[3], (ImageView) bindings[2], (ImageView) bindings[8], (TabLayout) bindings[7], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[4], (ViewPager) bindings[9]);
        coordinatorLayout.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        // Leaves dirtyFlags at 1, so hasPendingBindings reports true until the first
        // executeBindings runs.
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
