package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.k_2;

import com.google.android.material.card.MaterialCardView;

/**
 * Abstract holder for a material card and its primary and secondary text views. Subclasses supply
 * all three.
 */
public abstract class MaterialCardInfoBinding extends k_2 {


  public final MaterialCardView cardView;

  public final TextView primaryText;

  public final TextView secondaryText;

  public MaterialCardInfoBinding(Object _bindingComponent, View _root,
      MaterialCardView cardView, TextView primaryText, TextView secondaryText) {
    super(_root, 0, _bindingComponent);
    this.cardView = cardView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  public static final int variableId = 0;
}
