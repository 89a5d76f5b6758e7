/*
 * Abstract binding base for a layout with a constraint root, a title text and an animation view; a
 * subclass supplies the three resolved views, and the constructor keeps them in final fields
 * without tracking any observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class AnimatedBaseBinding extends ViewDataBinding {

    public final ConstraintLayout root;
    public final TextView titleView;
    public final LottieAnimationView animationView;


    public AnimatedBaseBinding(Object _bindingComponent, View _root,
            ConstraintLayout root, TextView titleView, LottieAnimationView animationView) {
        super(_bindingComponent, _root, 0);
        this.root = root;
        this.titleView = titleView;
        this.animationView = animationView;
    }

}
