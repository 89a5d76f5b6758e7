/*
 * Handles a pick from the server list: the URL at the clicked position is set on the server
 * config, passed to applyServerType, and stored under setting_server_url, in that order.
 */
package app.ui.views;

import android.view.View;
import android.widget.AdapterView;

import com.alsabex.selfcare.ui.widget.ServerOptionView;

import java.util.ArrayList;
import java.util.List;

public final class ServerOptionItemClickListener implements AdapterView.OnItemClickListener
{

   public final ServerOptionView serverView;
   public final List             servers;

   public ServerOptionItemClickListener(final ServerOptionView requestedServerView, final ArrayList allServers)
   {

      serverView = requestedServerView;
      servers = allServers;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {

      ServerOptionView serverOptionView = serverView;
      // position indexes servers directly, so the adapter must list the same URLs in the same
      // order.
      serverOptionView.serverConfig.getValue().setServerUrl(null, (String)servers.get(position));
      ServerOptionView.applyServerType(serverOptionView, (String)servers.get(position));
      serverOptionView.settingsStore.getValue().putString("setting_server_url", (String)servers.get(position), false);
   }
}
