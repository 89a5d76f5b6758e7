package com.alsabex.selfcare.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class QuiltNavRightTileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView arrow;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    public QuiltNavRightTileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow, @NonNull TextView label, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.label = label;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
