package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class CarouselMediumListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView imgSeeAll;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView seeAll;
    @NonNull
    public final TextView title;

    public CarouselMediumListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgSeeAll, @NonNull RecyclerView recycler, @NonNull TextView seeAll, @NonNull TextView title) {
        this.rootView = rootView;
        this.imgSeeAll = imgSeeAll;
        this.recycler = recycler;
        this.seeAll = seeAll;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
