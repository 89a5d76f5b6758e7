/*
 * Exposes a nullable link to another CallerFrame, so frames can form a chain.
 */
package app.reflect

interface CallerFrame {

    val callerFrame: CallerFrame?
}
