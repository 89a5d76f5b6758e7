/*
 * Base binding for the speed-test screen. It exposes the buttons, text views, images, diagnostics
 * row, Lottie animation and the included toolbar's binding as final fields. The constructor
 * reserves one observed field for the toolbar binding. A static inflate helper routes through
 * DataBindingUtil so the mapper builds the concrete class.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class SpeedTestBinding2 extends ViewDataBinding {
    public static final int NONE;
    
    public final Button bragOnIgButton;
    public final Button runDiagnosisButton;
    public final Button shareOnIgButton;
    public final TextView disclaimerText;
    public final TextView downloadText;
    public final TextView downloadTitleText;
    public final TextView errorText;
    public final ImageView manImage;
    public final LinearLayout runDiagnosticsLayout;
    public final ImageView pauseButtonImage;
    public final ImageView restartImage;
    public final Button speedTestButton;
    public final LottieAnimationView speedTestAnimation;
    public final TextView testResultDescriptionText;
    /**
     * This is the binding of the included toolbar layout rather than a view, and it is the one
     * field counted by the constructor's 1.
     */
    public final ToolbarBinding toolbarBinding;
    public final ImageView womanImage;

    static {
        NONE = 0;
    }

    /**
     * Parameter order differs from field order: errorText comes last and manImage comes before
     * womanImage. Each argument is stored in its matching field.
     */
    public SpeedTestBinding2(Object component, View root, Button bragOnIgButton, Button runDiagnosisButton, Button shareOnIgButton, TextView disclaimerText, TextView downloadText, TextView downloadTitleText, ImageView manImage, ImageView womanImage, LinearLayout runDiagnosticsLayout, ImageView pauseButtonImage, ImageView restartImage, Button speedTestButton, LottieAnimationView speedTestAnimation, TextView testResultDescriptionText, ToolbarBinding toolbarBinding, TextView errorText) {
        // A local field count of 1 gives the base one slot, id 0, for watching the toolbar
        // binding.
        super(component, root, 1);
        this.bragOnIgButton = bragOnIgButton;
        this.runDiagnosisButton = runDiagnosisButton;
        this.shareOnIgButton = shareOnIgButton;
        this.disclaimerText = disclaimerText;
        this.downloadText = downloadText;
        this.downloadTitleText = downloadTitleText;
        this.manImage = manImage;
        this.womanImage = womanImage;
        this.runDiagnosticsLayout = runDiagnosticsLayout;
        this.pauseButtonImage = pauseButtonImage;
        this.restartImage = restartImage;
        this.speedTestButton = speedTestButton;
        this.speedTestAnimation = speedTestAnimation;
        this.testResultDescriptionText = testResultDescriptionText;
        this.toolbarBinding = toolbarBinding;
        this.errorText = errorText;
    }

    /**
     * Inflates layout/fragment_speed_test through the data-binding mapper, which builds this class for it.
     */
    public static SpeedTestBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the inflated root is added to parent; either way the binding
        // for it is returned.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.fragment_speed_test, parent, attachToParent);
    }
}
