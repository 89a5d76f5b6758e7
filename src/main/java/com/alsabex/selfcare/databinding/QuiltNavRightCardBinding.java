package com.alsabex.selfcare.databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class QuiltNavRightCardBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    public QuiltNavRightCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView arrow, @NonNull TextView label, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.label = label;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
