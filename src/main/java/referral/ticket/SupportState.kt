/*
 * Single shared object of mutable nullable fields, so a value set anywhere stays visible until it
 * is overwritten.
 */
package referral.ticket

import com.alsabex.api.model.common.Action

object SupportState {
    var title: String? = null
    var startId: Long? = null
    var endId: Long? = null
    var subject: String? = null
    var ticketId: String? = null
    var email: String? = null
    var action: Action? = null
}
