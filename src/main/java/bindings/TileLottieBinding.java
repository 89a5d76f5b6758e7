package bindings;

import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class TileLottieBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView tileImage;
    @NonNull
    public final LottieAnimationView tileLottie;

    public TileLottieBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull ImageView tileImage, @NonNull LottieAnimationView tileLottie) {
        this.rootView = rootView;
        this.container = container;
        this.tileImage = tileImage;
        this.tileLottie = tileLottie;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
