package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class TileTextCenterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    public TileTextCenterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout1, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.layout = layout1;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
