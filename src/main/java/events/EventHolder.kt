package events

import androidx.lifecycle.MutableLiveData

/**
 * A holder of one-off screen events, a [MutableLiveData] of any value, under this package's name.
 */
typealias EventHolder = MutableLiveData<Any>
