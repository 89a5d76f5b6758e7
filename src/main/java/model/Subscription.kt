package model

/**
 * One entry of the subscription type drop-down: its position in the remote list and its name.
 */
data class Subscription(
    val id: Int,
    val name: String
)
