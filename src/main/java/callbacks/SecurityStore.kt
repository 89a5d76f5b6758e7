package callbacks

/**
 * A task success listener, [com.google.android.gms.tasks.OnSuccessListener], under this package's name.
 */
typealias SecurityStore = com.google.android.gms.tasks.OnSuccessListener<Any?>
