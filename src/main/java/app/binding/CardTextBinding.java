/*
 * Abstract binding base that keeps a card view and one text view as final fields, fixed at
 * construction, and registers no observable fields of its own.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBinding extends ViewDataBinding {


  public final CardView cardView;

  public final TextView textView;

  public CardTextBinding(Object _bindingComponent, View _root,
      CardView cardView, TextView textView) {
    super(_bindingComponent, _root, 0);
    this.cardView = cardView;
    this.textView = textView;
  }

  public static final int variableId = 0;
}
