/*
 * Binds the network diagnosis screen: a toolbar and six step layouts included inside a scrolling
 * column, each with its own binding. The constructor registers every present child as a contained
 * binding. executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner fan out to all
 * seven children after handling this binding's flags. onFieldChange routes each observed child, by
 * local field id 0 to 5, to its own dirty bit from 0x1 to 0x20, and invalidateAll uses 0x40. The
 * toolbar is held in this class, while the six steps are held in base-class fields with plan
 * names.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.alsabex.selfcare.R;

public final class NetworkDiagnosisBinding2 extends PlanSectionBaseBinding {
    /**
     * Nine slots: 0 is the ScrollView root, 1 is the LinearLayout that holds the includes, and 2
     * to 8 are the included bindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(9);

    static {
        String[] layouts = {"toolbar",
                "layout_network_diagnosis_start",
                "layout_network_diagnosis_internet_connectivity_step",
                "layout_network_diagnosis_plan_subscription_step",
                "layout_network_diagnosis_data_balance_step",
                "layout_network_diagnosis_speed_test_step",
                "layout_network_diagnosis_completion_step"};
        // The includes live in the view at slot 1. The arrays are parallel, so the nth name, slot
        // and layout id belong together; for example, the start step goes to slot 3 and the
        // completion step to slot 8.
        sIncludes.setIncludes(1, layouts, new int[] {2,
                        3,
                        4,
                        5,
                        6,
                        7,
                        8}, new int[] {R.layout.toolbar,
                        R.layout.layout_network_diagnosis_start,
                        R.layout.layout_network_diagnosis_internet_connectivity_step,
                        R.layout.layout_network_diagnosis_plan_subscription_step,
                        R.layout.layout_network_diagnosis_data_balance_step,
                        R.layout.layout_network_diagnosis_speed_test_step,
                        R.layout.layout_network_diagnosis_completion_step});
    }

    /**
     * All bits are set at first; invalidateAll in the constructor replaces this with 0x40.
     */
    public long mDirtyFlags = -1L;

    /**
     * Filled from slot 2 in the constructor and forwarded to by every fan-out method below.
     */
    public final ToolbarBinding toolbarInclude;

    public NetworkDiagnosisBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id table is given, so only the root, the holder at slot 1 and the included bindings
        // get slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, null));
    }

    private NetworkDiagnosisBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Steps are passed in the base class's parameter order, not slot order: start 3, data
        // balance 6, completion 8, internet connectivity 4, plan subscription 5, speed test 7.
        super(bindingComponent, root, (LinearButtonBinding) bindings[3], (LottieButtonsBinding) bindings[6],
                (CardActionBinding) bindings[8], (LottieBindingBase) bindings[4],
                (AnimatedBaseBinding) bindings[5], (PlanCardBaseBinding) bindings[7]);
        // Each included step that is present is registered as a contained binding; a null slot is
        // skipped.
        ViewDataBinding startStep = this.planHeader;
        if (startStep != null) {
            setContainedBinding(startStep);
        }
        ViewDataBinding dataBalanceStep = this.planDetails;
        if (dataBalanceStep != null) {
            setContainedBinding(dataBalanceStep);
        }
        ViewDataBinding completionStep = this.planPricing;
        if (completionStep != null) {
            setContainedBinding(completionStep);
        }
        ViewDataBinding internetConnectivityStep = this.planFooter;
        if (internetConnectivityStep != null) {
            setContainedBinding(internetConnectivityStep);
        }
        ViewDataBinding planSubscriptionStep = this.planActions;
        if (planSubscriptionStep != null) {
            setContainedBinding(planSubscriptionStep);
        }
        ViewDataBinding speedTestStep = this.planNotice;
        if (speedTestStep != null) {
            setContainedBinding(speedTestStep);
        }
        ((ScrollView) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        // Read after the steps are registered; a missing toolbar leaves the field null and skips
        // registration.
        this.toolbarInclude = (ToolbarBinding) bindings[2];
        if (toolbarInclude != null) {
            setContainedBinding(toolbarInclude);
        }
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Called for local field 2. Only field id 0 (a whole-object change) sets bit 0x4 and returns
     * true.
     */
    public final boolean onChangeStartBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 1: bit 0x2.
     */
    public final boolean onChangeDataBalanceStepBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 5: bit 0x20.
     */
    public final boolean onChangeCompletionStepBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 3: bit 0x8.
     */
    public final boolean onChangeInternetConnectivityStepBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local field 4: bit 0x10.
     */
    public final boolean onChangeSpeedTestStepBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Because the flags are cleared before the children run, a change raised while a child
     * executes sets its bit again and is not lost.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarInclude);
        executeBindingsOn(planHeader);
        executeBindingsOn(planFooter);
        executeBindingsOn(planActions);
        executeBindingsOn(planDetails);
        executeBindingsOn(planNotice);
        executeBindingsOn(planPricing);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns at the first child with pending work; the order matches executeBindings.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (planHeader.hasPendingBindings()) {
            return true;
        }
        if (planFooter.hasPendingBindings()) {
            return true;
        }
        if (planActions.hasPendingBindings()) {
            return true;
        }
        if (planDetails.hasPendingBindings()) {
            return true;
        }
        if (planNotice.hasPendingBindings()) {
            return true;
        }
        if (planPricing.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x40 sits just above the six per-child bits 0x1 to 0x20, so a full invalidation is
            // distinct from any single child change.
            mDirtyFlags = 0x40L;
        }
        toolbarInclude.invalidateAll();
        planHeader.invalidateAll();
        planFooter.invalidateAll();
        planActions.invalidateAll();
        planDetails.invalidateAll();
        planNotice.invalidateAll();
        planPricing.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a whole-object change (field id 0) from local field 5, the completion step, ORs
        // in 0x20. Flags at 0 become 32 and the method returns true. Local ids above 5 fall
        // through to false.
        switch (localFieldId) {
            case 0: {
                // Local field 0 is handled inline instead of through a helper, and sets bit 0x1.
                AnimatedBaseBinding planSubscriptionStep = (AnimatedBaseBinding) object;
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 1: {
                LottieButtonsBinding dataBalanceStep = (LottieButtonsBinding) object;
                return onChangeDataBalanceStepBinding(fieldId);
            }
            case 2: {
                LinearButtonBinding startStep = (LinearButtonBinding) object;
                return onChangeStartBinding(fieldId);
            }
            case 3: {
                LottieBindingBase internetConnectivityStep = (LottieBindingBase) object;
                return onChangeInternetConnectivityStepBinding(fieldId);
            }
            case 4: {
                PlanCardBaseBinding speedTestStep = (PlanCardBaseBinding) object;
                return onChangeSpeedTestStepBinding(fieldId);
            }
            case 5: {
                CardActionBinding completionStep = (CardActionBinding) object;
                return onChangeCompletionStepBinding(fieldId);
            }
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Every child gets the same owner, so LiveData used in its bindings follows this screen's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
        planHeader.setLifecycleOwner(lifecycleOwner);
        planFooter.setLifecycleOwner(lifecycleOwner);
        planActions.setLifecycleOwner(lifecycleOwner);
        planDetails.setLifecycleOwner(lifecycleOwner);
        planNotice.setLifecycleOwner(lifecycleOwner);
        planPricing.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
