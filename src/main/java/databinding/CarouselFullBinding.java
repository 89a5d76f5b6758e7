package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alsabex.selfcare.R;

/**
 * View binding for layout/quilt_wgt_carousel_full.
 */
public final class CarouselFullBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView title;

    private CarouselFullBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler, @NonNull TextView title) {
        this.rootView = rootView;
        this.recycler = recycler;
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
    public static CarouselFullBinding bind(@NonNull View rootView) {
        int id = 0;
        missingId: {
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new CarouselFullBinding((ConstraintLayout) rootView, recycler, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
