package com.alsabex.selfcare.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class CreditCardTileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView cardImage;
    @NonNull
    public final ImageView navArrow;
    @NonNull
    public final TextView cardNumber;
    @NonNull
    public final TextView title;

    public CreditCardTileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardImage, @NonNull ImageView navArrow, @NonNull TextView cardNumber, @NonNull TextView title) {
        this.rootView = rootView;
        this.cardImage = cardImage;
        this.navArrow = navArrow;
        this.cardNumber = cardNumber;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
