package app.core

typealias RetryableSession = app.session.RetryableSession
