/*
 * Abstract base for a dialog layout that keeps eighteen views in final public fields set once by
 * the constructor. These range from a dismiss ImageView and a CardView to a LoadingTextView
 * call-to-action and a ProductUnitCounterView. Its static inflate delegates to DataBindingUtil, so
 * the mapper picks the concrete binding for bottom_sheet_telco_shop and the result comes back
 * through this base type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.alsabex.commonui.views.LoadingTextView;
import com.alsabex.selfcare.ui.widget.ProductUnitCounterView;

public abstract class ProductDialogBaseBinding
  extends ViewDataBinding
{
  public final CardView cardView;
  public final ConstraintLayout timeLayout;
  public final LoadingTextView ctaButton;
  public final TextView descriptionText;
  public final TextView disclaimerText;
  public final ImageView dismissButton;
  public static final int defaultFlag;
  public final TextView changeDateText;
  public final TextView startDateText;
  public final LinearLayout startDateContainer;
  public final TextView subtitleText;
  public final TextView timeText;
  public final LinearLayout endDateContainer;
  public final TextView endDateText;
  public final TextView startDateLabel;
  public final TextView titleText;
  public final TextView totalCostText;
  public final ProductUnitCounterView productCounter;
  public final TextView textView;
  
  static
  {
    defaultFlag = 0;
  }
  
  /**
   * Eleven of the eighteen view arguments are TextView, so a subclass that swaps two of them still
   * compiles. Callers must follow this parameter order, which differs from the field order; for
   * example, changeDateText comes first here but is declared after defaultFlag among the fields.
   */
  public ProductDialogBaseBinding(Object bindingComponent, View root, TextView changeDateText, CardView cardView, LoadingTextView ctaButton, TextView descriptionText, TextView disclaimerText, TextView endDateText, LinearLayout endDateContainer, TextView startDateText, LinearLayout startDateContainer, TextView startDateLabel, TextView subtitleText, TextView timeText, TextView titleText, TextView totalCostText, ImageView dismissButton, ProductUnitCounterView productCounter, TextView textView, ConstraintLayout timeLayout)
  {
    // Zero observable local fields: nothing in this base can request a rebind by itself.
    super(bindingComponent, root, 0);
    this.changeDateText = changeDateText;
    this.cardView = cardView;
    this.ctaButton = ctaButton;
    this.descriptionText = descriptionText;
    this.disclaimerText = disclaimerText;
    this.endDateText = endDateText;
    this.endDateContainer = endDateContainer;
    this.startDateText = startDateText;
    this.startDateContainer = startDateContainer;
    this.startDateLabel = startDateLabel;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
    this.totalCostText = totalCostText;
    this.dismissButton = dismissButton;
    this.productCounter = productCounter;
    this.textView = textView;
    this.timeLayout = timeLayout;
  }

  /**
   * Inflates layout/bottom_sheet_telco_shop through the data-binding mapper, which builds this class for it.
   */
  public static ProductDialogBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
    // The generic result is cast to ProductDialogBaseBinding, so either concrete binding the
    // mapper builds for this layout is accepted.
    return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.R.layout.bottom_sheet_telco_shop, parent, attachToParent);
  }
}
