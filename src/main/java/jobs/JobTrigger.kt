package jobs

/**
 * Decides when a scheduled job runs, as a delay from the moment it is scheduled.
 */
interface JobTrigger {

    val delayMillis: Long

    /**
     * Runs the job DEFAULT_DELAY_MILLIS after it is scheduled.
     */
    class Default : JobTrigger {
        override val delayMillis: Long
            get() = DEFAULT_DELAY_MILLIS
    }

    companion object {
        const val DEFAULT_DELAY_MILLIS = 5_000L
    }
}
