package events

/**
 * One entry of a charges list in the bill history.
 */
class EventEntryModel
