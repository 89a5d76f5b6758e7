/*
 * Base for a page built from an activity and its argument bundle; subclasses build their view
 * hierarchy in createView with the activity's inflater, captured at construction.
 */
package app.ui.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BasePage
{

   public final Activity activity;
   public final Bundle arguments;

   public final LayoutInflater inflater;
   public final String title;
   public ViewGroup container;

   public int pageId;

   public BasePage(Activity activity, Bundle arguments)
   {

      // Stays -1 until a page id is assigned; the value appears in toString.
      pageId = -1;
      this.activity = activity;
      this.title = null;
      this.arguments = arguments;

      this.inflater = activity.getLayoutInflater();
   }

   public BasePage()
   {
      throw null;
   }

   public abstract ViewGroup createView();

   @Override
   public final String toString()
   {

      return getClass().getSimpleName() + "@pageId=" + pageId + "@title=" + title;
   }
}
