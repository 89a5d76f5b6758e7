package badge

import io.reactivex.subjects.BehaviorSubject

/**
 * Carries whether the badge dot should show. A screen that clears the reason for the dot posts
 * false; new subscribers get the last value.
 */
object BadgeEvents {

    @JvmField
    val visibility: BehaviorSubject<Boolean> = BehaviorSubject.create()
}
