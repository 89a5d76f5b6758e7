package lists

/**
 * The list helpers of [util.ListUtils], under this package's name.
 */
typealias ListUtils = util.ListUtils
