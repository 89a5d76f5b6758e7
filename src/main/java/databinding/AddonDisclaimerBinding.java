package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding whose views its delegate looks up itself and hands to the constructor.
 */
public final class AddonDisclaimerBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView textView;

    public AddonDisclaimerBinding(@NonNull TextView rootView, @NonNull TextView textView1) {
        this.rootView = rootView;
        this.textView = textView1;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
