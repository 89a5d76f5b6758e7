package app.binding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class CashbackHistoryBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final ImageView currentBillImage;
    @NonNull
    public final ShapeableImageView imgLogo;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvBrand;
    @NonNull
    public final TextView tvConfirmBy;

    public CashbackHistoryBinding(@NonNull CardView rootView, @NonNull ImageView currentBillImage, @NonNull ShapeableImageView imgLogo, @NonNull TextView tvAmount, @NonNull TextView tvBrand, @NonNull TextView tvConfirmBy) {
        this.rootView = rootView;
        this.currentBillImage = currentBillImage;
        this.imgLogo = imgLogo;
        this.tvAmount = tvAmount;
        this.tvBrand = tvBrand;
        this.tvConfirmBy = tvConfirmBy;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
