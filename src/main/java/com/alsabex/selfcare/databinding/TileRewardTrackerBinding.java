package com.alsabex.selfcare.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.alsabex.commonui.views.HeartBeatImageView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class TileRewardTrackerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final HeartBeatImageView tileImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressionText;
    @NonNull
    public final TextView title;

    public TileRewardTrackerBinding(@NonNull ConstraintLayout rootView, @NonNull HeartBeatImageView tileImage, @NonNull ProgressBar progressBar, @NonNull TextView progressionText, @NonNull TextView title) {
        this.rootView = rootView;
        this.tileImage = tileImage;
        this.progressBar = progressBar;
        this.progressionText = progressionText;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
