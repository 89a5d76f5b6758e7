package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class AddonExpandableBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView fullRecycler;
    @NonNull
    public final RecyclerView peekRecycler;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final RecyclerView sectionExpander;
    @NonNull
    public final TextView title;

    public AddonExpandableBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView fullRecycler, @NonNull RecyclerView peekRecycler, @NonNull ConstraintLayout layout3, @NonNull RecyclerView sectionExpander, @NonNull TextView title) {
        this.rootView = rootView;
        this.fullRecycler = fullRecycler;
        this.peekRecycler = peekRecycler;
        this.layout = layout3;
        this.sectionExpander = sectionExpander;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
