package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class SectionExpanderBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;
    @NonNull
    public final ImageView caret;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final TextView text;

    public SectionExpanderBinding(@NonNull MaterialCardView rootView, @NonNull ImageView caret, @NonNull MaterialCardView card2, @NonNull TextView text) {
        this.rootView = rootView;
        this.caret = caret;
        this.card = card2;
        this.text = text;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }
}
