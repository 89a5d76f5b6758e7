package app.binding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for layout/tile_text_nav_right_revamp_adapter, whose views its delegate looks up itself
 * and hands to the constructor.
 */
public final class TileTextNavRightBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootCard;
    @NonNull
    public final TextView billAmount;
    @NonNull
    public final TextView billDesc;
    @NonNull
    public final TextView billTitle;

    public TileTextNavRightBinding(@NonNull MaterialCardView rootCard, @NonNull TextView billAmount, @NonNull TextView billDesc, @NonNull TextView billTitle) {
        this.rootCard = rootCard;
        this.billAmount = billAmount;
        this.billDesc = billDesc;
        this.billTitle = billTitle;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootCard;
    }
}
