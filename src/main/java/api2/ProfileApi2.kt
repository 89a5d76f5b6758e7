package api2

/**
 * The profile API, [ProfileApi], under its other name.
 */
typealias ProfileApi2 = ProfileApi
