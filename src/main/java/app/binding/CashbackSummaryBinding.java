package app.binding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class CashbackSummaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView cashbackLabel;
    @NonNull
    public final TextView confirmBy;
    @NonNull
    public final TextView itemQuantityValue;
    @NonNull
    public final TextView itemValue;
    @NonNull
    public final TextView purchaseAmountValue;
    @NonNull
    public final ImageView statusImage;
    @NonNull
    public final TextView totalPurchaseLabel;
    @NonNull
    public final TextView totalPurchaseValue;

    public CashbackSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cashbackLabel, @NonNull TextView confirmBy, @NonNull TextView itemQuantityValue, @NonNull TextView itemValue, @NonNull TextView purchaseAmountValue, @NonNull ImageView statusImage, @NonNull TextView totalPurchaseLabel, @NonNull TextView totalPurchaseValue) {
        this.rootView = rootView;
        this.cashbackLabel = cashbackLabel;
        this.confirmBy = confirmBy;
        this.itemQuantityValue = itemQuantityValue;
        this.itemValue = itemValue;
        this.purchaseAmountValue = purchaseAmountValue;
        this.statusImage = statusImage;
        this.totalPurchaseLabel = totalPurchaseLabel;
        this.totalPurchaseValue = totalPurchaseValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
