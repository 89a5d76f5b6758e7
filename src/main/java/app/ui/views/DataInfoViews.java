/*
 * Holds the text views of an inflated data info layout, looked up once by id so callers can set
 * their content without repeated findViewById calls.
 */
package app.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsabex.selfcare.R;
import com.alsabex.selfcare.ui.widget.CustomGroupTextView;

public final class DataInfoViews
{

   public final CustomGroupTextView leftInfoText;
   public final TextView typeInfoText;
   public final TextView descriptionText;
   public final CustomGroupTextView totalInfoText;

   /**
    * A missing id leaves that field null, and a view of another type fails its cast with
    * ClassCastException.
    */
   public DataInfoViews(View view)
   {

      view.findViewById(R.id.data_dot_indicator);
      leftInfoText = (CustomGroupTextView)view.findViewById(R.id.data_left_info_text);
      typeInfoText = (TextView)view.findViewById(R.id.data_type_info_text);
      totalInfoText = (CustomGroupTextView)view.findViewById(R.id.total_info_text);
      ImageView actionButton = (ImageView)view.findViewById(R.id.data_next_action);

      descriptionText = (TextView)view.findViewById(R.id.data_type_info_description);

      TextView subtitleText = (TextView)view.findViewById(R.id.data_type_info_subtitle);
   }
}
