package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class ShopItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView cashbackLabel;
    @NonNull
    public final ImageView lazadaIcon;
    @NonNull
    public final TextView newDiscount;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final TextView strikeText;

    public ShopItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cashbackLabel, @NonNull ImageView lazadaIcon, @NonNull TextView newDiscount, @NonNull ConstraintLayout layout4, @NonNull TextView strikeText) {
        this.rootView = rootView;
        this.cashbackLabel = cashbackLabel;
        this.lazadaIcon = lazadaIcon;
        this.newDiscount = newDiscount;
        this.layout = layout4;
        this.strikeText = strikeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
