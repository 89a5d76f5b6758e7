package app.zendesk.providers

typealias SupportDataProvider = helpdesk.ZendeskConfig
