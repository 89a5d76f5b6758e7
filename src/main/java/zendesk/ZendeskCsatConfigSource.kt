package zendesk

/**
 * The satisfaction-survey settings of the Zendesk integration; an implementation overrides only
 * what differs from the defaults.
 */
interface ZendeskCsatConfigSource
