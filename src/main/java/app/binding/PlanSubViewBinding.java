package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of PlanSubscriptionBinding: the views it hands up, in the order its constructor passes them.
 */
public abstract class PlanSubViewBinding extends ViewDataBinding {
    public final ConstraintLayout container;
    public final TextView planSubscriptionDescription;
    public final LottieAnimationView planSubscriptionIndicator;

    public PlanSubViewBinding(Object bindingComponent, View root, ConstraintLayout container, TextView planSubscriptionDescription, LottieAnimationView planSubscriptionIndicator) {
        super(bindingComponent, root, 0);
        this.container = container;
        this.planSubscriptionDescription = planSubscriptionDescription;
        this.planSubscriptionIndicator = planSubscriptionIndicator;
    }
}
