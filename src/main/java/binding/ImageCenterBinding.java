package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.alsabex.commonui.views.CircleImageView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class ImageCenterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CircleImageView tileImage;

    public ImageCenterBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView tileImage) {
        this.rootView = rootView;
        this.tileImage = tileImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
