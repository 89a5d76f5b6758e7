package app.zendesk.support

import helpdesk.ZendeskCallbacks
import helpdesk.ZendeskConfig
import helpdesk.ZendeskListener
import helpdesk.ZendeskUser

/**
 * Process-wide holders. The application fills them at start: the listener and callbacks may stay
 * null, the Zendesk helper and its providers are set before any screen reads them.
 */
object ZendeskRegistry {

    @JvmStatic
    lateinit var zendeskSupport: ZendeskHelper

    var listener: ZendeskListener? = null

    var callbacks: ZendeskCallbacks? = null

    lateinit var userDataProvider: ZendeskUser

    lateinit var supportDataProvider: ZendeskConfig

}
