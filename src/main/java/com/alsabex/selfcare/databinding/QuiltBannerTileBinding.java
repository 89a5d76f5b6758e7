package com.alsabex.selfcare.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class QuiltBannerTileBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;
    @NonNull
    public final ImageView image;

    public QuiltBannerTileBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView rootView1, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
