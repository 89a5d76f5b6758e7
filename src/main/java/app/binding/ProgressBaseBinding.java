/*
 * Abstract base that keeps two progress bars and six text views in final fields, and exposes a
 * DiscountAddonViewModel in mViewModel for subclasses to bind from.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel;

public abstract class ProgressBaseBinding
  extends ViewDataBinding
{
  public final ProgressBar progressBarPrimary;
  public final ProgressBar progressBarSecondary;
  /**
   * Not final and never set here, so it stays null until assigned.
   */
  public DiscountAddonViewModel mViewModel;
  public final TextView actionText;
  public final TextView descriptionText;
  public final TextView footerText;
  public final TextView labelText;
  public final TextView titleText;
  public final TextView valueText;
  
  public ProgressBaseBinding(Object bindingComponent, View root, ProgressBar progressBarPrimary, ProgressBar progressBarSecondary, TextView titleText, TextView valueText, TextView labelText, TextView descriptionText, TextView footerText, TextView actionText)
  {
    // Unlike the sibling bases, this reserves three observable local fields, so a subclass can
    // register up to three observables for change tracking.
    super(bindingComponent, root, 3);
    this.progressBarPrimary = progressBarPrimary;
    this.progressBarSecondary = progressBarSecondary;
    this.titleText = titleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.descriptionText = descriptionText;
    this.footerText = footerText;
    this.actionText = actionText;
  }
}
