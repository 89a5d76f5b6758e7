/*
 * Abstract holder for a title, a Lottie animation view, an action button and a root
 * ConstraintLayout, each assigned once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieBindingBase extends ViewDataBinding {
    public final Button actionButton;
    public final LottieAnimationView animationView;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    /**
     * Takes the root View for ViewDataBinding and, separately, a ConstraintLayout stored as
     * rootLayout; registers no observed fields.
     */
    public LottieBindingBase(Object _bindingComponent, View _root, TextView titleText, LottieAnimationView animationView,
            Button actionButton, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
        this.animationView = animationView;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
    }
}
