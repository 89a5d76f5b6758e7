package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.k_2;

/**
 * Abstract holder for a card and its text view. Subclasses supply both views.
 */
public abstract class CardTextBinding extends k_2 {


  public final CardView cardView;

  public final TextView textView;

  public CardTextBinding(Object _bindingComponent, View _root,
      CardView cardView, TextView textView) {
    super(_root, 0, _bindingComponent);
    this.cardView = cardView;
    this.textView = textView;
  }

  public static final int variableId = 0;
}
