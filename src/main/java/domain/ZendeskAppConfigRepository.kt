package domain

/**
 * The Zendesk source [zendesk.ZendeskAppConfigSource], under the name the app's modules bind it by.
 */
typealias ZendeskAppConfigRepository = zendesk.ZendeskAppConfigSource
