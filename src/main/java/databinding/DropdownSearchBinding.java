package databinding;

import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class DropdownSearchBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView help;
    @NonNull
    public final ConstraintLayout resultContainer;
    @NonNull
    public final EditText searchField;
    @NonNull
    public final RecyclerView searchResultsRecycler;

    public DropdownSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView help, @NonNull ConstraintLayout resultContainer, @NonNull EditText searchField, @NonNull RecyclerView searchResultsRecycler) {
        this.rootView = rootView;
        this.help = help;
        this.resultContainer = resultContainer;
        this.searchField = searchField;
        this.searchResultsRecycler = searchResultsRecycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
