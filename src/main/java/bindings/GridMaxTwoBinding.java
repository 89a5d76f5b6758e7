package bindings;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding of the two-column grid widget, whose views its delegate looks up itself and hands
 * to the constructor.
 */
public final class GridMaxTwoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView title;

    public GridMaxTwoBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card, @NonNull RecyclerView recycler, @NonNull TextView title) {
        this.rootView = rootView;
        this.card = card;
        this.recycler = recycler;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
