/*
 * Abstract holder for a screen with a main button, a progress bar, a period-change button, and
 * period start and end texts. The five views are passed up in a fixed order and kept as final
 * fields. Subclasses decide which mapped slots fill them, and no observable fields are tracked.
 */
package app.binding;

import android.view.View;

public abstract class ProgressButtonsBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    // views
    public final android.widget.Button mainButton;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.Button periodChangeButton;
    public final android.widget.TextView periodEndText;
    public final android.widget.TextView periodStartText;
    public ProgressButtonsBaseBinding(Object bindingComponent, View root, android.widget.Button mainButton, android.widget.ProgressBar progressBar, android.widget.Button periodChangeButton, android.widget.TextView periodEndText, android.widget.TextView periodStartText) {
        super(bindingComponent, root, 0);
        this.mainButton = mainButton;
        this.progressBar = progressBar;
        this.periodChangeButton = periodChangeButton;
        this.periodEndText = periodEndText;
        this.periodStartText = periodStartText;
    }
}
