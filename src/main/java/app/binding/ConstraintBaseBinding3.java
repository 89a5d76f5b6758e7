package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.k_2;

/**
 * Base holding only the root ConstraintLayout; TitleSubtitleArrowBinding passes its slot 0 here.
 */
public abstract class ConstraintBaseBinding3 extends k_2 {

    public final ConstraintLayout constraintLayout;

    public ConstraintBaseBinding3(Object obj, View view, ConstraintLayout constraintLayout2) {
        super(view, 0, obj);
        this.constraintLayout = constraintLayout2;
    }
}
