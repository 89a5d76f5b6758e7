package databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class ListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final RecyclerView sectionExplore;
    @NonNull
    public final TextView title;

    public ListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rv, @NonNull RecyclerView sectionExplore, @NonNull TextView title) {
        this.rootView = rootView;
        this.rv = rv;
        this.sectionExplore = sectionExplore;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
