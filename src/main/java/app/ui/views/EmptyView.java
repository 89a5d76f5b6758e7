/*
 * Empty-state placeholder that inflates its layout into itself, shows the image and the primary
 * text only when positive resource ids are given, and starts with the secondary and tertiary texts
 * hidden. The setters then restyle these children through the ViewHolder, which finds them once by
 * id in the constructor.
 */
package app.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsabex.selfcare.R;

public final class EmptyView extends RelativeLayout
{

   public ViewHolder views;

   public EmptyView(Context context, int imageId, int primaryTextId)
   {
      super(context);

      LayoutInflater inflater = LayoutInflater.from(context);
      // With attachToRoot true the layout becomes a child of this view and inflate returns this,
      // so the holder searches the whole subtree.
      View view = inflater.inflate(R.layout.empty_view_layout, this, true);

      views = new ViewHolder(view);

      ImageView imageView = views.imageView;

      // Zero or a negative id means no image; GONE also removes the image from the layout.
      if (imageId > 0)
      {
         imageView.setVisibility(View.VISIBLE);
         imageView.setImageResource(imageId);
      }
      else
      {
         imageView.setVisibility(View.GONE);
      }

      if (primaryTextId > 0)
      {
         views.primaryText.setVisibility(View.VISIBLE);
         views.primaryText.setText(primaryTextId);
      }
      else
      {
         views.primaryText.setVisibility(View.GONE);
      }

      // No setter here shows these two or sets their text; only their color and size can change.
      views.secondaryText.setVisibility(View.GONE);
      views.tertiaryText.setVisibility(View.GONE);
   }

   public void setImageHeight(int height)
   {

      // Edits the params in place without requestLayout, so the height applies on the next layout
      // pass.
      views.imageView.getLayoutParams().height = height;
   }

   public void setPrimaryTextColor(int colorId)
   {

      // colorId is a color resource id, resolved to a color value before it is applied.
      views.primaryText.setTextColor(getResources().getColor(colorId));
   }

   public void setPrimaryTextSize(int size)
   {

      views.primaryText.setTextSize(size);
   }

   public void setPrimaryText(int textId)
   {

      views.primaryText.setVisibility(View.VISIBLE);
      views.primaryText.setText(textId);
   }

   public void setSecondaryTextColor(int colorId)
   {

      views.secondaryText.setTextColor(getResources().getColor(colorId));
   }

   public void setSecondaryTextSize(int size)
   {

      views.secondaryText.setTextSize(size);
   }

   public void setTertiaryTextColor(int colorId)
   {

      views.tertiaryText.setTextColor(getResources().getColor(colorId));
   }

   public void setTertiaryTextSize(int size)
   {

      views.tertiaryText.setTextSize(size);
   }

   public final class ViewHolder
   {

      public final ImageView imageView;
      public final TextView primaryText;
      public final TextView secondaryText;
      public final TextView tertiaryText;

      public ViewHolder(View view)
      {

         view.findViewById(R.id.empty_view);
         imageView = (ImageView)view.findViewById(R.id.empty_image_view);
         primaryText = (TextView)view.findViewById(R.id.primary_text);
         secondaryText = (TextView)view.findViewById(R.id.secondary_text);
         tertiaryText = (TextView)view.findViewById(R.id.tertiary_text);
         TextView buttonText = (TextView)view.findViewById(R.id.empty_view_layout_button);
      }
   }
}
