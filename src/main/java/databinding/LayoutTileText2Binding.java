package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class LayoutTileText2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout layout;
    @NonNull
    public final TextView subtitle;

    public LayoutTileText2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout1, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.layout = layout1;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
