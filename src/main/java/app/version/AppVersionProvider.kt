package app.version

typealias AppVersionProvider = appversion.AppVersionProvider
