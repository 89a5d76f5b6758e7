package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.k_2;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieBindingBase extends k_2 {
    public final Button actionButton;
    public final LottieAnimationView animationView;
    public final ConstraintLayout rootLayout;
    public final TextView titleText;

    /**
     * Parameter order is title, animation, button, root layout, which differs from field order;
     * callers match by position.
     */
    public LottieBindingBase(Object _bindingComponent, View _root, TextView titleText, LottieAnimationView animationView,
            Button actionButton, ConstraintLayout rootLayout) {
        super(_root, 0, _bindingComponent);
        this.titleText = titleText;
        this.animationView = animationView;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
    }
}
