package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class PlanHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    public PlanHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
