/*
 * Click listener that opens the drop-down list of the InstantAutoComplete it holds each time the
 * view it is attached to is clicked.
 */
package app.ui.views;

import android.view.View;

import com.alsabex.selfcare.ui.widget.InstantAutoComplete;

public final class AutoCompleteClickListener implements View.OnClickListener
{

   public final InstantAutoComplete autoComplete;

   public AutoCompleteClickListener(final InstantAutoComplete instantAutoComplete)
   {

      autoComplete = instantAutoComplete;
   }

   @Override
   public final void onClick(View v)
   {

      autoComplete.showDropDown();
   }
}
