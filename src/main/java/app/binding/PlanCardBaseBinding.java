/*
 * Abstract base that keeps sixteen views in final public fields set once by the constructor:
 * mostly text views, plus two LottieAnimationView instances, three ConstraintLayout sections, a
 * LinearLayout and two buttons.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class PlanCardBaseBinding
  extends ViewDataBinding
{
  public final Button footerButton;
  public final ConstraintLayout bottomCard;
  public final LinearLayout featureContainer;
  public final ConstraintLayout footerCard;
  public final TextView footerText;
  public final TextView infoText;
  public final TextView noteText;
  public final ConstraintLayout topCard;
  public final LottieAnimationView primaryAnimation;
  public final TextView priceText;
  public final TextView periodText;
  public final TextView badgeText;
  public final Button selectButton;
  public final LottieAnimationView secondaryAnimation;
  public final TextView subtitleText;
  public final TextView titleText;
  
  /**
   * Arguments run in a different order from the field declarations; for example, selectButton is
   * the twelfth view argument, between topCard and bottomCard. Eight of the arguments are
   * TextView, so passing two of them in the wrong order still compiles and silently binds the
   * wrong views.
   */
  public PlanCardBaseBinding(Object bindingComponent, View root, TextView titleText, TextView priceText, TextView periodText, TextView infoText, TextView badgeText, TextView subtitleText, LinearLayout featureContainer, TextView noteText, LottieAnimationView primaryAnimation, LottieAnimationView secondaryAnimation, ConstraintLayout topCard, Button selectButton, ConstraintLayout bottomCard, ConstraintLayout footerCard, TextView footerText, Button footerButton)
  {
    // The 0 declares no observable local fields, so no field change triggers a rebind through this
    // base.
    super(bindingComponent, root, 0);
    this.titleText = titleText;
    this.priceText = priceText;
    this.periodText = periodText;
    this.infoText = infoText;
    this.badgeText = badgeText;
    this.subtitleText = subtitleText;
    this.featureContainer = featureContainer;
    this.noteText = noteText;
    this.primaryAnimation = primaryAnimation;
    this.secondaryAnimation = secondaryAnimation;
    this.topCard = topCard;
    this.selectButton = selectButton;
    this.bottomCard = bottomCard;
    this.footerCard = footerCard;
    this.footerText = footerText;
    this.footerButton = footerButton;
  }
}
