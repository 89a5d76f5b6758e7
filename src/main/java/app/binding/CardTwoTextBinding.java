/*
 * Abstract binding base that keeps a card view with a title and a subtitle text view as final
 * fields, fixed at construction, and registers no observable fields of its own.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTwoTextBinding extends ViewDataBinding {


  public final CardView cardView;

  public final TextView titleView;

  public final TextView subtitleView;

  public CardTwoTextBinding(Object _bindingComponent, View _root,
      CardView cardView, TextView titleView, TextView subtitleView) {
    super(_bindingComponent, _root, 0);
    this.cardView = cardView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public static final int variableId = 0;
}
