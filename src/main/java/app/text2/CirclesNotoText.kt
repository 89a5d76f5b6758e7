package app.text2

/**
 * The "CirclesNoto" text component, [NotoText], under the name the cards use.
 */
typealias CirclesNotoText = NotoText
