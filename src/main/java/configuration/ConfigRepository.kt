package configuration

import com.alsabex.fbrc.annotations.Config

/**
 * Remote settings of the help chat screen, read through FirebaseHelper.create like the other
 * remote-config interfaces. Both values are decoded from JSON into their payload types.
 */
interface ConfigRepository {

    /**
     * The chat options (live chat departments) the screen lists.
     */
    @get:Config("zendesk_live_chat_department_list")
    val chatSupport: ChatSupportConfig

    /**
     * Whether, and for how long, the user is offered to resume the last chat.
     */
    @get:Config("zendesk_chat")
    val chatNote: ChatNoteConfig
}
