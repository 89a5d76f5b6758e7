package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class ItemProgressViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final ImageView sideImage;
    @NonNull
    public final TextView subTitle;

    public ItemProgressViewBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar, @NonNull ConstraintLayout layout2, @NonNull ImageView sideImage, @NonNull TextView subTitle) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.layout = layout2;
        this.sideImage = sideImage;
        this.subTitle = subTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
