package domain

/**
 * The Zendesk source [zendesk.ZendeskUserProviderSource], under the name the app's modules bind it by.
 */
typealias ZendeskUserRepository = zendesk.ZendeskUserProviderSource
