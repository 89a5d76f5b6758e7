package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class ToggleTileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final SwitchCompat toggle;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    public ToggleTileBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat toggle, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.toggle = toggle;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
