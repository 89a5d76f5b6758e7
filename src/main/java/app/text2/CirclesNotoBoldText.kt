package app.text2

/**
 * The "CirclesNotoBold" text component, [NotoBoldText], under the name the cards use.
 */
typealias CirclesNotoBoldText = NotoBoldText
