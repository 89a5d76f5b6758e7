package app.zendesk.providers

typealias ZendeskCallbacks = helpdesk.ZendeskCallbacks
