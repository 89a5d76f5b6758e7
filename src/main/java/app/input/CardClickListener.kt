package app.input

/** Told when a dashboard card is dismissed, by its close button or by its content failing to load. */
interface CardClickListener {
    fun onCardClick()
}
