package com.alsabex.selfcare.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.alsabex.commonui.views.HeartBeatImageView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class TileProgressTrackerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final HeartBeatImageView tileImage;
    @NonNull
    public final ImageView checkImage;
    @NonNull
    public final ImageView rewardImage;
    @NonNull
    public final ConstraintLayout claimLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressionText;
    @NonNull
    public final TextView rewardText;
    @NonNull
    public final TextView title;

    public TileProgressTrackerBinding(@NonNull ConstraintLayout rootView, @NonNull HeartBeatImageView tileImage, @NonNull ImageView checkImage, @NonNull ImageView rewardImage, @NonNull ConstraintLayout claimLayout, @NonNull ProgressBar progressBar, @NonNull TextView progressionText, @NonNull TextView rewardText, @NonNull TextView title) {
        this.rootView = rootView;
        this.tileImage = tileImage;
        this.checkImage = checkImage;
        this.rewardImage = rewardImage;
        this.claimLayout = claimLayout;
        this.progressBar = progressBar;
        this.progressionText = progressionText;
        this.rewardText = rewardText;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
