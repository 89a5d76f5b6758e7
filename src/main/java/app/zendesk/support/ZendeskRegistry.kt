package app.zendesk.support

import helpdesk.ZendeskCallbacks
import helpdesk.ZendeskConfig
import helpdesk.ZendeskListener
import helpdesk.ZendeskUser

/**
 * Process-wide holders, all null until assigned; readers must handle null.
 */
object ZendeskRegistry {

    var manager: ZendeskHelper? = null

    var listener: ZendeskListener? = null

    var callbacks: ZendeskCallbacks? = null

    var user: ZendeskUser? = null

    var config: ZendeskConfig? = null

}
