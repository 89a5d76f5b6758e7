/*
 * Abstract binding base that keeps a Material card view and its primary and secondary text views
 * as final fields, set once by the constructor. The zero passed up means no observable fields are
 * watched here.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class MaterialCardInfoBinding extends ViewDataBinding {


  public final MaterialCardView cardView;

  public final TextView primaryText;

  public final TextView secondaryText;

  public MaterialCardInfoBinding(Object _bindingComponent, View _root,
      MaterialCardView cardView, TextView primaryText, TextView secondaryText) {
    super(_bindingComponent, _root, 0);
    this.cardView = cardView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  public static final int variableId = 0;
}
