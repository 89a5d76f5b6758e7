/*
 * Holds a subscription's numeric id and its name.
 */
package subscription

data class Subscription(val id: Int, val name: String)
