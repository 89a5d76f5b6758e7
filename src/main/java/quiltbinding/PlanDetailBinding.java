package quiltbinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class PlanDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView detail;
    @NonNull
    public final TextView label;
    @NonNull
    public final MaterialCardView labelContainer;
    @NonNull
    public final TextView subdetail;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    public PlanDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description, @NonNull TextView detail, @NonNull TextView label, @NonNull MaterialCardView labelContainer, @NonNull TextView subdetail, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.detail = detail;
        this.label = label;
        this.labelContainer = labelContainer;
        this.subdetail = subdetail;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
