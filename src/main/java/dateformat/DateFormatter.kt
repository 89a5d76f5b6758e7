package dateformat

/**
 * The date formatter, [datetime.DateFormatter], under this package's name.
 */
typealias DateFormatter = datetime.DateFormatter
