package helpdesk

/**
 * What the chat listener fills a Zendesk conversation with: the user field keys and the push token.
 */
typealias ZendeskListener = zendesk.ZendeskUserInfoSource
