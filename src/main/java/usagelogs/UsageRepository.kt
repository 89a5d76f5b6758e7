package usagelogs

/**
 * Gives the usage logs screen its API.
 */
class UsageRepository(val api: UsageLogsApi)
