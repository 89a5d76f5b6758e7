package com.alsabex.selfcare.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class DisclaimerTextTileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView title;

    public DisclaimerTextTileBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
