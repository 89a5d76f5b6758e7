package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alsabex.selfcare.R;

/**
 * View binding for layout/quilt_comp_tile_button_destructive.
 */
public final class DestructiveButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Button button;

    private DestructiveButtonBinding(@NonNull FrameLayout rootView, @NonNull Button button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each view by its id; the first one missing throws with its resource name.
     */
    @NonNull
    public static DestructiveButtonBinding bind(@NonNull View rootView) {
        int id = 0;
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            return new DestructiveButtonBinding((FrameLayout) rootView, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
