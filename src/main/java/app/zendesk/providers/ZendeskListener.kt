package app.zendesk.providers

typealias ZendeskListener = helpdesk.ZendeskListener
