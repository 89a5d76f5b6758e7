/*
 * Callbacks for the contact-us screen's three contact options and for its page view.
 */
package help.contact

interface ContactUsActions {

    fun onChatClicked()

    fun onHelpEmailClicked()

    fun onVoicemailClicked()

    fun onPageViewed()
}
