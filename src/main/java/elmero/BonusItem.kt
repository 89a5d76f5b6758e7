package elmero

/**
 * Implementations return a ElmeRoEnum ordinal, so reordering that enum changes the ids.
 */
interface BonusItem {
    fun getId(): Int
}
