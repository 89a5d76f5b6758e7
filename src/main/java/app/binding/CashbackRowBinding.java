package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class CashbackRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView exclusiveText;
    @NonNull
    public final TextView standardText;

    public CashbackRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView categoryText, @NonNull View divider, @NonNull TextView exclusiveText, @NonNull TextView standardText) {
        this.rootView = rootView;
        this.categoryText = categoryText;
        this.divider = divider;
        this.exclusiveText = exclusiveText;
        this.standardText = standardText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
