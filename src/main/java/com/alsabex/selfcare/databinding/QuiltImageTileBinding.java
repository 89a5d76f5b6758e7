package com.alsabex.selfcare.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class QuiltImageTileBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView tileImage;

    public QuiltImageTileBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootView1, @NonNull ImageView tileImage) {
        this.rootView = rootView;
        this.tileImage = tileImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
