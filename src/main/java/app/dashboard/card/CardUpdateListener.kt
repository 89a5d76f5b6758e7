/*
 * Callback contract with one method, called when a card is updated.
 */
package app.dashboard.card

interface CardUpdateListener {
    fun onCardUpdate()
}
