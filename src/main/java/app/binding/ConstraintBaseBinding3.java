/*
 * Abstract binding base keeping one ConstraintLayout, passed in by subclasses such as
 * TitleSubtitleArrowBinding, with 0 observed local fields.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBaseBinding3 extends ViewDataBinding {

    public final ConstraintLayout constraintLayout;

    public ConstraintBaseBinding3(Object obj, View view, ConstraintLayout constraintLayout2) {
        super(obj, view, 0);
        this.constraintLayout = constraintLayout2;
    }
}
