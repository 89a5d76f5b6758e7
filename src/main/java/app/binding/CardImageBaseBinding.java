/*
 * Abstract binding base holding a CardView and an ImageView, which subclasses supply from their
 * mapped arrays. It passes 0 observed local fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardImageBaseBinding extends ViewDataBinding {

    public final CardView cardView;

    public final ImageView imageView;

    public CardImageBaseBinding(Object obj, View view, CardView cardView2, ImageView imageView2) {
        super(obj, view, 0);
        this.cardView = cardView2;
        this.imageView = imageView2;
    }
}
