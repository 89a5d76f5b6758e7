package version

/**
 * The version provider, [appversion.AppVersionProvider], under this package's name.
 */
typealias AppVersionProvider = appversion.AppVersionProvider
