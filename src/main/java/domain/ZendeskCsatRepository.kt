package domain

/**
 * The Zendesk source [zendesk.ZendeskCsatConfigSource], under the name the app's modules bind it by.
 */
typealias ZendeskCsatRepository = zendesk.ZendeskCsatConfigSource
