package support

/**
 * A help centre category, [Category], under its other name.
 */
typealias Category2 = Category
