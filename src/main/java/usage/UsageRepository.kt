package usage

/**
 * The usage logs repository, [usagelogs.UsageRepository], under this package's name.
 */
typealias UsageRepository = usagelogs.UsageRepository
