/*
 * Abstract binding for a section built from six nested bindings: header, details, pricing, footer,
 * actions and notice. The constructor stores each in a field named for its part. It passes 6 as
 * its count of local observed fields, matching the six nested bindings, and its static inflate
 * goes through DataBindingUtil.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PlanSectionBaseBinding extends ViewDataBinding {

    public final AnimatedBaseBinding planActions;

    public final LottieButtonsBinding planDetails;

    public final LottieBindingBase planFooter;

    public final LinearButtonBinding planHeader;

    public final PlanCardBaseBinding planNotice;

    public final CardActionBinding planPricing;

    /**
     * The argument order differs from the field order: header first, then details, pricing,
     * footer, actions and notice.
     */
    public PlanSectionBaseBinding(Object obj, View view, LinearButtonBinding linearButtonBinding, LottieButtonsBinding lottieButtonsBinding, CardActionBinding cardActionBinding, LottieBindingBase lottieBindingBase, AnimatedBaseBinding animatedBaseBinding, PlanCardBaseBinding planCardBaseBinding) {
        super(obj, view, 6);
        this.planHeader = linearButtonBinding;
        this.planDetails = lottieButtonsBinding;
        this.planPricing = cardActionBinding;
        this.planFooter = lottieBindingBase;
        this.planActions = animatedBaseBinding;
        this.planNotice = planCardBaseBinding;
    }

    /**
     * Inflates layout/layout_network_diagnosis through the data-binding mapper, which builds this class for it.
     */
    public static PlanSectionBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // The generic result is inferred as PlanSectionBaseBinding. If that layout maps to an
        // unrelated binding class, a ClassCastException is thrown at this return.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.layout_network_diagnosis, parent, attachToParent);
    }
}
