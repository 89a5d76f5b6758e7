package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alsabex.commonui.views.BaseCardGaugeView;
import com.alsabex.selfcare.R;

/**
 * View binding for layout/layout_quilt_component_user_roaming_card_usage.
 */
public final class RoamingCardUsageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView description;
    @NonNull
    public final BaseCardGaugeView roamingGauge;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    private RoamingCardUsageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description, @NonNull BaseCardGaugeView roamingGauge, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.roamingGauge = roamingGauge;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by its id; the first one missing throws with its resource name.
     */
    @NonNull
    public static RoamingCardUsageBinding bind(@NonNull View rootView) {
        int id = 0;
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.roamingGauge;
            BaseCardGaugeView roamingGauge = ViewBindings.findChildViewById(rootView, id);
            if (roamingGauge == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new RoamingCardUsageBinding((ConstraintLayout) rootView, description, roamingGauge, subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
