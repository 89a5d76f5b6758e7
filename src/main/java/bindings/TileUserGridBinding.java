package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.alsabex.commonui.views.CircleImageView;
import com.alsabex.commonui.views.InterceptTouchMaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class TileUserGridBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Button button;
    @NonNull
    public final CircleImageView imageView;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final InterceptTouchMaterialCardView root;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView title;

    public TileUserGridBinding(@NonNull FrameLayout rootView, @NonNull Button button, @NonNull CircleImageView imageView, @NonNull RecyclerView recycler, @NonNull InterceptTouchMaterialCardView root, @NonNull TextView subTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.button = button;
        this.imageView = imageView;
        this.recycler = recycler;
        this.root = root;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
