package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class AddonSectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView disclaimer;
    @NonNull
    public final RecyclerView legend;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView title;

    public AddonSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView disclaimer, @NonNull RecyclerView legend, @NonNull RecyclerView recycler, @NonNull TextView title) {
        this.rootView = rootView;
        this.disclaimer = disclaimer;
        this.legend = legend;
        this.recycler = recycler;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
