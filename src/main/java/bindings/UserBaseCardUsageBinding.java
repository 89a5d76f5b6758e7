package bindings;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.alsabex.commonui.views.BaseCardGaugeView;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class UserBaseCardUsageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final MaterialCardView countries;
    @NonNull
    public final TextView countriesButton;
    @NonNull
    public final ImageView countriesIcon;
    @NonNull
    public final MaterialCardView countriesIconContainer;
    @NonNull
    public final MaterialCardView countriesIconContainerRight;
    @NonNull
    public final ImageView countriesRightIcon;
    @NonNull
    public final BaseCardGaugeView gaugeView;
    @NonNull
    public final MaterialCardView planDetails;
    @NonNull
    public final TextView planDetailsButton;
    @NonNull
    public final ImageView planDetailsIcon;
    @NonNull
    public final MaterialCardView planDetailsIconContainer;
    @NonNull
    public final MaterialCardView planDetailsIconContainerRight;
    @NonNull
    public final ImageView planDetailsRightIcon;

    public UserBaseCardUsageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage, @NonNull MaterialCardView countries, @NonNull TextView countriesButton, @NonNull ImageView countriesIcon, @NonNull MaterialCardView countriesIconContainer, @NonNull MaterialCardView countriesIconContainerRight, @NonNull ImageView countriesRightIcon, @NonNull BaseCardGaugeView gaugeView, @NonNull MaterialCardView planDetails, @NonNull TextView planDetailsButton, @NonNull ImageView planDetailsIcon, @NonNull MaterialCardView planDetailsIconContainer, @NonNull MaterialCardView planDetailsIconContainerRight, @NonNull ImageView planDetailsRightIcon) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.countries = countries;
        this.countriesButton = countriesButton;
        this.countriesIcon = countriesIcon;
        this.countriesIconContainer = countriesIconContainer;
        this.countriesIconContainerRight = countriesIconContainerRight;
        this.countriesRightIcon = countriesRightIcon;
        this.gaugeView = gaugeView;
        this.planDetails = planDetails;
        this.planDetailsButton = planDetailsButton;
        this.planDetailsIcon = planDetailsIcon;
        this.planDetailsIconContainer = planDetailsIconContainer;
        this.planDetailsIconContainerRight = planDetailsIconContainerRight;
        this.planDetailsRightIcon = planDetailsRightIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
