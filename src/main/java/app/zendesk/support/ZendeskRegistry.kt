package app.zendesk.support

import helpdesk.ZendeskCallbacks
import helpdesk.ZendeskConfig
import helpdesk.ZendeskListener
import helpdesk.ZendeskUser

/**
 * Process-wide holders. The application fills them at start: the listener may stay null, the
 * callbacks, the Zendesk helper and its providers are set before any screen reads them.
 */
object ZendeskRegistry {

    @JvmStatic
    lateinit var zendeskSupport: ZendeskHelper

    var listener: ZendeskListener? = null

    lateinit var callbacks: ZendeskCallbacks

    lateinit var userDataProvider: ZendeskUser

    lateinit var supportDataProvider: ZendeskConfig

}
