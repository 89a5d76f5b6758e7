/*
 * Binds the speed-test screen, which includes a toolbar layout with its own binding. The static
 * tables tell mapBindings to place the toolbar's binding at slot 1 and 16 other views at slots 2
 * to 17. The constructor passes them to the base and adopts the toolbar as a contained binding.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also reach the
 * toolbar binding. In mDirtyFlags, 0x2 marks a full invalidation and 0x1 marks a toolbar change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.alsabex.selfcare.R;

public final class SpeedTestBindingImpl extends SpeedTestBinding2 {
    /**
     * Describes the include: within slot 0, the view tagged toolbar becomes slot 1 and is inflated
     * from the toolbar layout.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray speedTestIds;

    public long mDirtyFlags = -1L;

    static {
        String[] include_toolbars = {"toolbar"};
        // 18 is the total slot count, the same number passed to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(18);
        // The arguments are the parent slot 0, the include tags, the slot each include gets ({1})
        // and the layout each is inflated from.
        includedLayouts.setIncludes(0, include_toolbars, new int[] {1}, new int[] {R.layout.toolbar});
        speedTestIds = new SparseIntArray();
        // The ids take slots 2 to 17; slot 1 stays for the toolbar include and slot 0 for the
        // root.
        speedTestIds.put(R.id.download_title, 2);
        speedTestIds.put(R.id.tvError, 3);
        speedTestIds.put(R.id.download, 4);
        speedTestIds.put(R.id.download_unit, 5);
        speedTestIds.put(R.id.disclaimer, 6);
        speedTestIds.put(R.id.speed_test, 7);
        speedTestIds.put(R.id.restart, 8);
        speedTestIds.put(R.id.pause, 9);
        speedTestIds.put(R.id.test_result_description, 10);
        speedTestIds.put(R.id.iv_speed_test_woman, 11);
        speedTestIds.put(R.id.iv_speed_test_man, 12);
        speedTestIds.put(R.id.ll_run_diagnostics, 13);
        speedTestIds.put(R.id.bt_run_diagnosis, 14);
        speedTestIds.put(R.id.bt_share_on_ig, 15);
        speedTestIds.put(R.id.bt_brag_on_ig, 16);
        speedTestIds.put(R.id.speed_test_animation, 17);
    }

    public SpeedTestBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, includedLayouts, speedTestIds));
    }

    // The views are mapped before the base constructor receives them.
    private SpeedTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the base's parameter order. For example, slot 16 (bt_brag_on_ig)
        // comes first and slot 3 (tvError) comes last.
        super(bindingComponent, root, (Button) bindings[16], (Button) bindings[14], (Button) bindings[15],
                (TextView) bindings[6], (TextView) bindings[4], (TextView) bindings[2], (ImageView) bindings[12],
                (ImageView) bindings[11], (LinearLayout) bindings[13], (ImageView) bindings[9],
                (ImageView) bindings[8], (Button) bindings[7], (LottieAnimationView) bindings[17],
                (TextView) bindings[10], (ToolbarBinding) bindings[1], (TextView) bindings[3]);
        TextView downloadUnit = (TextView) bindings[5];
        ConstraintLayout root_layout = (ConstraintLayout) bindings[0];
        root_layout.setTag(null);
        // Makes this the toolbar binding's container, so rebind requests from the toolbar go
        // through this binding.
        ViewDataBinding toolbar = toolbarBinding;
        if (toolbar != null) {
            setContainedBinding(toolbar);
        }
        // Lets DataBindingUtil.getBinding return this binding for the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidation, and bit 0x1 is kept for toolbar changes.
            mDirtyFlags = 0x2L;
        }
        // The toolbar is invalidated too, so its views rebind in the same pass.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding also reports pending work when only the toolbar has work queued.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the toolbar binding, the one field counted in the base
                // constructor.
                return onChangeToolbarBinding((ToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included binding observes the same lifecycle.
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeToolbarBinding(ToolbarBinding toolbar, int fieldId) {
        // Only field id 0 sets bit 0x1. For example, a change with fieldId 0 makes
        // hasPendingBindings return true, while any other id returns false and leaves the flags
        // unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // This binding's own flags are cleared first, then the toolbar's bindings run.
        executeBindingsOn(toolbarBinding);
    }

}
