package app.initialization

/** What is known about the install referrer: its timestamps, in seconds, and whether it is set. */
class ReferrerInfo {
    @JvmField var referrerClickTimestamp: Long = 0L
    @JvmField var installBeginTimestamp: Long = 0L
    @JvmField var installReferrerSet: Boolean = false
}
