package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class TelcoProfileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView ivCamIcon;
    @NonNull
    public final ImageView ivNavArrow;
    @NonNull
    public final ImageView ivProfilePic;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSubtitle;

    public TelcoProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCamIcon, @NonNull ImageView ivNavArrow, @NonNull ImageView ivProfilePic, @NonNull TextView tvName, @NonNull TextView tvSubtitle) {
        this.rootView = rootView;
        this.ivCamIcon = ivCamIcon;
        this.ivNavArrow = ivNavArrow;
        this.ivProfilePic = ivProfilePic;
        this.tvName = tvName;
        this.tvSubtitle = tvSubtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
