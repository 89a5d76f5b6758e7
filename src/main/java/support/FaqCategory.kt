package support

/**
 * A help centre category, [Category], as the FAQ screens list it.
 */
typealias FaqCategory = Category
