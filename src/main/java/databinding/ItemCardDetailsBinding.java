package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class ItemCardDetailsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView detail;
    @NonNull
    public final ImageView detailIcon;
    @NonNull
    public final TextView value;
    @NonNull
    public final ImageView valueIcon;

    public ItemCardDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView detail, @NonNull ImageView detailIcon, @NonNull TextView value, @NonNull ImageView valueIcon) {
        this.rootView = rootView;
        this.detail = detail;
        this.detailIcon = detailIcon;
        this.value = value;
        this.valueIcon = valueIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
