package domain

/**
 * The Zendesk source [zendesk.ZendeskUserInfoSource], under the name the app's modules bind it by.
 */
typealias ZendeskUserInfoRepository = zendesk.ZendeskUserInfoSource
