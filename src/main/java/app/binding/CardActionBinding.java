/*
 * Holds the two buttons, subtitle, icon, completion title and container of a data-bound card
 * layout, with no observable fields declared to the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardActionBinding extends ViewDataBinding {
  public final Button primaryButton;

  public final TextView subtitle;

  public final ImageView icon;

  public final Button secondaryButton;

  public final TextView completionTitle;

  public final ConstraintLayout container;

  /**
   * Arguments come in the order primary button, subtitle, icon, secondary button, caption,
   * container.
   */
  public CardActionBinding(Object _bindingComponent, View _root,
      Button primaryButton, TextView subtitle, ImageView icon, Button secondaryButton,
      TextView caption, ConstraintLayout container) {
    super(_bindingComponent, _root, 0);
    this.primaryButton = primaryButton;
    this.subtitle = subtitle;
    this.icon = icon;
    this.secondaryButton = secondaryButton;
    // The argument named caption is what lands in completionTitle.
    this.completionTitle = caption;
    this.container = container;
  }
}
