package bindings;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class TileNavRightElevatedCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final Button btnAction;
    @NonNull
    public final ImageView ivBadge;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final ImageView ivNavArrow;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvTitle;

    public TileNavRightElevatedCardBinding(@NonNull MaterialCardView rootView, @NonNull Button btnAction, @NonNull ImageView ivBadge, @NonNull ImageView ivImage, @NonNull ImageView ivNavArrow, @NonNull TextView tvDate, @NonNull TextView tvDesc, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnAction = btnAction;
        this.ivBadge = ivBadge;
        this.ivImage = ivImage;
        this.ivNavArrow = ivNavArrow;
        this.tvDate = tvDate;
        this.tvDesc = tvDesc;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
