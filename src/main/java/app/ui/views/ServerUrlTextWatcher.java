/*
 * Applies each edit of the server URL field as it happens: the current text is set on the server
 * config, passed to applyServerType, and saved under setting_server_url.
 */
package app.ui.views;

import android.text.Editable;

import com.alsabex.selfcare.ui.widget.ServerOptionView;

import navigation.NameTextWatcher;

public final class ServerUrlTextWatcher extends NameTextWatcher
{

   public final ServerOptionView serverView;

   public ServerUrlTextWatcher(final ServerOptionView requestedServerView)
   {

      serverView = requestedServerView;
   }

   @Override
   public final void afterTextChanged(Editable editable)
   {

      // Runs on every change, so partial URLs typed midway are applied and stored too.
      String serverUrl = editable.toString();
      ServerOptionView serverOptionView = serverView;
      serverOptionView.serverConfig.getValue().setServerUrl(null, serverUrl);
      ServerOptionView.applyServerType(serverOptionView, serverUrl);
      serverOptionView.settingsStore.getValue().putString("setting_server_url", serverUrl, false);
   }
}
