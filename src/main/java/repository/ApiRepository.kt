package repository

/**
 * The account backend, [contracts.ApiRepository], under this package's name.
 */
typealias ApiRepository = contracts.ApiRepository
