/*
 * Base binding for a layout with two buttons, a title, a message and a Lottie animation in a
 * ConstraintLayout. It only stores the views that a concrete subclass passes in, so the subclass
 * has to find them in the view tree first.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.databinding.ViewDataBinding;

public abstract class LottieButtonsBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Button primaryButton;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final TextView messageText;

    public LottieButtonsBinding(Object bindingComponent, View root, Button primaryButton, Button secondaryButton, TextView messageText, LottieAnimationView animationView, TextView titleText, ConstraintLayout rootLayout) {
        // The last argument, 0, tells ViewDataBinding that this layout has no observed fields to
        // track.
        super(bindingComponent, root, 0);
        // Assignment follows the constructor's parameter order rather than field order; callers
        // must pass the primary button before the secondary one, or the fields swap.
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.messageText = messageText;
        this.animationView = animationView;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
    }

}
