package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of SpeedTestBinding: the views it hands up, in the order its constructor passes them.
 */
public abstract class SpeedTestBaseBinding extends ViewDataBinding {
    public final TextView downloadValue;
    public final TextView latencyValue;
    public final TextView locationField;
    public final TextView networkAttachedText;
    public final TextView networkSpeedTestRating;
    public final TextView networkTypeText;
    public final LinearLayout speedTestButtonsLayout;
    public final TextView speedTestDescription;
    public final LottieAnimationView speedTestIndicator;
    public final LottieAnimationView speedTestLoading;
    public final ConstraintLayout rootLayout;
    public final Button speedTestNo;
    public final ConstraintLayout speedTestRatingLayout;
    public final ConstraintLayout speedTestResultsLayout;
    public final TextView speedTestTitle;
    public final Button speedTestYes;

    public SpeedTestBaseBinding(Object bindingComponent, View root, TextView downloadValue, TextView latencyValue, TextView locationField, TextView networkAttachedText, TextView networkSpeedTestRating, TextView networkTypeText, LinearLayout speedTestButtonsLayout, TextView speedTestDescription, LottieAnimationView speedTestIndicator, LottieAnimationView speedTestLoading, ConstraintLayout rootLayout, Button speedTestNo, ConstraintLayout speedTestRatingLayout, ConstraintLayout speedTestResultsLayout, TextView speedTestTitle, Button speedTestYes) {
        super(bindingComponent, root, 0);
        this.downloadValue = downloadValue;
        this.latencyValue = latencyValue;
        this.locationField = locationField;
        this.networkAttachedText = networkAttachedText;
        this.networkSpeedTestRating = networkSpeedTestRating;
        this.networkTypeText = networkTypeText;
        this.speedTestButtonsLayout = speedTestButtonsLayout;
        this.speedTestDescription = speedTestDescription;
        this.speedTestIndicator = speedTestIndicator;
        this.speedTestLoading = speedTestLoading;
        this.rootLayout = rootLayout;
        this.speedTestNo = speedTestNo;
        this.speedTestRatingLayout = speedTestRatingLayout;
        this.speedTestResultsLayout = speedTestResultsLayout;
        this.speedTestTitle = speedTestTitle;
        this.speedTestYes = speedTestYes;
    }
}
