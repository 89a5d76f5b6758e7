package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for layout/quilt_comp_tile_elevated_card_item, whose views its adapter looks up itself
 * and hands to the constructor.
 */
public final class ItemTileElevatedCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView deeplinkTextTitle;
    @NonNull
    public final RecyclerView highlightedCard;
    @NonNull
    public final CardView highlightedCardView;
    @NonNull
    public final ImageView leftIconImageView;
    @NonNull
    public final TextView tvTitle;

    public ItemTileElevatedCardBinding(@NonNull LinearLayout rootView, @NonNull TextView deeplinkTextTitle, @NonNull RecyclerView highlightedCard, @NonNull CardView highlightedCardView, @NonNull ImageView leftIconImageView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.deeplinkTextTitle = deeplinkTextTitle;
        this.highlightedCard = highlightedCard;
        this.highlightedCardView = highlightedCardView;
        this.leftIconImageView = leftIconImageView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
