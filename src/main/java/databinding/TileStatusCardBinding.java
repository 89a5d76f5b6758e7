package databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class TileStatusCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final RecyclerView rvProducts;
    @NonNull
    public final TextView tvOrderId;
    @NonNull
    public final TextView tvOrderStatus;
    @NonNull
    public final TextView tvPurchaseDate;

    public TileStatusCardBinding(@NonNull MaterialCardView rootView, @NonNull RecyclerView rvProducts, @NonNull TextView tvOrderId, @NonNull TextView tvOrderStatus, @NonNull TextView tvPurchaseDate) {
        this.rootView = rootView;
        this.rvProducts = rvProducts;
        this.tvOrderId = tvOrderId;
        this.tvOrderStatus = tvOrderStatus;
        this.tvPurchaseDate = tvPurchaseDate;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
