/*
 * Abstract base keeping five views, including a PasscodeInputView, a ProgressBar and a submit
 * Button, in final fields set once by the constructor, with no observable fields tracked.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.ui.widget.PasscodeInputView;

public abstract class PasscodeBaseBinding
  extends ViewDataBinding
{
  public final TextView errorText;
  public final PasscodeInputView passcodeInput;
  public final ProgressBar pbLoading;
  public static final int defaultFlag;
  public final Button submitButton;
  public final TextView titleText;
  
  static
  {
    defaultFlag = 0;
  }
  
  /**
   * The progressBar argument is stored in pbLoading; the argument order is title, progress bar,
   * input, button, error.
   */
  public PasscodeBaseBinding(Object bindingComponent, View root, TextView titleText, ProgressBar progressBar, PasscodeInputView passcodeInput, Button submitButton, TextView errorText)
  {
    super(bindingComponent, root, 0);
    this.titleText = titleText;
    this.pbLoading = progressBar;
    this.passcodeInput = passcodeInput;
    this.submitButton = submitButton;
    this.errorText = errorText;
  }
}
