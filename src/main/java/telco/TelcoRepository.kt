package telco

/**
 * The account backend, [contracts.ApiRepository], under this package's name.
 */
typealias TelcoRepository = contracts.ApiRepository
