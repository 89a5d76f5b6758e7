package data

/**
 * The account backend, [repository.ApiRepository], under this package's name.
 */
typealias ApiRepository = repository.ApiRepository
