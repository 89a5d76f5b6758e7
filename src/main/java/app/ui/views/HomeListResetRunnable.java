/*
 * Runnable that sets the touchLocked flag of the held HomeListView back to false when run.
 */
package app.ui.views;

import com.alsabex.selfcare.ui.widget.HomeListView;

public final class HomeListResetRunnable implements Runnable
{

   public final HomeListView listView;

   public HomeListResetRunnable(HomeListView view)
   {
      listView = view;
   }

   @Override
   public final void run()
   {
      listView.touchLocked.set(false);
   }
}
