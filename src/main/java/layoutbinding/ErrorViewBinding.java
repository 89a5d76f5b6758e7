package layoutbinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for layout/error_view: the error overlay with its title, description and retry
 * button. The root frame is also the overlay that is shown and hidden.
 */
public final class ErrorViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final FrameLayout flBaseError;

    @NonNull
    public final TextView errorDescription;

    @NonNull
    public final TextView errorTitle;

    public ErrorViewBinding(@NonNull FrameLayout rootView, @NonNull Button retryButton, @NonNull FrameLayout flBaseError,
                            @NonNull TextView errorDescription, @NonNull TextView errorTitle) {
        this.rootView = rootView;
        this.retryButton = retryButton;
        this.flBaseError = flBaseError;
        this.errorDescription = errorDescription;
        this.errorTitle = errorTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
