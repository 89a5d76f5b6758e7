package callbacks

/**
 * The emitter a stream hands its values and errors to, [io.reactivex.Emitter], under this
 * package's name.
 */
typealias EmitterCallback = io.reactivex.Emitter<Any?>
