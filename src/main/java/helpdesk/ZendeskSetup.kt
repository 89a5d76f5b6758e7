package helpdesk

/**
 * The Zendesk holders the application fills at start, [app.zendesk.support.ZendeskRegistry].
 */
typealias ZendeskSetup = app.zendesk.support.ZendeskRegistry
