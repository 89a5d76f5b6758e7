package app.zendesk.providers

typealias UserDataProvider = helpdesk.ZendeskUser
